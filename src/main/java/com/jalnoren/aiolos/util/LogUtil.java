/*
 * Thin wrappers over android.util.Log: debug lines go to the fixed tag or a given one, and errors
 * go to a given tag; String.valueOf makes a null message print as "null".
 */
package com.jalnoren.aiolos.util;

import android.util.Log;

/**
 * The Aiolos log, under the tag "Aiolos" unless another is given.
 */
public class LogUtil {
    private static final String TAG = "Aiolos";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Gives the same output as log(tag, msg).
     */
    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
