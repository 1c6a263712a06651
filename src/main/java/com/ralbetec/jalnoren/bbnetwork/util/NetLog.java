/*
 * Writes network debug messages and exceptions to the Android log at info level, but only when
 * BBHelper reports a debug build.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.util.Log;

import com.ralbetec.jalnoren.base.BBHelper;

public class NetLog {

    private static final String TAG = "[bb-network]";

    public static void logDebug(String msg) {
        if (BBHelper.isDebug()) {
            Log.i(TAG, msg);
        }
    }

    public static void logDebugException(Throwable ex) {
        if (BBHelper.isDebug()) {
            Log.i(TAG, ex.getMessage(), ex);
        }
    }
}
