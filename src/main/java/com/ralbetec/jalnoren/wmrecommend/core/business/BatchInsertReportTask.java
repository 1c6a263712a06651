/*
 * Writes a list of report records to the report content URI in one bulkInsert. It holds the
 * RecommendDataStore class lock, which the single-insert and update tasks also take, so these
 * database writes do not interleave. The exit listener fires whether the insert succeeds or
 * throws.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.content.ContentValues;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DBReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbUriConfig;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.RecommendDataStore;

import java.util.List;

public class BatchInsertReportTask implements Runnable {
    public final ReportManager reportManager;
    public final List<DBReportDataBean> dbReportDataBeanList;

    public BatchInsertReportTask(ReportManager reportManager, List<DBReportDataBean> dbReportDataBeanList) {
        this.reportManager = reportManager;
        this.dbReportDataBeanList = dbReportDataBeanList;
    }

    @Override
    public void run() {
        synchronized (RecommendDataStore.class) {
            try {
                // The array is sized from the list, so an empty list sends an empty array; a null
                // list throws here, is caught, and takes the failure path.
                ContentValues[] valuesArray = new ContentValues[dbReportDataBeanList.size()];
                int i = 0;
                for (DBReportDataBean bean : dbReportDataBeanList) {
                    ContentValues values = new ContentValues();
                    values.put("identifier", bean.getIdentifier());
                    values.put("data", bean.getData());
                    valuesArray[i] = values;
                    i++;
                }
                BBModuleManager.getContext().getContentResolver()
                        .bulkInsert(DbUriConfig.getInstance().reportUri, valuesArray);
                WMRLog.i("WMR_数据上报", "批量插入数据成功");
                // logDbReports prints only when config is in debug mode, and it runs while the
                // lock is still held.
                reportManager.logDbReports();
                // Firing after the write means the listener runs once the batch is already stored.
                reportManager.fireExitListener();
            } catch (Exception e) {
                e.printStackTrace();
                WMRLog.i("WMR_数据上报", "批量插入数据失败");
                reportManager.fireExitListener();
            }
        }
    }
}
