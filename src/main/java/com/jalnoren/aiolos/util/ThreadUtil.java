/*
 * Process-wide singleton around one single-thread executor, so posted tasks run off the caller's
 * thread, one after another and never in parallel, in the order post was called.
 */
package com.jalnoren.aiolos.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the Aiolos storage work, in post order.
 */
public class ThreadUtil {
    private static final ThreadUtil instance = new ThreadUtil();
    /**
     * If a task throws, the executor replaces its worker thread and later tasks still run; nothing
     * here shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ThreadUtil getInstance() {
        return instance;
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
