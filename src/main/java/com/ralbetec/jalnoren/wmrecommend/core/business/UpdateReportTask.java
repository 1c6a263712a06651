/*
 * Rewrites only the data column of the report row whose identifier matches, holding the
 * RecommendDataStore class lock shared with the insert tasks. recordStats posts it on the db work
 * thread after merging a stat into an existing report, and failures are only logged.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.content.ContentValues;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DBReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbUriConfig;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.RecommendDataStore;

public class UpdateReportTask implements Runnable {
    public final ReportManager reportManager;
    public final DBReportDataBean dbReportDataBean;

    public UpdateReportTask(ReportManager reportManager, DBReportDataBean dbReportDataBean) {
        this.reportManager = reportManager;
        this.dbReportDataBean = dbReportDataBean;
    }

    @Override
    public void run() {
        try {
            // The 100 ms pause runs before the lock is taken; an interrupt is only logged, and the
            // update still runs.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        synchronized (RecommendDataStore.class) {
            try {
                ContentValues values = new ContentValues();
                values.put("data", dbReportDataBean.getData());
                // The identifier is bound to the ? placeholder as a selection argument rather than
                // concatenated into the clause.
                BBModuleManager.getContext().getContentResolver()
                        .update(DbUriConfig.getInstance().reportUri, values, "identifier = ?",
                                new String[]{dbReportDataBean.getIdentifier()});
                WMRLog.i("WMR_数据上报", "更新数据成功");
                reportManager.logDbReports();
            } catch (Exception e) {
                e.printStackTrace();
                WMRLog.i("WMR_数据上报", "更新数据失败");
            }
        }
    }
}
