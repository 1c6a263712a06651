/*
 * Sleeps on the running thread, then fires ReportManager's one-shot exit listener; if the sleep is
 * interrupted, the listener is never fired.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

/**
 * 等待三秒后触发退出回调
 */
public class DelayedReportTask implements Runnable {
    public final ReportManager reportManager;

    public DelayedReportTask(ReportManager reportManager) {
        this.reportManager = reportManager;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
            reportManager.fireExitListener();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
