/*
 * Sends queued report rows to the server. It reads all stored rows, stops if there is no active
 * network or nothing to send, and parses each row's JSON into a ReportDataBean. A sourceAppID of 0
 * is replaced with the one from MarketJumpConfig before NetworkImpl.report is called. When the
 * request finishes, with success or failure, all stored rows are deleted through
 * DeleteLogCallback.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DBReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.RecommendDataStore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报数据任务
 */
public class ReportDataTask implements Runnable {

    public final ReportManager dataStore;

    public ReportDataTask(ReportManager dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public void run() {
        // The query runs before the network check, so the rows are read even when the task then
        // returns early.
        List<DBReportDataBean> reportList = RecommendDataStore.getInstance().queryReportData();
        if (!NetUtil.isNetActive()) {
            WMRLog.i("WMR_数据上报", "无网络，不上报数据");
            return;
        }
        if (WMRCollectionUtil.isEmpty(reportList)) {
            WMRLog.i("WMR_数据上报", "无数据需要上报");
            return;
        }
        ArrayList<ReportDataBean> reportDataBeans = new ArrayList<>();
        for (DBReportDataBean bean : reportList) {
            // Each row's data string is parsed by Gson into a ReportDataBean.
            reportDataBeans.add(WMRGsonUtil.getGson().fromJson(bean.getData(), ReportDataBean.class));
        }
        for (ReportDataBean reportData : reportDataBeans) {
            int sourceAppId = reportData.getSourceAppID();
            // A value of 0 is treated as unset and replaced, so a row saved before the ID was
            // known still reports one.
            if (sourceAppId == 0) {
                reportData.setSourceAppID(MarketJumpConfig.getInstance().sourceAppId);
            }
        }
        WMRLog.i("WMR_数据上报", "需要上报数据:"
                + WMRGsonUtil.getGson().toJson(reportDataBeans));
        NetworkImpl.getInstance().report(reportDataBeans, new IRequestCallback() {
            @Override
            public void success(ResultDataBean data) {
                WMRLog.i("WMR_数据上报", "上报数据成功");
                // Clears every stored row once the server accepts the batch.
                RecommendDataStore.getInstance().deleteAll(new DeleteLogCallback(dataStore));
            }

            @Override
            public void fail(String message) {
                WMRLog.i("WMR_数据上报", "上报数据失败:" + message);
                // Rows are also cleared on failure, so a failed batch is not sent again by a later
                // run.
                RecommendDataStore.getInstance().deleteAll(new DeleteLogCallback(dataStore));
            }
        });
    }
}
