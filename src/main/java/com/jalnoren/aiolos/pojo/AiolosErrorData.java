/*
 * Public mutable holder; errorMsg carries the report text.
 */
package com.jalnoren.aiolos.pojo;

/**
 * The body of a crash report.
 */
public class AiolosErrorData {
    public String errorMsg;
}
