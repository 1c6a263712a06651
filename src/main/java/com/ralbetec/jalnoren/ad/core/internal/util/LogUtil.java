/*
 * Gates and formats the SDK's Android log output. Every message arrives as a Supplier, so its text
 * is built only when a line is actually written, and get() turns it into a string without letting
 * a failing supplier throw. Error methods always write. Info methods write only while isDebug()
 * holds, and the level overload adds a further filter that depends on enableLog and on
 * clearIgnore. Callers set both through the static fields and clearIgnoreLog, and they are read on
 * every call.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.util.Log;

import androidx.core.util.Supplier;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;

/**
 * The ad SDK's log. Messages are built lazily; info lines show only in debug (app debug flag or
 * the debug.babybusadenablelog property), errors always.
 */
public class LogUtil {
    private static final String TAG = "JalnoRenAd";
    /** 0 off, 1 on, 2 on with placement lines. Set by DebugUtil. */
    public static int enableLog;
    /** Http logging (and plain http) in debug. Set by DebugUtil. */
    public static boolean enableHttp;
    private static boolean clearIgnore;

    /**
     * True as soon as enableLog is 1 or 2. Otherwise it falls back to the debug flag of the SDK's
     * ad config, and it is false while that config is null.
     */
    public static boolean isDebug() {
        if (enableLog > 0) {
            return true;
        }
        JalnoRenAd ad = JalnoRenAd.getInstance();
        return ad.getAdConfig() != null && ad.getAdConfig().isDebug();
    }

    public static boolean isEnableHttp() {
        return enableHttp;
    }

    public static void clearIgnoreLog(boolean clear) {
        clearIgnore = clear;
    }

    public static void e(Supplier<String> message) {
        e(TAG, message);
    }

    public static void e(Supplier<String> message, Throwable throwable) {
        Log.e(TAG, get(message), throwable);
    }

    public static void e(String tag, Supplier<String> message) {
        Log.e(tag(tag), get(message));
    }

    public static void eP(String placementId, Supplier<String> message) {
        eP(placementId, TAG, message);
    }

    public static void eP(String placementId, String tag, Supplier<String> message) {
        Log.e(tag(tag), "[" + placementId + "] " + get(message));
    }

    public static void eP(String placementId, String tag, Supplier<String> message, int level) {
        eP(placementId, tag, message);
    }

    public static void i(Supplier<String> message) {
        i(TAG, message);
    }

    public static void i(String tag, Supplier<String> message) {
        if (isDebug()) {
            Log.i(tag(tag), get(message));
        }
    }

    public static void iP(String placementId, Supplier<String> message) {
        iP(placementId, TAG, message);
    }

    public static void iP(String placementId, String tag, Supplier<String> message) {
        if (isDebug()) {
            Log.i(tag(tag), "[" + placementId + "] " + get(message));
        }
    }

    /** A level of -1 marks a line that always shows in debug, even with placement lines off. */
    public static void iP(String placementId, String tag, Supplier<String> message, int level) {
        // With enableLog 1, only level -1 lines pass, unless clearIgnoreLog(true) was called. With
        // 0 or 2 every level passes. The inner iP still requires isDebug(), so with enableLog 0
        // the app's debug flag decides.
        if (level == -1 || enableLog != 1 || clearIgnore) {
            iP(placementId, tag, message);
        }
    }

    public static void iP_debug(String placementId, Supplier<String> message) {
        // Checks enableLog directly, so the app's debug flag alone never turns these lines on.
        if (enableLog == 2) {
            Log.d(TAG, "[" + placementId + "] " + get(message));
        }
    }

    private static String tag(String tag) {
        // For example, the tag "Own" becomes "JalnoRenAd_Own", while null or the base tag itself
        // stays "JalnoRenAd".
        return tag == null || tag.equals(TAG) ? TAG : TAG + "_" + tag;
    }

    private static String get(Supplier<String> message) {
        try {
            // A null supplier gives an empty message and a null result gives "null". An exception
            // from the supplier becomes the message, so a log call never throws because of its
            // message.
            return message == null ? "" : String.valueOf(message.get());
        } catch (Exception e) {
            return "log message failed: " + e;
        }
    }
}
