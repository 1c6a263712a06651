/*
 * A bare data holder with a single public planId field.
 */
package com.ralbetec.android.analysis.sharjah.bean;

/**
 * The reply data of a push click submission.
 */
public class PushClickEntry {
    public String planId;
}
