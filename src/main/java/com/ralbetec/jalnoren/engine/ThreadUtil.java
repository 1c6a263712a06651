/*
 * Runs engine tasks on daemon threads. executeByCached starts a SimpleTask on a cached pool. The
 * delayed variant waits on a single scheduler thread, then hands the task to that same pool.
 */
package com.ralbetec.jalnoren.engine;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 引擎的后台任务: work runs on a cached pool, its result is handed to onSuccess on the main thread.
 */
public class ThreadUtil {
    private static final ThreadFactory DAEMON = runnable -> {
        Thread thread = new Thread(runnable, "engine-task");
        // Daemon threads do not keep the process from exiting.
        thread.setDaemon(true);
        return thread;
    };
    private static final ExecutorService CACHED = Executors.newCachedThreadPool(DAEMON);
    private static final ScheduledExecutorService DELAYED = Executors.newSingleThreadScheduledExecutor(DAEMON);

    public abstract static class SimpleTask<T> implements Runnable {
        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        @Override
        public void run() {
            try {
                final T result = doInBackground();
                // A new main-looper Handler is made for each result, so onSuccess always runs on
                // the main thread after doInBackground finishes.
                new Handler(Looper.getMainLooper()).post(() -> onSuccess(result));
            } catch (Throwable e) {
                // A failure in doInBackground is only printed, and onSuccess is not called.
                e.printStackTrace();
            }
        }
    }

    public static <T> void executeByCached(SimpleTask<T> task) {
        CACHED.execute(task);
    }

    public static <T> void executeByCachedWithDelay(SimpleTask<T> task, long delay, TimeUnit unit) {
        DELAYED.schedule(() -> CACHED.execute(task), delay, unit);
    }
}
