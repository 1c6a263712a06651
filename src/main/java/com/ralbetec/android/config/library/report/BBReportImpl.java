package com.ralbetec.android.config.library.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.config.library.bean.report.IReportBean;
import com.ralbetec.android.config.library.bean.report.ReportEventValue;
import com.ralbetec.android.config.library.bean.report.wrap.ConfigClickReport;
import com.ralbetec.android.config.library.bean.report.wrap.ConfigShowReport;
import com.ralbetec.android.config.library.util.ApplicationUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Aggregates show and click counts for config items in memory and flushes them to
 * SharjahAssistHelper.eventPot whenever any activity stops. The constructor registers the instance
 * for activity lifecycle callbacks only if ApplicationUtil supplies an application; without one,
 * nothing ever triggers a flush. reportSystem validates a bean and merges it into mEventsMap,
 * keyed by the bean's cache key, where each entry holds an event name and a string map of
 * counters. Merging and flushing both synchronize on this, so counts added during a flush wait
 * until the map has been sent and cleared.
 */
public class BBReportImpl implements IBBReport, Application.ActivityLifecycleCallbacks {

    /**
     * Read and written inside synchronized (this) blocks, so the check-then-put in
     * calculateByAction cannot create two entries for one key.
     */
    private ConcurrentHashMap<String, ReportEventValue> mEventsMap = new ConcurrentHashMap<>();

    public BBReportImpl() {
        Application application = ApplicationUtil.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void reportSystem(IReportBean iReportBean) {
        //没有数据不上报
        if (iReportBean == null) {
            return;
        }
        //主键不能为空
        if (TextUtils.isEmpty(iReportBean.getMainKeyValue())) {
            return;
        }
        //初始数组不能为空
        if (iReportBean.getInitEventMap() == null) {
            return;
        }
        //累加字段不能为空
        if (TextUtils.isEmpty(iReportBean.getAddedAction())) {
            return;
        }
        //合并组装数据
        calculateByAction(iReportBean);
    }

    /**
     * 上报进入
     *
     * @param configTitle
     */
    @Override
    public void reportSystemConfigByShow(String configTitle) {
        reportSystem(new ConfigShowReport(configTitle));
    }

    /**
     * 上报点击
     *
     * @param configTitle
     */
    @Override
    public void reportSystemConfigByClick(String configTitle) {
        reportSystem(new ConfigClickReport(configTitle));
    }

    private void calculateByAction(IReportBean iReportBean) {
        //加锁
        synchronized (this) {
            String key = iReportBean.assembleCacheKey();
            if (mEventsMap.get(key) == null) {
                // The first report for a key seeds the entry from that bean's initial map; later
                // reports with the same key reuse the entry, and their initial maps are ignored.
                ReportEventValue reportEventValue = ReportEventValue.build(iReportBean.getEventName(), iReportBean.getInitEventMap());
                mEventsMap.put(key, reportEventValue);
            }
            Map<String, String> params = mEventsMap.get(key).getEventParams();
            // Counters are kept as decimal strings: an absent or empty value starts at "1",
            // otherwise it is parsed and incremented, so "4" becomes "5". A non-numeric value
            // under this name makes parseInt throw NumberFormatException.
            String action = params.get(iReportBean.getAddedAction());
            if (TextUtils.isEmpty(action)) {
                params.put(iReportBean.getAddedAction(), "1");
            } else {
                int actionInt = Integer.parseInt(action);
                params.put(iReportBean.getAddedAction(), String.valueOf(actionInt + 1));
            }
        }
    }

    private void submitReport() {
        synchronized (this) {
            if (mEventsMap.isEmpty()) {
                return;
            }
            for (Map.Entry<String, ReportEventValue> entry : mEventsMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                ReportEventValue reportEventValue = entry.getValue();
                if (reportEventValue == null) {
                    continue;
                }
                //这里提交
                SharjahAssistHelper.eventPot(
                    reportEventValue.getEventName(), reportEventValue.getEventParams()
                );
            }
            // Clearing after sending means each flush carries only the counts gathered since the
            // previous stop, and the next report for a key starts again from its initial map.
            mEventsMap.clear();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Runs on every activity stop, not only when the whole app leaves the foreground.
        submitReport();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
