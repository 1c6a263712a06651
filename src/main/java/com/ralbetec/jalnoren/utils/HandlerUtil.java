/*
 * Sends work to the main thread through one static Handler bound to the main looper. Callers
 * choose between running at once when already on that thread, always queueing, or queueing with a
 * delay, and can cancel pending posts.
 */
package com.ralbetec.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务
 */
public class HandlerUtil {

    /**
     * Created when the class loads and tied to the main looper, so every post here runs on the
     * main thread whatever thread calls it.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    /**
     * Runs at once on the main thread, else posts.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs synchronously when already on the main thread, so the runnable finishes before
            // this method returns.
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /** Always queues, even on the main thread, so the runnable runs after the current work. */
    public static void postEnqueue(Runnable runnable) {
        HANDLER.post(runnable);
    }

    /**
     * The delay counts uptime, so time the device spends in deep sleep does not count toward it.
     */
    public static void postTaskDelay(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Removes only pending posts of this exact Runnable instance, so the caller must keep the
     * reference it posted.
     */
    public static void cancel(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
