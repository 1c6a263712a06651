/*
 * Central singleton for behavior analytics: it listens to the app's activity lifecycle,
 * network-state changes and home/screen broadcasts, and from them decides when stored records are
 * uploaded and when buffered page entries are finalized. Activities are kept in a stack in
 * creation order. Behavior entries are buffered per page class name in userBehaviorEntryMap until
 * the page is left or destroyed, then stamped with a stay duration and handed to
 * UserBehaviorAnalyticsLogic, and also to the development-history logic when that is enabled.
 * Uploads start on cold start, on a hot start after 30 minutes in background, on network change
 * and on going to background. startup must run first to register the lifecycle callbacks, and
 * exitReport flushes everything, forces uploads and releases the helpers.
 */
package com.ralbetec.android.analysis.sharjah;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserPathDataEntry;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.PushCLickPresenterImpl;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.logic.PageViewMonitorLogic;
import com.ralbetec.android.analysis.sharjah.logic.UserBehaviorAnalyticsLogic;
import com.ralbetec.android.analysis.sharjah.logic.UserDevelopmentHistroyAnalyticsLogic;
import com.ralbetec.android.analysis.sharjah.port.IExitRequestCallBack;
import com.ralbetec.android.analysis.sharjah.port.IRequestOverForExit;
import com.ralbetec.android.analysis.sharjah.receiver.HomeAndScreenWatcherReceiver;
import com.ralbetec.android.analysis.sharjah.receiver.IHomeWatchCallBack;
import com.ralbetec.android.analysis.sharjah.receiver.LocalBroadcastReceiver;
import com.ralbetec.android.analysis.sharjah.util.ApplicationUtil;
import com.ralbetec.android.analysis.sharjah.util.ProcessControl;
import com.jalnoren.aiolos.util.ProcessUtils;
import com.ralbetec.android.analysis.sharjah.util.ThreadUtils;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.android.networkchange.BBNetWorkChange;
import com.ralbetec.android.networkchange.mode.NetWorkMonitor;
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BusinessLogicManager implements Application.ActivityLifecycleCallbacks, INetWorkStateChangeListener, IHomeWatchCallBack {
    /**
     * Wall-clock time of the most recent onActivityPaused; 0 means no pause since start or since
     * recycleBeanToGC, and checkRuleForActivityResume then does nothing.
     */
    private long pagePauseTimeMillis;
    /**
     * Set when the started-activity count reaches zero and cleared on every resume, so only the
     * first resume after going to background is checked.
     */
    private boolean needBackGroundReturn;
    /**
     * Number of currently started activities: incremented in onActivityStarted, decremented in
     * onActivityStopped; reaching 0 is treated as the app going to background.
     */
    private int countNum;
    /**
     * Time of the last background callback, used to debounce uploads that follow each other within
     * 3 seconds.
     */
    private long lastTime;
    /**
     * Set when the database holds records but device info is still empty; consumed by the next
     * background callback, which retries the upload.
     */
    private boolean startUpLoadRetry;
    /**
     * Guards initDeviceAndMission so receivers are registered once; recycleBeanToGC resets it so a
     * later activity creation registers them again.
     */
    private boolean isInit = false;

    /**
     * Created lazily as a synchronized LinkedList; the last element is taken as the current
     * activity, and exitReport sets it back to null.
     */
    private List<Activity> mActivitys;

    /**
     * 上报用户行为数据，key：pageName
     */
    public Map<String, List<UserBehaviorEntry>> userBehaviorEntryMap;

    /**
     * 采集用户行为到本地List逻辑
     */
    private UserBehaviorAnalyticsLogic userBehaviorAnalyticsLogic;
    /**
     * 采集用户行为到服务器
     */
    private UserBehaviorPresenterImpl userBehaviorPresenter;
    /**
     * push点击
     */
    private PushCLickPresenterImpl pushCLickPresenter;

    /**
     * 采集用户行为到发送至服务器。
     */
    private UserDevelopmentHistroyAnalyticsLogic userDevelopmentHistroyAnalyticsLogic;

    /**
     * 页面路径分析，key：pageName
     */
    public HashMap<String, UserPathDataEntry> userPathDataEntryMap;

    /**
     * 页面时长-无控件用户行为日志上报
     */
    private PageViewMonitorLogic pageViewMonitorLogic;

    /**
     * 本地广播或者其他广播的监听
     */
    private LocalBroadcastReceiver localBroadcastReceiver;
    /**
     * Every action here is added to the filter of the local receiver.
     */
    private String[] localBroadcastAction = new String[] {
            "com.android.cookie.changed",
    };

    /**
     * Private, so the only instance is the one built by SingletonHolder.
     */
    private BusinessLogicManager() {}
    /**
     * Holder idiom: the instance is built the first time getInstance runs, and the JVM's class
     * initialization makes that happen only once.
     */
    private static class SingletonHolder {
        private static final BusinessLogicManager instance = new BusinessLogicManager();
    }

    /**
     * 获取实例
     * @return 实例
     */
    public static BusinessLogicManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Entry point for the cold start: registers lifecycle callbacks on the application (skipped if
     * none is available), seeds the started count and checks for pending uploads.
     */
    public void startup() {
        Application application = ApplicationUtil.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
        // The start screen is up already when the SDK starts: it counts as a started page.
        if (BBHelper.getCurActivity() != null) {
            // Assigned rather than added, so the count is exactly 1 here whatever it held before.
            countNum = 1;
        }
        L.e("bb_sharjah", "冷启动");
        checkDBAndUpload();
    }

    /**
     * Only the main process does anything: it stores its pid in the "sharjah_config" preferences,
     * writing only when the stored value differs; no server time is handled here.
     */
    public void fetchPidAndServerTime() {
        if (ProcessUtils.isMainProcess(BBModuleManager.getContext())) {
            int processID = android.os.Process.myPid();
            // -1 is returned when nothing is stored, so the first run always writes.
            int old_processID = SpUtil.getInstance("sharjah_config").get("spf_key_main_process_id", -1);
            if (old_processID != processID) {
                SpUtil.getInstance("sharjah_config").set("spf_key_main_process_id", processID);
            }
        }
    }

    /**
     * 检查本地数据库是否需要上报
     */
    private void checkDBAndUpload() {
        fetchPidAndServerTime();
        // A positive record count across all tables means there is data waiting to be uploaded.
        if (SharjahDBManager.getInstance().queryDBAllTableRecord() > 0) {
            // Uploading needs non-empty device info; without it the upload is deferred to the next
            // background callback through startUpLoadRetry.
            if (!TextUtils.isEmpty(BBSharjahAnalysis.getInstance().getDeviceInitInfo())) {
                startUpLoadRetry = false;
                //有数据库数据需要上报，且已获取到设备信息，上报数据
                userBehaviorAnalyticsLogic().uploadRecodeInfo(true);
            } else {
                //需要上报，但是未获取到设备信息
                startUpLoadRetry = true;
            }
        } else {
            L.i("bb_sharjah", "启动检查上报，无数据上报");
        }
    }

    /**
     * Lazily builds the presenter and wires the analytics logic as its once-request-over callback,
     * which also creates that logic if it is absent.
     */
    public UserBehaviorPresenterImpl userBehaviorPresenter() {
        if (userBehaviorPresenter == null) {
            userBehaviorPresenter = new UserBehaviorPresenterImpl();
            userBehaviorPresenter.setiOnceRequestOverStatusCallBack(userBehaviorAnalyticsLogic());
        }
        return userBehaviorPresenter;
    }

    /**
     * Lazily created; recycleBeanToGC sets it back to null, so the next call builds a fresh
     * presenter.
     */
    public PushCLickPresenterImpl pushCLickPresenter () {
        if (pushCLickPresenter == null) {
            pushCLickPresenter = new PushCLickPresenterImpl();
        }
        return pushCLickPresenter;
    }


    /**
     * Lazily created; the exit callback in exitReport sets it to null, so a later call builds a
     * new instance.
     */
    public UserBehaviorAnalyticsLogic userBehaviorAnalyticsLogic() {
        if (userBehaviorAnalyticsLogic == null) {
            userBehaviorAnalyticsLogic = new UserBehaviorAnalyticsLogic();
        }
        return userBehaviorAnalyticsLogic;
    }

    /**
     * Lazily created; no method here resets it.
     */
    public UserDevelopmentHistroyAnalyticsLogic getUserDevelopmentHistroyAnalyticsLogic () {
        if (userDevelopmentHistroyAnalyticsLogic == null) {
            userDevelopmentHistroyAnalyticsLogic = new UserDevelopmentHistroyAnalyticsLogic();
        }
        return userDevelopmentHistroyAnalyticsLogic;
    }

    /**
     * Lazily created; recycleBeanToGC sets it back to null.
     */
    public PageViewMonitorLogic pageViewMonitorLogic(){
        if(pageViewMonitorLogic == null){
            pageViewMonitorLogic = new PageViewMonitorLogic();
        }
        return pageViewMonitorLogic;
    }
    /*
     * 提交Push数据
     */
    public void submitPushClick(String pushClickID) {
        if(TextUtils.isEmpty(pushClickID)) {
            L.e("bb_sharjah", "pushClickId不能为空");
            return;
        }
        pushCLickPresenter().pushClick(pushClickID);
    }

    /**
     * Flushes each listed page, then discards both maps entirely; later add calls recreate them
     * empty.
     */
    public void exitPushVerifyDataToList(List<String> pageNames){
        for (String pageName : pageNames){
            pushVerifyDataToList(pageName);
        }
        if(userBehaviorEntryMap != null) {
            userBehaviorEntryMap.clear();
            userBehaviorEntryMap = null;
        }
        if(userPathDataEntryMap != null) {
            userPathDataEntryMap.clear();
            userPathDataEntryMap = null;
        }
    }

    /**
     * 将验证完毕的数据push到列表当中
     */
    public void pushVerifyDataToList(String pageName) {
        if(userBehaviorEntryMap == null || (!userBehaviorEntryMap.containsKey(pageName))){
            return;
        }
        List<UserBehaviorEntry> userBehaviorEntryList = userBehaviorEntryMap.get(pageName);
        if(userBehaviorEntryList != null && !userBehaviorEntryList.isEmpty()){
            //页面停留时间
            int pageSecond;
            //防止并发修改异常
            CopyOnWriteArrayList<UserBehaviorEntry> tempList = new CopyOnWriteArrayList<>();
            tempList.addAll(userBehaviorEntryList);
            long nowMillis = System.currentTimeMillis();

            if(!tempList.isEmpty()){
                UserBehaviorEntry userBehaviorEntry;
                for (Iterator<UserBehaviorEntry> iterator = tempList.iterator();iterator.hasNext();) {
                    userBehaviorEntry = iterator.next();
                    // Math.abs keeps the duration positive if the clock moved backwards; integer
                    // division truncates, e.g. 12,999 ms gives 12.
                    pageSecond = (int) (Math.abs(nowMillis - userBehaviorEntry.getCreateDate()) / 1000);
                    // Entries without a read object are still written, only without a duration.
                    if (userBehaviorEntry.getRead() != null) {
                        userBehaviorEntry.getRead().setPageSecond(pageSecond);
                    }
                    String eventType;
                    if(TextUtils.isEmpty(userBehaviorEntry.getEventCode())){
                        eventType = "event_type_page_jump";
                    }else{
                        eventType = "event_type_data_check";
                    }
                    writeUserBehaviorToList(userBehaviorEntry,eventType);
                }
            }
        }
        try {
            // Removal also runs when the list was empty or null, so such a key is dropped too.
            if(userBehaviorEntryMap != null && (!userBehaviorEntryMap.isEmpty()) && userBehaviorEntryMap.containsKey(pageName)) {
                userBehaviorEntryMap.remove(pageName);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the instance; the map is created even when the page name is empty, but only
     * a non-empty name is stored, and the same name replaces the earlier entry.
     */
    public synchronized void addUserPathDataEntryMapItem(String pageName,UserPathDataEntry entry){
        if(userPathDataEntryMap == null){
            userPathDataEntryMap = new HashMap<>();
        }
        if(!TextUtils.isEmpty(pageName)) {
            this.userPathDataEntryMap.put(pageName, entry);
        }
    }
    /**
     * 记录控件的收集行为跳转页面上次埋点map集合管理
     * @param fromPageName
     * @param toPageName
     * @param userBehaviorEntry
     */
    public synchronized void addUserBehaviorEntryMapItem(String fromPageName, String toPageName,UserBehaviorEntry userBehaviorEntry){
        if(userBehaviorEntryMap == null){
            // Created before the empty-name check, so a call with an empty name still leaves an
            // empty map behind.
            userBehaviorEntryMap = new ConcurrentHashMap<>();
        }
        if(TextUtils.isEmpty(fromPageName)){
            return;
        }
        //map中已有fromPageName的记录时追加，否则新建记录
        if(userBehaviorEntryMap.containsKey(fromPageName) && userBehaviorEntryMap.get(fromPageName).size() > 0){
            List<UserBehaviorEntry> userDatamapList = userBehaviorEntryMap.get(fromPageName);
            if(userDatamapList == null || userDatamapList.isEmpty()) {
                return ;
            }
            UserBehaviorEntry lastUserDataEntry = null;
            //埋点为空，需要计算时间了
            if(TextUtils.isEmpty(userBehaviorEntry.getEventCode())){
                lastUserDataEntry = userDatamapList.get(userDatamapList.size()-1);
                if(lastUserDataEntry != null && TextUtils.isEmpty(lastUserDataEntry.getEventCode())){
                    long differTime = Math.abs(userBehaviorEntry.getCreateDate() - lastUserDataEntry.getCreateDate());
                    int pageSecond = (int)(differTime / 1000);
                    lastUserDataEntry.getRead().setPageSecond(pageSecond);
                    writeUserBehaviorToList(lastUserDataEntry,"event_type_page_jump");
                }
            }
            userDatamapList.add(userBehaviorEntry);
            // lastUserDataEntry is non-null only when the new entry had no code; removing it after
            // the add keeps the new entry last, so at most one code-less entry waits at the tail.
            if(lastUserDataEntry != null && TextUtils.isEmpty(lastUserDataEntry.getEventCode())){
                userDatamapList.remove(lastUserDataEntry);
            }
        } else {
            List<UserBehaviorEntry> userDatamapList = new ArrayList<>();
            userDatamapList.add(userBehaviorEntry);
            userBehaviorEntryMap.put(fromPageName,userDatamapList);
            // The target page is flushed only when a new list is started for the source page.
            if(!TextUtils.isEmpty(toPageName)) {
                pushVerifyDataToList(toPageName);
            }
        }
    }
    /**
     *  清除特定的界面收集的数据
     * @param pageName
     */
    public void clearSpecialPageInfo(String pageName){
        if(userBehaviorEntryMap == null){
            return ;
        }
        if(!userBehaviorEntryMap.containsKey(pageName)){
            return ;
        }
        List<UserBehaviorEntry> userBehaviorEntryList = userBehaviorEntryMap.get(pageName);
        if(userBehaviorEntryList == null || userBehaviorEntryList.isEmpty()){
            return ;
        }
        boolean isClear = true;
        CopyOnWriteArrayList<UserBehaviorEntry> tempList = new CopyOnWriteArrayList<>();
        tempList.addAll(userBehaviorEntryList);
        for (UserBehaviorEntry userBehaviorEntry : tempList){
            if(!TextUtils.isEmpty(userBehaviorEntry.getEventCode())){
                isClear = false;
                break;
            }
        }
        //仅当全部埋点都为空时，移除第一条无埋点的数据
        for (UserBehaviorEntry userBehaviorEntry : tempList){
            if(isClear) {
                if (userBehaviorEntry != null && TextUtils.isEmpty(userBehaviorEntry.getEventCode())) {
                    // Removing from a CopyOnWriteArrayList inside for-each is allowed, because the
                    // loop walks a snapshot.
                    tempList.remove(userBehaviorEntry);
                    break;
                }
            }
        }
        if(isClear && userBehaviorEntryMap!= null) {
            // The stored list is now the CopyOnWriteArrayList copy, replacing the original list
            // object.
            userBehaviorEntryMap.put(pageName,tempList);
        }
    }
    /**
     * 统一 新建 上报 用户行为日志入口
     * @param userBehaviorEntry
     */
    protected void writeUserBehaviorToList(UserBehaviorEntry userBehaviorEntry, String eventType) {
        writeUserBehaviorToList(userBehaviorEntry,eventType,false);
    }

    /**
     * 统一 新建 上报 用户行为日志入口
     * @param userBehaviorEntry
     */
    protected void writeUserBehaviorToList(UserBehaviorEntry userBehaviorEntry, String eventType,boolean needANRCheck) {
        if (userBehaviorEntry != null && !TextUtils.isEmpty(userBehaviorEntry.getSessionID())) {
            UserBehaviorEntry userBehaviorEntryClone = (UserBehaviorEntry) userBehaviorEntry.clone();

            BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().writeUserBehaviorToList(userBehaviorEntry, eventType,needANRCheck);

            //采集发展历史
            if(BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isOpenDevelopmentHistoryAnalytics()){
                BusinessLogicManager.getInstance().getUserDevelopmentHistroyAnalyticsLogic().syncFilterDevelopmentHistoryToList(userBehaviorEntryClone, eventType);
            }
        }
    }

    /**
     * Collects the class names of tracked activities, flushes their buffers, drops the maps and
     * the stack, installs a callback that releases the analytics logic and presenter and notifies
     * the caller when the forced upload ends, then forces uploads of every enabled logic.
     */
    public void exitReport(IExitRequestCallBack exitRequestCallBack) {
        if(mActivitys != null && (!mActivitys.isEmpty())) {
            List<String> pageNames = new ArrayList<>();
            for (Activity activity : mActivitys){
                String actName = activity.getClass().getName();
                pageNames.add(actName);
            }
            exitPushVerifyDataToList(pageNames);
            pageNames.clear();
            mActivitys.clear();
            mActivitys = null;
        }

        //强制上报逻辑
        userBehaviorAnalyticsLogic().setRequestOverForExitListener(new IRequestOverForExit() {
            @Override
            public void iRequestCallBackForExit() {
                //释放内存
                userBehaviorAnalyticsLogic = null;
                userBehaviorPresenter = null;
                if(exitRequestCallBack != null) {
                    // The tag tells the caller which logic has finished.
                    exitRequestCallBack.requestCallBackInterface("UserBehaviorAnalyticsLogic");
                }
                ProcessControl.getDefault().clearAll();
            }
        });

        userBehaviorAnalyticsLogic().coerceUploadReport();

        if(BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isOpenDevelopmentHistoryAnalytics()) {
            getUserDevelopmentHistroyAnalyticsLogic().coerceUploadReport();
        }

        if(BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            pageViewMonitorLogic().coerceUploadReport();
        }

        // Runs right after the uploads are started; it does not wait for the exit callback.
        recycleBeanToGC();
    }

    /**
     * Resets timing and init flags so the next initDeviceAndMission registers again, drops the
     * page-view logic and push presenter, and unregisters all receivers.
     */
    private void recycleBeanToGC() {
        pagePauseTimeMillis = 0;
        lastTime = 0;
        isInit = false;
        startUpLoadRetry = false;
        pageViewMonitorLogic = null;
        pushCLickPresenter = null;
        unRegisterBroadcastReceiver();
    }

    /**
     * 添加Activity到堆栈
     */
    private void pushActivity(Activity activity){
        if(mActivitys==null){
            mActivitys = Collections.synchronizedList(new LinkedList<Activity>());
        }
        mActivitys.add(activity);
    }

    /**
     * 从堆栈移除指定的Activity
     */
    private void popActivity(Activity activity){
        if (mActivitys != null && mActivitys.contains(activity)) {
            mActivitys.remove(activity);
        }
    }

    /**
     * 获取当前Activity
     */
    public Activity currentActivity(){
        Activity activity = null;
        if(mActivitys != null && (!mActivitys.isEmpty())) {
            activity = mActivitys.get(mActivitys.size()-1);
        }
        return activity;
    }

    /**
     * 初始化设备信息和任务
     */
    public void initDeviceAndMission() {
        if (!isInit) {
            isInit = true;

            //初始化网络检测参数
            BBNetWorkChange.getInstance(BBModuleManager.getContext()).initModule();

            //注册网络变化监听和本地广播
            registerBroadcastReceiver();

            //删除七天以外的本地数据
            SharjahDBManager.getInstance().deleteUserReportEntryOutsideSevenDay();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Setup runs before the push, so the first created activity triggers it.
        initDeviceAndMission();
        pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        countNum++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        //规则检查
        checkRuleForActivityResume();
        BBSharjahAnalysis.getInstance().setPageName(activity.getClass().getName());
        if(BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            pageViewMonitorLogic().onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Recorded on every pause, including switches between the app's own pages; only a resume
        // after going to background acts on it.
        pagePauseTimeMillis = System.currentTimeMillis();
        if(BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
            pageViewMonitorLogic().onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        countNum--;
        // Example: two activities started gives 2; the first stop gives 1, the second gives 0 and
        // the app is treated as backgrounded.
        if (countNum == 0) {
            setNeedBackGroundReturn(true);
            // Follows the same path as the home-key broadcast with reason "homekey", so the
            // development-history upload is triggered too.
            clickHomeKeyCallBack(true, "homekey");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mActivitys != null && (!mActivitys.isEmpty()) && mActivitys.contains(activity)) {
            popActivity(activity);
        }

        // Runs even for untracked activities; pushVerifyDataToList returns early when the page has
        // no buffer.
        pushVerifyDataToList(activity.getClass().getName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    /**
     * 注册广播器
     */
    public void registerBroadcastReceiver() {
        BBNetWorkChange.getInstance(BBModuleManager.getContext()).registerPageNetWorkChangeListener(this);

        registerLocalBroadcastReceiver();
        registerHomeAndScreenWatcherReceiver();
    }

    /**
     * 取消注册广播器或者监听器
     */
    public void unRegisterBroadcastReceiver() {
        BBNetWorkChange.getInstance(BBModuleManager.getContext()).unregisterPageNetWorkChangeListener(this);

        unRegisterLocalBroadcastReceiver();
        unRegisterHomeAndScreenWatcherReceiver();
    }

    /**
     * 针对网络变化的上报
     * @param oldState
     * @param newState
     */
    @Override
    @NetWorkMonitor( monitorFilter = { 1, 2 })
    public void netWorkStateChangeCallback(int oldState, int newState) {
        if (oldState != newState) {
            if (SharjahDBManager.getInstance().queryDBAllTableRecord() <= 0) {
                L.i("bb_sharjah", "网络。db已经没有数据需要上传了");
                return;
            }
            L.i("bb_sharjah", "网络变化上报策略");
            userBehaviorAnalyticsLogic().uploadRecodeInfo();
        }
    }

    /**
     * 注册本地广播收发器
     */
    private void registerLocalBroadcastReceiver() {
        // A new receiver is built on every registration.
        localBroadcastReceiver = new LocalBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        for (String item : localBroadcastAction){
            intentFilter.addAction(item);
        }
        // The action is the app's own, so the receiver is not exported (required from Android 14).
        if (Build.VERSION.SDK_INT >= 33) {
            BBModuleManager.getContext().registerReceiver(localBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            BBModuleManager.getContext().registerReceiver(localBroadcastReceiver, intentFilter);
        }
    }

    /**
     * 动态取消注册广播
     */
    private void unRegisterLocalBroadcastReceiver() {
        // The field is cleared after unregistering, so a second call skips it.
        if (localBroadcastReceiver != null) {
            BBModuleManager.getContext().unregisterReceiver(localBroadcastReceiver);
            localBroadcastReceiver = null;
        }
    }

    /**
     * 注册Home键、睡眠广播
     */
    private HomeAndScreenWatcherReceiver homeAndScreenWatcherReceiver = null;
    /**
     * Close-system-dialogs carries the home or recent-apps reason; the screen and user-present
     * actions are delivered to the same receiver.
     */
    private String[] homeAndScreenWatcherAction = new String[] {
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS,
            Intent.ACTION_SCREEN_OFF,
            Intent.ACTION_SCREEN_ON,
            Intent.ACTION_USER_PRESENT
    };

    /**
     * Registered with this as its callback and without an export flag, unlike the local receiver.
     */
    private void registerHomeAndScreenWatcherReceiver() {
        homeAndScreenWatcherReceiver = new HomeAndScreenWatcherReceiver();
        homeAndScreenWatcherReceiver.setiHomeWatchCallBack(this);
        IntentFilter intentFilter = new IntentFilter();
        for (String item : homeAndScreenWatcherAction){
            intentFilter.addAction(item);
        }
        BBModuleManager.getContext().registerReceiver(homeAndScreenWatcherReceiver, intentFilter);
    }

    private void unRegisterHomeAndScreenWatcherReceiver() {
        if (homeAndScreenWatcherReceiver != null) {
            // The callback is detached before unregistering so a late broadcast cannot call back
            // into this manager.
            homeAndScreenWatcherReceiver.setiHomeWatchCallBack(null);
            BBModuleManager.getContext().unregisterReceiver(homeAndScreenWatcherReceiver);
            homeAndScreenWatcherReceiver = null;
        }
    }

    /**
     * Home键、睡眠的回调
     * @param pressHomeKey
     * @param systemDialogReasonHomeKey
     */
    @Override
    public void clickHomeKeyCallBack(final boolean pressHomeKey, final String systemDialogReasonHomeKey) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                if (pressHomeKey) {
                    if (Math.abs(System.currentTimeMillis() - lastTime) > 3000) {
                        L.i("bb_sharjah", "到后台上报");
                        // Reports a fixed event id through the helper before the forced upload.
                        UmengAssistHelper.eventPot("z010");
                        userBehaviorAnalyticsLogic().coerceUploadReport();
                        //重试push点击上报
                        pushCLickPresenter().retry();
                    }
                    lastTime = System.currentTimeMillis();

                    // Performs the upload that checkDBAndUpload deferred while device info was
                    // missing.
                    if (startUpLoadRetry) {
                        startUpLoadRetry = false;
                        userBehaviorAnalyticsLogic().uploadRecodeInfo(true);
                    }

                    SharjahAnalysisModuleConfigBuildBean analysisModuleConfigBuildBean = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean();
                    if(analysisModuleConfigBuildBean != null){

                        //Home键和最近使用App都要上报发展分析历史
                        if(analysisModuleConfigBuildBean.isOpenDevelopmentHistoryAnalytics() && ("homekey".equals(systemDialogReasonHomeKey) ||
                                "recentapps".equals(systemDialogReasonHomeKey))) {
                            BusinessLogicManager.getInstance().getUserDevelopmentHistroyAnalyticsLogic().coerceUploadReport();
                        }

                        if(analysisModuleConfigBuildBean.isPageViewsMonitor()) {
                            // The page-view logic is told the page was left whatever the reason.
                            BusinessLogicManager.getInstance().pageViewMonitorLogic().jumpOutOfPager();
                        }
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {}
        });
    }

    /**
     * After a return from background with a recorded pause, a gap of at least 1,800,000 ms runs
     * checkDBAndUpload, e.g. 1,800,000 uploads while 1,799,999 only logs.
     */
    private void checkRuleForActivityResume() {
        if (pagePauseTimeMillis > 0 && isNeedBackGroundReturn()) {
            if ((System.currentTimeMillis() - pagePauseTimeMillis) >= 1800000L) {
                L.i("bb_sharjah", "热启动，距离上次启动30min");
                checkDBAndUpload();
            } else {
                L.i("bb_sharjah", "热启动，距离上次启动不足30min");
            }
        }
        // Cleared on every resume so later switches between pages in the foreground do not repeat
        // the check.
        setNeedBackGroundReturn(false);
    }

    public boolean isNeedBackGroundReturn() {
        return needBackGroundReturn;
    }

    public void setNeedBackGroundReturn(boolean needBackGroundReturn) {
        this.needBackGroundReturn = needBackGroundReturn;
    }

}
