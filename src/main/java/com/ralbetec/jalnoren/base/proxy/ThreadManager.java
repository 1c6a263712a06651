/*
 * Runs tasks on one shared, unbounded cached pool of daemon threads named ThreadManager, returning
 * a handle that cancels the task.
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程代理: runs work on a shared background pool.
 */
public class ThreadManager {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ThreadManager");
        thread.setDaemon(true);
        return thread;
    });

    public static TaskDisposable run(Runnable runnable) {
        Future<?> future = POOL.submit(runnable);
        // cancel(true) interrupts a running task; an exception thrown by the task stays inside the
        // Future, which nothing reads.
        return () -> future.cancel(true);
    }
}
