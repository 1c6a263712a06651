/*
 * Turns throwables into printed stack-trace text, and logs the current call stack for a placement
 * when debugging.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Stack traces as text for the logs and error stats. */
public class StackTraceUtil {

    /** Logs where a placement's load failed, in debug. */
    public static void printStack(String placementId) {
        if (LogUtil.isDebug()) {
            // The new Throwable is never thrown. It only captures the calling stack, so the debug
            // line shows the call path that reached this method.
            Log.d("JalnoRenAd", "[" + placementId + "] " + getString(new Throwable("stack")));
        }
    }

    public static String getString(Throwable throwable) {
        // Null gives an empty string, so callers can append the result without checking.
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String ex2String(Throwable throwable) {
        return getString(throwable);
    }
}
