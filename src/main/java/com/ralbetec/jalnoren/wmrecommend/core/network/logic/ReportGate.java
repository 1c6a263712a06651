/*
 * Holds a mutable reporting flag in one shared instance; ReportCallback clears it when a report
 * finishes.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.logic;

/**
 * 上报门
 */

public class ReportGate {
    public boolean reporting;
    public static final ReportGate instance = new ReportGate();

    /**
     * Returns the value it just set, so the call can be used directly as a condition.
     */
    public static boolean setReporting(ReportGate reporter, boolean reporting) {
        reporter.reporting = reporting;
        return reporting;
    }
}
