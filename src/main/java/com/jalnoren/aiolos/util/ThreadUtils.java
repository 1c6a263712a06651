/*
 * Schedules a DelayTask on the main thread after the given delay, from any calling thread.
 */
package com.jalnoren.aiolos.util;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.aiolos.interfaces.DelayTask;

/**
 * Runs a task on the main thread after a delay.
 */
public class ThreadUtils {
    /**
     * Created at class load on the main looper, so tasks run on the main thread whichever thread
     * posts them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(final DelayTask task, long delayMillis) {
        // task::run adapts the DelayTask to a Runnable; a zero delay runs it as soon as the main
        // queue reaches it.
        handler.postDelayed(task::run, delayMillis);
    }
}
