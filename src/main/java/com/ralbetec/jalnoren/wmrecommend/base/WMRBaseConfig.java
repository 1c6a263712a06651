/*
 * Process-wide switches kept in static fields; both start false and hold until a setter changes
 * them, and only showLog has a getter here.
 */
package com.ralbetec.jalnoren.wmrecommend.base;

/** The SDK's log and debug switches. */
public class WMRBaseConfig {
    private static boolean showLog;
    private static boolean debug;

    public static boolean isShowLog() {
        return showLog;
    }

    public static void setShowLog(boolean showLog) {
        WMRBaseConfig.showLog = showLog;
    }

    public static void setDebug(boolean debug) {
        WMRBaseConfig.debug = debug;
    }
}
