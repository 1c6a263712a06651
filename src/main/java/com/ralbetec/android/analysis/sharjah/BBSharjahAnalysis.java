/*
 * Turns every report call into a UserBehaviorEntry built by newEntry and optionally filled by
 * timed and read. keep then hands the entry to BusinessLogicManager under a from and to page name
 * for a later batch. sendNow instead tags it with the data-check event type and uploads it at once
 * through the behaviour presenter. init must run first: it sets the config, starts the Aiolos SDK,
 * registers the module, starts BusinessLogicManager and schedules a repeating upload. The page
 * name set by onPageStart is shared state stamped on each new record.
 */
package com.ralbetec.android.analysis.sharjah;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;
import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;

import java.util.Collections;
import java.util.Map;

/**
 * The Sharjah module "analysis_sharjah": custom events become behaviour records of the page they
 * were made on (written when the page is left) or are sent at once; BusinessLogicManager keeps
 * the pages and sends the stored records by its rules, and a timer sends them every
 * schedulerTime. It shares the device registration and session of the Aiolos SDK.
 */
public class BBSharjahAnalysis implements IBBSharjahAnalysis {
    public static final String MODULE_NAME = "analysis_sharjah";
    /**
     * Created eagerly, so getInstance never returns null, even before init.
     */
    private static final BBSharjahAnalysis instance = new BBSharjahAnalysis();
    /**
     * Starts as a default-built bean, so getAnalysisModuleConfigBuildBean returns non-null before
     * init; init replaces it with the caller's config.
     */
    private static SharjahAnalysisModuleConfigBuildBean configBuildBean = new SharjahAnalysisModuleConfigBuildBean();
    /**
     * Bound to the main looper, so the scheduled upload runs on the main thread whichever thread
     * called init.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAiolosParamFetcher aiolosParamFetcher;
    /**
     * volatile makes a page name set on one thread visible to newEntry on another.
     */
    private volatile String pageName;
    /**
     * Read and written only inside the synchronized init; once true, later init calls return at
     * once, even with a different config.
     */
    private boolean started;

    public static BBSharjahAnalysis getInstance() {
        return instance;
    }

    public static SharjahAnalysisModuleConfigBuildBean getAnalysisModuleConfigBuildBean() {
        return configBuildBean;
    }

    /** Starts the module in the app's main process; the Aiolos SDK comes up first. */
    public synchronized void init(Context context, SharjahAnalysisModuleConfigBuildBean config) {
        if (started) {
            return;
        }
        started = true;
        // The static config is replaced before the timer first reads schedulerTime, so every delay
        // comes from this config.
        configBuildBean = config;
        // Aiolos is initialised before the module is registered, so no helper can reach this
        // module's reports ahead of that call.
        Aiolos.getInstance().init(context);
        BBAnalysis.getInstance().registerModule(MODULE_NAME, this);
        BusinessLogicManager.getInstance().startup();
        // The runnable reposts itself after each upload, and nothing in this class cancels it.
        // With schedulerTime 30000, the first upload runs 30 s after init, then every 30 s.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().uploadRecodeInfo();
                // The delay is read again from the static config on every run.
                handler.postDelayed(this, configBuildBean.getSchedulerTime());
            }
        }, configBuildBean.getSchedulerTime());
    }

    public String getDeviceInitInfo() {
        // Delegates to the Aiolos SDK, so the value is whatever that SDK holds at call time.
        return Aiolos.getInstance().getDeviceInitInfo();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /** A record of this session and device, made now on the current page. */
    public UserBehaviorEntry newEntry(String eventCode, Map<String, String> params) {
        // Each record snapshots the session id, device id, time in epoch milliseconds and the
        // current page name. A later page change does not alter it, and setParams copies the map,
        // so later edits to the caller's map do not reach the record.
        UserBehaviorEntry entry = new UserBehaviorEntry();
        entry.setEventCode(eventCode);
        entry.setParams(params);
        entry.setSessionID(Aiolos.getInstance().getSessionId());
        entry.setDeviceId(AiolosConfig.deviceId);
        entry.setCreateDate(System.currentTimeMillis());
        entry.setPageName(pageName);
        return entry;
    }

    /**
     * The from key is the previous page's name, or the record's own page when there is no previous
     * page; the to key is the current page's name, or null. E.g. with both pages null and pageName
     * "home", the record is filed from "home" to null.
     */
    private void keep(UserBehaviorEntry entry, PagePathDataEntry pre, PagePathDataEntry cur) {
        entry.setPath(pre, cur);
        String from = pre != null ? pre.pageName : entry.getPageName();
        String to = cur != null ? cur.pageName : null;
        BusinessLogicManager.getInstance().addUserBehaviorEntryMapItem(from, to, entry);
    }

    /**
     * Only this route sets eventType. The record skips BusinessLogicManager's page map and goes
     * straight to the presenter.
     */
    private void sendNow(UserBehaviorEntry entry, PagePathDataEntry pre, PagePathDataEntry cur) {
        entry.setPath(pre, cur);
        entry.setEventType("event_type_data_check");
        BusinessLogicManager.getInstance().userBehaviorPresenter().upLoadUserBehaviorForImmediately(entry);
    }

    /**
     * Sets outSide, realTag, realTime and realNumCount together; callers without timing pass
     * false, 0 and 0.
     */
    private UserBehaviorEntry timed(String userCode, boolean outSide, boolean realTag, long realTime, int realNumCount,
            Map<String, String> eventParams) {
        UserBehaviorEntry entry = newEntry(userCode, eventParams);
        entry.setReal(outSide, realTag, realTime, realNumCount);
        return entry;
    }

    private UserBehaviorEntry read(String userCode, boolean outSide, boolean realTag, int beginType, long beginTime,
            String wordCount, int readStart, int readEnd, int readRightTime, int readStatus, Map<String, String> eventParams) {
        // Reading records reuse timed with beginTime as realTime and realNumCount 0. E.g.
        // beginTime 1500 gives realTime 1500 and read.beginTime 1500.
        UserBehaviorEntry entry = timed(userCode, outSide, realTag, beginTime, 0, eventParams);
        // The Read object is created with the entry, so it is never null here and is filled in
        // place.
        UserBehaviorEntry.Read read = entry.getRead();
        read.beginType = beginType;
        read.beginTime = beginTime;
        read.wordCount = wordCount;
        read.readStart = readStart;
        read.readEnd = readEnd;
        read.readRightTime = readRightTime;
        read.readStatus = readStatus;
        return entry;
    }

    @Override
    public void aftInit() {
        BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().uploadRecodeInfo(true);
    }

    @Override
    public void setAiolosParamFetcher(IAiolosParamFetcher fetcher) {
        this.aiolosParamFetcher = fetcher;
    }

    @Override
    public void customEventsReport(String userCode, Map<String, String> eventParams) {
        // With no path and no timing, the record is filed under its own page name with a null
        // destination.
        keep(newEntry(userCode, eventParams), null, null);
    }

    @Override
    public void customEventsReport(String userCode, boolean outSide, Map<String, String> eventParams) {
        // outSide is kept, realTag is false, and realTime and realNumCount are 0.
        keep(timed(userCode, outSide, false, 0, 0, eventParams), null, null);
    }

    @Override
    public void customEventsReportWithTime(String userCode, boolean outSide, boolean realTag, long realTime,
            int realNumCount, Map<String, String> eventParams) {
        keep(timed(userCode, outSide, realTag, realTime, realNumCount, eventParams), null, null);
    }

    @Override
    public void customEventsReportWithReadInfo(String userCode, boolean outSide, boolean realTag, int beginType,
            long beginTime, int wordCount, int readStart, int readEnd, int readRightTime, int readStatus,
            Map<String, String> eventParams) {
        // The int word count becomes its decimal string, e.g. 250 becomes "250", so both overloads
        // fill the same String field.
        keep(read(userCode, outSide, realTag, beginType, beginTime, String.valueOf(wordCount), readStart, readEnd,
                readRightTime, readStatus, eventParams), null, null);
    }

    @Override
    public void customEventsReportWithReadInfo(String userCode, boolean outSide, boolean realTag, int beginType,
            long beginTime, String wordCount, int readRightTime, int readStatus, Map<String, String> eventParams) {
        // This form has no read range, so readStart and readEnd become 0.
        keep(read(userCode, outSide, realTag, beginType, beginTime, wordCount, 0, 0, readRightTime, readStatus,
                eventParams), null, null);
    }

    @Override
    public void customEventsImmediateReport(String userCode, Map<String, String> eventParams) {
        // Builds the same record as the batched form but uploads it now instead of filing it.
        sendNow(newEntry(userCode, eventParams), null, null);
    }

    @Override
    public void customEventsImmediateReport(String userCode, boolean outSide, Map<String, String> eventParams) {
        sendNow(timed(userCode, outSide, false, 0, 0, eventParams), null, null);
    }

    @Override
    public void customEventsImmediateReportWithTime(String userCode, boolean outSide, boolean realTag, long realTime,
            int realNumCount, Map<String, String> eventParams) {
        sendNow(timed(userCode, outSide, realTag, realTime, realNumCount, eventParams), null, null);
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String userCode, boolean outSide, boolean realTag,
            int beginType, long beginTime, int wordCount, int readStart, int readEnd, int readRightTime,
            Map<String, String> eventParams) {
        // The Immediate reading forms take no readStatus and pass 0.
        sendNow(read(userCode, outSide, realTag, beginType, beginTime, String.valueOf(wordCount), readStart, readEnd,
                readRightTime, 0, eventParams), null, null);
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String userCode, boolean outSide, boolean realTag,
            int beginType, long beginTime, String wordCount, int readRightTime, Map<String, String> eventParams) {
        sendNow(read(userCode, outSide, realTag, beginType, beginTime, wordCount, 0, 0, readRightTime, 0, eventParams),
                null, null);
    }

    @Override
    public void customEventsReport(String userCode, PagePathDataEntry preActivity, PagePathDataEntry curActivity,
            Map<String, String> eventParams) {
        keep(newEntry(userCode, eventParams), preActivity, curActivity);
    }

    @Override
    public void customEventsReportWithTime(String userCode, PagePathDataEntry preActivity,
            PagePathDataEntry curActivity, boolean realTag, long beginTime, int beginType, Map<String, String> eventParams) {
        // Path timed forms are reading records with a null word count and zero range, reading time
        // and status. outSide is always false in the path forms.
        keep(read(userCode, false, realTag, beginType, beginTime, null, 0, 0, 0, 0, eventParams), preActivity, curActivity);
    }

    @Override
    public void customEventsReportWithReadInfo(String userCode, PagePathDataEntry preActivity,
            PagePathDataEntry curActivity, boolean realTag, int beginType, long beginTime, int wordCount, int readStart,
            int readEnd, int readRightTime, int readStatus, Map<String, String> eventParams) {
        keep(read(userCode, false, realTag, beginType, beginTime, String.valueOf(wordCount), readStart, readEnd,
                readRightTime, readStatus, eventParams), preActivity, curActivity);
    }

    @Override
    public void customEventsReportWithReadInfo(String userCode, PagePathDataEntry preActivity,
            PagePathDataEntry curActivity, boolean realTag, int beginType, long beginTime, String wordCount,
            int readRightTime, int readStatus, Map<String, String> eventParams) {
        keep(read(userCode, false, realTag, beginType, beginTime, wordCount, 0, 0, readRightTime, readStatus,
                eventParams), preActivity, curActivity);
    }

    @Override
    public void customEventsImmediateReport(String userCode, PagePathDataEntry preActivity,
            PagePathDataEntry curActivity, Map<String, String> eventParams) {
        // Attaches the path pages before the upload, as the batched path form does before filing.
        sendNow(newEntry(userCode, eventParams), preActivity, curActivity);
    }

    @Override
    public void customEventsImmediateReportWithTime(String userCode, PagePathDataEntry preActivity,
            PagePathDataEntry curActivity, boolean realTag, long beginTime, int beginType, Map<String, String> eventParams) {
        sendNow(read(userCode, false, realTag, beginType, beginTime, null, 0, 0, 0, 0, eventParams), preActivity,
                curActivity);
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String userCode, PagePathDataEntry preActivity,
            PagePathDataEntry curActivity, boolean realTag, int beginType, long beginTime, int wordCount, int readStart,
            int readEnd, int readRightTime, Map<String, String> eventParams) {
        sendNow(read(userCode, false, realTag, beginType, beginTime, String.valueOf(wordCount), readStart, readEnd,
                readRightTime, 0, eventParams), preActivity, curActivity);
    }

    @Override
    public void customEventsImmediateReportWithReadInfo(String userCode, PagePathDataEntry preActivity,
            PagePathDataEntry curActivity, boolean realTag, int beginType, long beginTime, String wordCount,
            int readRightTime, Map<String, String> eventParams) {
        sendNow(read(userCode, false, realTag, beginType, beginTime, wordCount, 0, 0, readRightTime, 0, eventParams),
                preActivity, curActivity);
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void eventPot(String eid, Map<String, String> pot, AnalysisModuleTypeMode... modes) {
        // The modes are not consulted, so every eventPot goes to this module's batched route.
        customEventsReport(eid, pot);
    }

    @Override
    public void eventPot(String eid, String key1, String pot, int type, AnalysisModuleTypeMode... modes) {
        // Wraps the single pair in a one-entry map, e.g. key1 "from" and pot "push" give
        // {from=push], which setParams then copies into a HashMap.
        customEventsReport(eid, Collections.singletonMap(key1, pot));
    }

    @Override
    public void onPageStart(String pageName) {
        // Records made from now until the next onPageStart carry this name.
        setPageName(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        // The stored page name is left unchanged, so records made after onPageEnd and before the
        // next onPageStart still carry it.
        BusinessLogicManager.getInstance().pushVerifyDataToList(pageName);
    }
}
