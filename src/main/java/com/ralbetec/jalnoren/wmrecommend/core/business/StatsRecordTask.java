/*
 * Runs ReportManager.recordStats on whatever thread executes it. When uploadData is true, it also
 * cancels any queued reportRunnable and re-posts it 8000 ms later on the UI thread, so a burst of
 * calls yields one upload 8 s after the last.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;

public class StatsRecordTask implements Runnable {
    public final ReportManager reportManager;
    public final RecommendsBean recommendsBean;
    public final StatsBean statsBean;
    public final boolean uploadData;

    public StatsRecordTask(ReportManager reportManager, RecommendsBean recommendsBean, StatsBean statsBean, boolean uploadData) {
        this.reportManager = reportManager;
        this.recommendsBean = recommendsBean;
        this.statsBean = statsBean;
        this.uploadData = uploadData;
    }

    @Override
    public void run() {
        reportManager.recordStats(recommendsBean, statsBean);
        if (uploadData) {
            WMRThreadUtil.removeUiThread(reportManager.reportRunnable);
            WMRThreadUtil.postUiThread(reportManager.reportRunnable, 8000);
        }

    }
}
