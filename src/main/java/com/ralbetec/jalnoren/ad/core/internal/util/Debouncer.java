/*
 * Debounces calls per key on one scheduler thread. The first call for a key schedules the callback
 * interval milliseconds later, and further calls for that key are ignored while it is pending. The
 * callback therefore runs once per burst, at the end of the first interval. After it runs, the key
 * is removed from delayedMap and can be scheduled again. terminate stops the scheduler, after
 * which no pending callback runs.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 确保函数在特定的时间内只执行一次
 */
public class Debouncer <T> {
    private final ScheduledExecutorService sched = Executors.newScheduledThreadPool(1,
            new DefaultThreadFactory("JalnorenAd_DebouncerThread"));
    private final ConcurrentHashMap<T, TimerTask> delayedMap = new ConcurrentHashMap<>();
    private final Callback<T> callback;
    private final int interval;

    public Debouncer(Callback<T> callback, int interval) {
        this.callback = callback;
        this.interval = interval;
    }

    public void call(T key) {
        // Because of this early return, repeated calls do not push the due time back. Only a call
        // that races past this check reaches extend.
        if (delayedMap != null && !delayedMap.isEmpty() && delayedMap.containsKey(key)){
            return;
        }
        TimerTask task = new TimerTask(key);
        TimerTask prev;
        // Handles a race with another thread inserting the same key. If that thread's task is
        // still waiting it is extended. If it has already started, extend returns false, and the
        // loop retries putIfAbsent until run removes the key.
        do {
            prev = delayedMap.putIfAbsent(key, task);
            if (prev == null) {
                sched.schedule(task, this.interval, TimeUnit.MILLISECONDS);
            }
        } while (prev != null && !prev.extend());
    }

    public void terminate() {
        sched.shutdownNow();
    }

    public interface Callback<T> {
        /**
         * 需要执行的内容
         * @param key 参数
         */
        void call(T key);
    }

    private class TimerTask implements Runnable {
        private final Object lock = new Object();
        private final T param;
        /**
         * Set to -1 once run commits to firing, which makes later extend calls refuse.
         */
        private long dueTime;

        public TimerTask(T param) {
            this.param = param;
            extend();
        }

        /** @return false if call already started */
        public boolean extend() {
            synchronized (lock) {
                if (dueTime < 0) {
                    return false;
                }
                dueTime = System.currentTimeMillis() + interval;
                return true;
            }
        }

        @Override
        public void run() {
            synchronized (lock) {
                long remaining = dueTime - System.currentTimeMillis();
                // If the task was extended after being scheduled, it reschedules itself for the
                // remainder instead of firing early.
                if (remaining > 0) {
                    sched.schedule(this, remaining, TimeUnit.MILLISECONDS);
                } else {
                    dueTime = -1;
                    try {
                        callback.call(param);
                    } finally {
                        // Runs in finally so the key is removed even when the callback throws,
                        // leaving the key free to be scheduled again.
                        delayedMap.remove(param);
                    }
                }
            }
        }
    }
}
