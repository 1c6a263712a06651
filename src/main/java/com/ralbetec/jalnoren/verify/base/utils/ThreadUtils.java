/*
 * Posts tasks to the main looper through one shared Handler, so callers on any thread reach the UI
 * thread.
 */
package com.ralbetec.jalnoren.verify.base.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread after delay ms.
     */
    public static void postTaskDelay(Runnable task, long delay) {
        MAIN.postDelayed(task, delay);
    }
}
