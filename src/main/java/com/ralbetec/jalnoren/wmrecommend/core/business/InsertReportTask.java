/*
 * Stores one serialized report row, an identifier plus JSON data, through the content resolver. It
 * holds the RecommendDataStore class lock shared with the batch insert and update tasks.
 * ReportManager.recordStats posts it on the db work thread when an identifier is first seen.
 * Unlike the batch task, it never fires the exit listener, and failures are only logged.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.content.ContentValues;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DBReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbUriConfig;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.RecommendDataStore;

public class InsertReportTask implements Runnable {
    public final ReportManager reportManager;
    public final DBReportDataBean dbReportDataBean;

    public InsertReportTask(ReportManager reportManager, DBReportDataBean dbReportDataBean) {
        this.reportManager = reportManager;
        this.dbReportDataBean = dbReportDataBean;
    }

    @Override
    public void run() {
        synchronized (RecommendDataStore.class) {
            // Any exception from the resolver is caught and logged; the in-memory report bean
            // stays in ReportManager even when the row was not written.
            try {
                ContentValues values = new ContentValues();
                values.put("identifier", dbReportDataBean.getIdentifier());
                values.put("data", dbReportDataBean.getData());
                BBModuleManager.getContext().getContentResolver()
                        .insert(DbUriConfig.getInstance().reportUri, values);
                WMRLog.i("WMR_数据上报", "插入单条数据成功");
                reportManager.logDbReports();
            } catch (Exception e) {
                e.printStackTrace();
                WMRLog.i("WMR_数据上报", "插入单条数据失败");
            }
        }
    }

}
