/*
 * Replaces all stored rows with dataList in two ordered steps. It first calls deleteAll on the
 * shared RecommendDataStore. Only inside onDeleteComplete does it queue work on the database
 * thread, and that work queues a BatchInsertReportTask when the list is non-empty. If the delete
 * fails, nothing is inserted.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.RecommendDataStore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDeleteDbCallback;

import java.util.List;

/**
 * 先删除后插入数据
 */
public class DeleteThenInsertTask implements Runnable {

    public final ReportManager dataStore;
    /**
     * Raw List handed straight to BatchInsertReportTask. Null or empty means only a log line is
     * written after the delete.
     */
    public final List dataList;

    public DeleteThenInsertTask(ReportManager dataStore, List dataList) {
        this.dataStore = dataStore;
        this.dataList = dataList;
    }

    @Override
    public void run() {
        RecommendDataStore.getInstance().deleteAll(new IDeleteDbCallback() {
            @Override
            public void onAsyncOperateFailed() {
                WMRLog.i("WMR_数据上报", "删除数据失败");
            }

            @Override
            public void onDeleteComplete(long rows) {
                WMRLog.i("WMR_数据上报", "删除数据成功");
                // The insert is scheduled from the completion callback, so it cannot run before
                // the delete has finished.
                WMRThreadUtil.postDbWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        WMRLog.i("WMR_数据上报", "开始批量插入数据");
                        if (WMRCollectionUtil.isEmpty(dataList)) {
                            WMRLog.i("WMR_数据上报", "插入数据为空");
                        } else {
                            // Queued as a separate task on the database thread rather than run
                            // inline.
                            WMRThreadUtil.postDbWorkThread(new BatchInsertReportTask(dataStore, dataList));
                        }
                    }
                });
            }
        });
    }
}
