/*
 * Routes the SDK's work to three places: the main thread through a Handler, a pool of four
 * scheduled worker threads, and one single-threaded scheduler whose delayed tasks can be
 * cancelled. Worker tasks pass through wrap, which logs and swallows any Throwable; main-thread
 * tasks are posted as given. Cancellable tasks are found by the caller's Runnable, so the same
 * instance must be used to post and to remove.
 */
package com.ralbetec.jalnoren.ad.core.common;

import android.os.Handler;
import android.os.Looper;

import com.ralbetec.jalnoren.ad.core.internal.util.DefaultThreadFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** The ad SDK's threads: the UI thread, a worker pool, and a worker whose delayed tasks can be taken back. */
public class ThreadHelper {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService WORK = Executors.newScheduledThreadPool(4, new DefaultThreadFactory("JalnoRenAd-work"));
    private static final ScheduledExecutorService WORK_HANDLE = Executors.newSingleThreadScheduledExecutor(new DefaultThreadFactory("JalnoRenAd-handle"));
    /**
     * Holds one entry per Runnable, so posting the same instance again replaces its future here.
     */
    private static final Map<Runnable, ScheduledFuture<?>> HANDLE_TASKS = new ConcurrentHashMap<>();

    public static void postUiThread(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }

    public static void postUiThread(Runnable runnable, long delayMs) {
        UI_HANDLER.postDelayed(runnable, delayMs);
    }

    public static void removeUiThread(Runnable runnable) {
        UI_HANDLER.removeCallbacks(runnable);
    }

    public static void postWorkThread(Runnable runnable) {
        WORK.execute(wrap(runnable));
    }

    public static void postWorkThread(Runnable runnable, long delayMs) {
        WORK.schedule(wrap(runnable), delayMs, TimeUnit.MILLISECONDS);
    }

    public static void postWorkHandleThread(Runnable runnable, long delayMs) {
        HANDLE_TASKS.put(runnable, WORK_HANDLE.schedule(() -> {
            // The task drops its own entry before running, so a finished task leaves no future in
            // the map.
            HANDLE_TASKS.remove(runnable);
            wrap(runnable).run();
        }, delayMs, TimeUnit.MILLISECONDS));
    }

    public static void removeWorkHandleThread(Runnable runnable) {
        ScheduledFuture<?> future = HANDLE_TASKS.remove(runnable);
        if (future != null) {
            // false lets a task that is already running finish; only a pending one is stopped.
            future.cancel(false);
        }
    }

    private static Runnable wrap(Runnable runnable) {
        return () -> {
            try {
                runnable.run();
            } catch (Throwable t) {
                android.util.Log.e("JalnoRenAd", "work task failed", t);
            }
        };
    }
}
