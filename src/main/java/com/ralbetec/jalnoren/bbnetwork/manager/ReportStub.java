/*
 * Accepts a report message and discards it without doing anything.
 */
package com.ralbetec.jalnoren.bbnetwork.manager;

/**
 * 上报的空实现
 */
public class ReportStub {

    public static void report(String msg) {
    }
}
