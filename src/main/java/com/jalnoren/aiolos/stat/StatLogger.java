/*
 * Both methods write under the Aiolos.upload tag. Errors go through LogUtil.error as code:message,
 * for example E1:timeout, and successes are logged as the plain message.
 */
package com.jalnoren.aiolos.stat;

import com.jalnoren.aiolos.util.LogUtil;

/**
 * Logs how the event uploads go: the start, the success and each failure with its code.
 */
public class StatLogger {
    private static final String TAG = "Aiolos.upload";

    public static void reportError(String code, String msg) {
        LogUtil.error(TAG, code + ":" + msg);
    }

    public static void reportSuccess(String msg) {
        LogUtil.logWithTag(TAG, msg);
    }
}
