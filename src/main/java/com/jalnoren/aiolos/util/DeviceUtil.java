/*
 * Fixed answers and small helpers for the collector's modes. The mode checks return constants, the
 * ad flag comes from manifest meta-data, and the day count comes from a stored start time. The
 * session timeout and report threshold are in seconds, and elapsed time uses the monotonic clock,
 * so wall-clock changes do not affect it.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * The modes and time limits the Aiolos runs with. This app ships abroad: new-style device ids,
 * global endpoints, no MSA (domestic OAID) SDK and no gid mode.
 */
public class DeviceUtil {
    /** Background seconds after which a return to the foreground starts a new session. */
    private static final long SESSION_TIMEOUT_SECONDS = 30;
    /** Background seconds after which a return to the foreground makes a full init report. */
    private static final long REPORT_THRESHOLD_SECONDS = 30 * 60;
    /**
     * Taken once when the class loads, so getElapsedSinceStart counts from the first use of
     * DeviceUtil.
     */
    private static final long startTime = SystemClock.elapsedRealtime();

    /** -1 once a session has been ended and a new one is to be counted. */
    public static int sessionState = 0;

    public static boolean isMsaSupported() {
        return false;
    }

    public static boolean isNewDeviceIdMode() {
        return true;
    }

    public static boolean isGlobal() {
        return true;
    }

    public static boolean isGidMode() {
        return false;
    }

    /** Whether the app says in its meta-data (and_aiolos_ad) that it shows ads. */
    public static boolean isAdEnabled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // GET_META_DATA is required here, otherwise metaData comes back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null && metaData.getBoolean("and_aiolos_ad", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Days since the operation start time the app stored. */
    public static String getStyCode(Context context) {
        long start = LocalStorage.getLongWithContext(context, "operation_days_time", -1L);
        // A missing or non-positive start gives "0" rather than a negative or huge count.
        if (start <= 0) {
            return "0";
        }
        // Counts whole days rounded down, so 36 hours after the start gives 1.
        return String.valueOf((System.currentTimeMillis() - start) / (24L * 60 * 60 * 1000));
    }

    public static long getSessionTimeout() {
        return SESSION_TIMEOUT_SECONDS;
    }

    public static long getReportThreshold() {
        return REPORT_THRESHOLD_SECONDS;
    }

    /** Milliseconds since the Aiolos classes were loaded. */
    public static long getElapsedSinceStart() {
        return SystemClock.elapsedRealtime() - startTime;
    }
}
