/*
 * Each post method calls init first, so the executors and the UI handler exist on first use
 * without an explicit setup call. Work goes to a cached pool that grows as needed, database tasks
 * to one thread in submission order, and UI tasks to the main looper.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's threads: a pool for work, one thread for the database (so its tasks keep their
 * order) and the UI thread.
 */
public class WMRThreadUtil {
    private static ExecutorService workExecutor;
    private static ExecutorService dbExecutor;
    private static Handler uiHandler;

    /**
     * Synchronized so that two threads calling at once create only one set of executors.
     */
    public static synchronized void init() {
        if (workExecutor == null) {
            workExecutor = Executors.newCachedThreadPool();
            dbExecutor = Executors.newSingleThreadExecutor();
        }
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void postWorkThread(Runnable runnable) {
        init();
        workExecutor.execute(runnable);
    }

    public static void postDbWorkThread(Runnable runnable) {
        init();
        dbExecutor.execute(runnable);
    }

    public static void postUiThread(Runnable runnable) {
        postUiThread(runnable, 0);
    }

    public static void postUiThread(Runnable runnable, long delayMillis) {
        init();
        // A delay of 0 still queues the task rather than running it in place, even on the main
        // thread.
        uiHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeUiThread(Runnable runnable) {
        init();
        // Removes pending posts of this same Runnable object only.
        uiHandler.removeCallbacks(runnable);
    }
}
