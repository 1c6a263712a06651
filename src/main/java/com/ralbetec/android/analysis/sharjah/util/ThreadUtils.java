/*
 * executeByIo runs a task's doInBackground on a shared cached thread pool, then posts onSuccess
 * with the result to the main looper.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs Sharjah work off the main thread and hands its result back on the main thread.
 */
public class ThreadUtils {
    /**
     * A cached pool starts a thread for each concurrent task and reuses idle ones, so tasks are
     * not run in any set order.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void executeByIo(final SimpleTask<T> task) {
        IO.execute(() -> {
            // Any throwable from doInBackground is printed and swallowed, and onSuccess is then
            // not called; the caller gets no failure callback.
            try {
                final T result = task.doInBackground();
                MAIN.post(() -> task.onSuccess(result));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public abstract static class SimpleTask<T> {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);
    }
}
