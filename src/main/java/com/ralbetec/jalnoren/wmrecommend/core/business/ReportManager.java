/*
 * Collects recommendation stats into report beans keyed by an MD5 of session, places and page
 * info. It keeps them in memory and in the database and uploads them in batches. While no upload
 * runs, new stats go into pendingReports; once uploadReports sets reporting, they go into
 * currentReports and pending is left as sent. The network callback calls flushReports, which drops
 * pending on success, merges current into pending, clears reporting and hands the database rewrite
 * to DeleteThenInsertTask. The synchronized methods and flushReports share the instance lock, and
 * config must be set before recordStats runs.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.util.DownloadUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DBReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.RecommendDataStore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportManager {


    public static ReportManager instance;
    /**
     * Time of the last successful upload in epoch ms; 0 means none yet, and isReportDue then seeds
     * it from MarketJumpConfig.lastRequestTime.
     */
    public long lastReportTime;
    public WMRConfig config;

    /**
     * True from the start of an upload until flushReports or an early return in uploadReports
     * clears it; selectActiveReports routes new stats by it.
     */
    public boolean reporting;
    /**
     * One-shot: fireExitListener calls it and then sets it to null.
     */
    public IWMRExitListener exitListener;

    /**
     * Holding a single instance lets StatsRecordTask remove and re-post the same runnable to
     * debounce uploads.
     */
    public Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            uploadReports();
        }
    };

    /**
     * Called from both network callbacks; it holds the instance lock, so it cannot overlap
     * recordStats or uploadReports.
     */
    public static void flushReports(ReportManager manager, boolean uploadSuccess) {
        synchronized (manager) {
            // On failure, pending keeps the unsent beans, so the next upload retries them together
            // with newer stats.
            if (uploadSuccess) {
                manager.getPendingReports().clear();
            }

            if (!manager.getCurrentReports().isEmpty()) {
                Map<String, ReportDataBean> neWReportBeans = new HashMap<>();
                // The key lookup is a linear scan: a current report whose identifier is already
                // pending is merged into that bean, and the rest are added after the loop. For
                // example, pending {A} and current {A, B} end as pending {A merged, B}.
                for (Map.Entry<String, ReportDataBean> curEntry : manager.getCurrentReports().entrySet()) {
                    boolean isFind = false;
                    for (Map.Entry<String, ReportDataBean> flushEntry : manager.getPendingReports().entrySet()) {
                        if (TextUtils.equals(flushEntry.getKey(), curEntry.getKey())) {
                            isFind = true;
                            flushEntry.getValue().merge(curEntry.getValue());
                            break;
                        }
                    }
                    if (!isFind) {
                        neWReportBeans.put(curEntry.getKey(), curEntry.getValue());
                    }
                }
                manager.getPendingReports().putAll(neWReportBeans);
                manager.getCurrentReports().clear();
            }

            // recordList is null when pending is empty after the merge; it is built before
            // reporting is cleared, then handed to DeleteThenInsertTask on the db thread.
            List<DBReportDataBean> recordList = assembleReportData(manager.getPendingReports());
            manager.setReporting(false);
            WMRThreadUtil.postDbWorkThread(new DeleteThenInsertTask(manager, recordList));
        }
    }

    //更新统计模块数据
    //1、是否需要上报数据，需要上报就上报，不需要就存储进数据库
    public void recordStatsAsync(RecommendsBean recommendsBean, StatsBean statsBean) {
        // Passes uploadData false, so only recordStats runs and no delayed upload is scheduled.
        WMRThreadUtil.postWorkThread(new StatsRecordTask(this, recommendsBean, statsBean, false));
    }

    /**
     * Synchronized on the instance; when a report is due, uploadReports re-enters the same lock.
     */
    public final synchronized void recordStats(RecommendsBean recommendsBean, StatsBean statsBean) {
        String sessionId = config.getIAnalyticsInterface().getSessionId();
        // Stats from the same session, places and page info share one report bean and one database
        // row.
        String identifier = DownloadUtil.md5(sessionId + recommendsBean.getPlaces() + recommendsBean.getPageInfo());
        if (!selectActiveReports().isEmpty() && selectActiveReports().containsKey(identifier)) {
            ReportDataBean statsIDListBean = selectActiveReports().get(identifier);
            // A key mapped to null ends the call without recording anything.
            if (statsIDListBean == null) {
                return;
            }
            List<StatsBean> stats = statsIDListBean.getStats();
            boolean isFind = false;
            // Stats within one report are matched by statsKey; a match is merged, otherwise a new
            // entry from buildStats is appended.
            for (StatsBean item : stats) {
                if (TextUtils.equals(recommendsBean.getStatsKey(), item.getKey())) {
                    isFind = true;
                    item.merge(statsBean);
                    break;
                }
            }
            if (!isFind) {
                stats.add(buildStats(recommendsBean, statsBean));
            }

            logCurrentReports();
            // The due check comes after the stat is stored, so a due upload includes it when the
            // active map is pendingReports.
            if (isReportDue()) {
                uploadReports();
            }
            //更新数据库
            DBReportDataBean temp = new DBReportDataBean();
            // The row is rewritten with the bean as serialized after the merge.
            temp.setData(WMRGsonUtil.getGson().toJson(statsIDListBean));
            temp.setIdentifier(identifier);
            WMRThreadUtil.postDbWorkThread(new UpdateReportTask(this, temp));
        } else {
            // First stat for this identifier: a new report bean copies session, app, place,
            // traffic group, page and A/B fields.
            ReportDataBean statsIDListBean = new ReportDataBean();
            statsIDListBean.setSessionID(sessionId);
            statsIDListBean.setSourceAppID(MarketJumpConfig.getInstance().sourceAppId);
            // Default data leaves the traffic platform and template IDs unset.
            if(!recommendsBean.isDefaultData()){
                statsIDListBean.setTrafficPlatFormID(MarketJumpConfig.getInstance().trafficPlatformId);
                statsIDListBean.setTemplateID(MarketJumpConfig.getInstance().templateId);

            }

            statsIDListBean.setPlaceID(recommendsBean.getPlaces());
            statsIDListBean.setTrafficGroupID(recommendsBean.getTrafficGroupID());

            // pageCode falls back to the place's configured code, then to an empty string when no
            // config exists for the place.
            if(!TextUtils.isEmpty(recommendsBean.getPageCode())){
                statsIDListBean.setPageCode(recommendsBean.getPageCode());
            }else{
                PlaceConfigManager manager=PlaceConfigManager.getInstance();
                int place=statsIDListBean.getPlaceID();
                if(!WMRCollectionUtil.isEmpty(manager.placeConfigs)&&manager.placeConfigs.get(place)!=null){
                    statsIDListBean.setPageCode(manager.placeConfigs.get(place).getPageCodeStr());
                }else{
                    statsIDListBean.setPageCode("");
                }
            }
            statsIDListBean.setAbGroupNo(recommendsBean.getAbGroupNo());
            statsIDListBean.setIsContrast(recommendsBean.getIsContrast());
            statsIDListBean.setPageInfo(recommendsBean.getPageInfo());

            List<StatsBean> list = new ArrayList<>();
            StatsBean sb = buildStats(recommendsBean, statsBean);
            list.add(sb);
            statsIDListBean.setStats(list);
            //数据库
            DBReportDataBean temp = new DBReportDataBean();
            temp.setData(WMRGsonUtil.getGson().toJson(statsIDListBean));
            temp.setIdentifier(identifier);

            // The bean is stored in the map chosen by the reporting flag before the upload check,
            // so a due upload can send it.
            selectActiveReports().put(identifier, statsIDListBean);

            logCurrentReports();
            if (isReportDue()) {
                uploadReports();
            }
            // A new identifier gets an insert; later stats for it go through UpdateReportTask.
            WMRThreadUtil.postDbWorkThread(new InsertReportTask(this, temp));
        }
    }

    /**
     * Serializes each report bean to JSON under its identifier; a null or empty map returns null
     * rather than an empty list.
     */
    private static List<DBReportDataBean> assembleReportData(Map<String, ReportDataBean> readyReports) {
        //组装上报数据
        List<DBReportDataBean> recordList;
        if (WMRCollectionUtil.isEmpty(readyReports)) {
            recordList = null;
        } else {
            recordList = new ArrayList<>();
            for (Map.Entry<String, ReportDataBean> entry : readyReports.entrySet()) {
                DBReportDataBean record = new DBReportDataBean();
                record.setIdentifier(entry.getKey());
                record.setData(WMRGsonUtil.getGson().toJson(entry.getValue()));
                recordList.add(record);
            }
            WMRLog.i("WMR_数据上报", "assembleReportData:" + WMRGsonUtil.getGson().toJson(recordList));
        }
        return recordList;
    }

    /**
     * Only one upload runs at a time: the flag set here stays true until flushReports runs from
     * the network callback, and both early exits reset it.
     */
    public final synchronized void uploadReports() {
        if (reporting) {
            WMRLog.i("WMR_数据上报", "正在上报。。。");
            return;
        }
        setReporting(true);
        //1、是否有网
        if (!NetUtil.isNetActive()) {
            WMRLog.i("WMR_数据上报", "无网络，不上报数据");
            fireExitListener();
            setReporting(false);
            return;
        }
        //2、数据是否为空
        if (WMRCollectionUtil.isEmpty(getPendingReports())) {
            WMRLog.i("WMR_数据上报", "无数据需要上报");
            fireExitListener();
            setReporting(false);
            return;
        }
        //3、上报数据
        List<ReportDataBean> reportDataBeans = new ArrayList<>();
        for (Map.Entry<String, ReportDataBean> entry : getPendingReports().entrySet()) {
            reportDataBeans.add(entry.getValue());
        }
        for (ReportDataBean reportDataBean : reportDataBeans) {
            //如果传入的来源为0则使用初始化值
            if (reportDataBean.getSourceAppID() == 0) {
                reportDataBean.setSourceAppID(MarketJumpConfig.getInstance().sourceAppId);
            }
        }

        WMRLog.i("WMR_数据上报", "需要上报数据:" + WMRGsonUtil.getGson().toJson(reportDataBeans));

        // Whenever the callback arrives, flushReports takes the instance lock before touching the
        // maps.
        NetworkImpl.getInstance().report(reportDataBeans, new IRequestCallback() {
            @Override
            public void success(ResultDataBean reportResult) {
                WMRLog.i("WMR_数据上报", "上报数据成功");
                // Only a successful upload resets the clock that isReportDue measures from.
                lastReportTime = System.currentTimeMillis();
                ReportManager.flushReports(ReportManager.this, true);
            }

            @Override
            public void fail(String errorCode) {
                WMRLog.i("WMR_数据上报", "上报数据失败:" + errorCode);
                ReportManager.flushReports(ReportManager.this, false);
            }
        });
    }

    /**
     * Compares ms since lastReportTime with reportInterval minutes: 5 gives 5*60*1000 = 300000 ms,
     * so 299999 ms elapsed is not due and 300000 is. If lastReportTime is still 0 after seeding,
     * elapsed is the whole epoch time and a report is due.
     */
    public final boolean isReportDue() {
        if (lastReportTime == 0) {
            lastReportTime = MarketJumpConfig.getInstance().lastRequestTime;
        }
        long elapsed = System.currentTimeMillis() - lastReportTime;
        MarketJumpConfig marketJumpConfig = MarketJumpConfig.getInstance();
        //默认5分钟
        long interval = 300000L;
        try {
            // A non-positive interval is read from preferences, defaulting to 5, and cached on
            // MarketJumpConfig; a stored value of 0 or less, or an exception, keeps the 300000 ms
            // default.
            if (marketJumpConfig.reportInterval <= 0) {
                marketJumpConfig.reportInterval = SPUtil.getInt(BBModuleManager.getContext().getApplicationContext(),
                        "babybuswmrsdk_config", "WMR_REPORT_INTERVAL", 5);
            }
            if (marketJumpConfig.reportInterval > 0) {
                interval = marketJumpConfig.reportInterval * 60L * 1000L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return elapsed >= interval;
    }


    public ReportManager() {

    }

    /**
     * Creation is double-checked under the class lock; the constructor is public, so other
     * instances can exist apart from this one.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Copies the recommendation's identifying fields, then merges statsBean into the fresh bean,
     * so statsBean itself is never placed in a report list.
     */
    public final StatsBean buildStats(RecommendsBean recommendsBean, StatsBean statsBean) {
        StatsBean sb = new StatsBean();
        sb.setKey(recommendsBean.getStatsKey());
        sb.setAppID(recommendsBean.getAppID());
        sb.setPackageName(recommendsBean.getCurJumpMarketPackageName());  //此处应该最后的跳转包名
        sb.setTag(recommendsBean.getTag());
        sb.setRecommendID(recommendsBean.getRecommendID());
        sb.setAlgorithmID(recommendsBean.getAlgorithmID());
        sb.setMaterialID(recommendsBean.getMaterialID());
        sb.setAreaCode(recommendsBean.getAreaCode());
        sb.setImageType(recommendsBean.getImageType());
        sb.merge(statsBean);
        return sb;
    }


    public final void setReporting(boolean reporting) {
        this.reporting = reporting;
        WMRLog.i("WMR_数据上报", "设置上报状态:" + this.reporting);
    }

    //通知退出后置空
    public final void fireExitListener() {
        // The listener is cleared after the call, so repeated calls notify at most once per
        // assigned listener.
        if (exitListener != null) {
            exitListener.onExit();
        }
        exitListener = null;
    }

    //如果正在上报，则选择currentReports；否则选择pendingReports
    public final Map<String, ReportDataBean> selectActiveReports() {
        if (reporting) {
            return getCurrentReports();
        } else {
            return getPendingReports();
        }
    }

    //准备上报
    public Map<String, ReportDataBean> pendingReports;
    //正在上报
    public Map<String, ReportDataBean> currentReports;

    /**
     * Created on first access, so callers never get null.
     */
    public Map<String, ReportDataBean> getPendingReports() {
        if (pendingReports == null) {
            pendingReports = new HashMap<>();
        }
        return pendingReports;
    }

    public Map<String, ReportDataBean> getCurrentReports() {
        if (currentReports == null) {
            currentReports = new HashMap<>();
        }
        return currentReports;
    }

    /**
     * Prints only in debug mode and dereferences config, so config must already be set.
     */
    public final void logCurrentReports() {
        if (config.isDebug()) {
            WMRLog.i("WMR_数据上报", WMRCollectionUtil.isEmpty(selectActiveReports()) ? "showAfter curReport无数据" : "showAfter curReport" + WMRGsonUtil.getGson().toJson(selectActiveReports()));
        }
    }

    public final void logDbReports() {
        if (config.isDebug()) {
            // Queries the store on the calling thread; the db tasks call this while still holding
            // the RecommendDataStore lock.
            List<DBReportDataBean> dbReportDataBeans = RecommendDataStore.getInstance().queryReportData();
            if (!dbReportDataBeans.isEmpty()) {
                for (DBReportDataBean item : dbReportDataBeans) {
                    WMRLog.i("WMR_数据上报", "showAfter DB = " + item.getData());
                }
            } else {
                WMRLog.i("WMR_数据上报", "本地无数据");
            }
        }
    }

}
