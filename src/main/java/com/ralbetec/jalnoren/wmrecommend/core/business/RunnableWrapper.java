/*
 * Logs a marker line, then runs the wrapped task if it is non-null; PlaceDataLoader hands it to
 * RequestEndProcessor as the deferred load.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

//包装一下Runnable，进行正在运行的操作
public class RunnableWrapper implements Runnable {
    public final Runnable task;

    //进行包装
    public RunnableWrapper(PlaceRequestState placeRequestState, Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        WMRLog.i("WMR_CORE", "startServiceConnection run");
        if (task != null) {
            task.run();
        }
    }
}
