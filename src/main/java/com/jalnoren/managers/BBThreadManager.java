/*
 * Singleton that forwards work to ThreadManager.run and drops the TaskDisposable it returns, so
 * work started here cannot be cancelled through it.
 */
package com.jalnoren.managers;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;

/**
 * 线程管理: runs work off the main thread.
 */
public class BBThreadManager {
    private static final BBThreadManager INSTANCE = new BBThreadManager();

    public static BBThreadManager getInstance() {
        return INSTANCE;
    }

    public void run(Runnable runnable) {
        ThreadManager.run(runnable);
    }
}
