/*
 * Runs analysis tasks either on a background HandlerThread owned by this manager or inline on the
 * caller's thread. AnalysisHelper.isRecordEventAsync() makes that choice on every post() call. The
 * thread is started in the constructor and started again in post() if it has died. If queuing
 * throws, the task goes to ThreadManager.run instead. Subclasses only supply the thread name.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

public abstract class BaseAnalysisThreadManager {

    private HandlerThread handlerThread;
    private Handler handler;

    public BaseAnalysisThreadManager()
    {
        try {
            ensureThreadState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The outer check skips the lock once a live thread exists. The lock is the class object, so
     * all subclass instances share it. The Handler is rebuilt along with the thread, so it points
     * at the new thread's Looper rather than at a dead one.
     */
    private void ensureThreadState() {
        if (handlerThread==null || !handlerThread.isAlive()) {//需要启动 handlerthread
            synchronized (BaseAnalysisThreadManager.class) {//线程安全的方式启动
                if (handlerThread==null || !handlerThread.isAlive()) {
                    handlerThread = new HandlerThread(getThreadTag());
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public void post(final Runnable runnable){
        try {
            if (AnalysisHelper.isRecordEventAsync()) {
                ensureThreadState();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Catching here keeps a failing task from throwing out of the Handler
                        // thread's Looper, which would stop the queue for later posts.
                        try {
                            runnable.run();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            } else {
                runnable.run();
            }

        } catch (Exception e) {
            // Reached when the async check, the thread start or handler.post throws. The task is
            // still handed off once, through ThreadManager.
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }

    }

    protected abstract String getThreadTag();
}
