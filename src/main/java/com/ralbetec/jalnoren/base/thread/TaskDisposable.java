/*
 * Handle for a submitted task; ThreadManager's cancel prevents or interrupts it.
 */
package com.ralbetec.jalnoren.base.thread;

/**
 * A task handed to a thread pool that can still be cancelled.
 */
public interface TaskDisposable {

    void cancel();
}
