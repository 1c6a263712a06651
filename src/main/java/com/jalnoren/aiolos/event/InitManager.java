/*
 * Decides when and how start-up is reported: a one-time start sequence creates a user-active bean
 * and then sends either an init report or a device report. scheduleInit runs once and starts at
 * once when cached init data or the needed device ID exists, otherwise after a 3000 or 8000 delay.
 * setAppSetId, and setExternalMsaData after scheduleInit, call startInit as well, and initStarted
 * keeps its body to one run. shouldReportInit picks the init report when init data is missing, the
 * device registered today, or the last report was on another day. Reporters are created lazily on
 * first get, and promote info set before attachContext waits in memory until a context arrives.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.data.InitDataCache;
import com.jalnoren.aiolos.report.reporter.DeviceReporter;
import com.jalnoren.aiolos.report.reporter.EventStatsReporter;
import com.jalnoren.aiolos.report.reporter.InitReporter;
import com.jalnoren.aiolos.report.reporter.LogReporter;
import com.jalnoren.aiolos.report.reporter.TimingReporter;
import com.jalnoren.aiolos.interfaces.DelayTask;
import com.jalnoren.aiolos.interfaces.SimpleCallback;
import com.jalnoren.aiolos.interfaces.StringCallback;
import com.jalnoren.aiolos.pojo.PromoteInfoBean;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.util.DateUtils;
import com.jalnoren.aiolos.util.DeviceIdUtil;
import com.jalnoren.aiolos.util.DeviceUtil;
import com.jalnoren.aiolos.util.LocalStorage;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.NetworkUtil;
import com.jalnoren.aiolos.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 初始化逻辑管理
 */
public class InitManager {
    private Context appContext;
    /**
     * Each reporter below stays null until its getter first builds it, so read them only through
     * the getters.
     */
    private InitReporter initReporter;
    private UserActiveTimer userActiveReporter;
    private LogReporter logReporter;
    private EventStatsReporter eventReporter;
    private TimingReporter timingReporter;
    private DeviceReporter deviceReporter;
    /**
     * sdk未初始化时暂存的华为分包数据
     */
    private String pendingPromoteInfo;


    /**
     * Set by startInit so bean creation and the first report run once per process even when the
     * delayed task, setAppSetId and setExternalMsaData all call it.
     */
    private boolean initStarted = false;
    /** 标记外部主动设置Msa数据的时候onCreate是否已经执行过**/
    private boolean onCreateCalled;

    private static final InitManager instance = new InitManager();

    private InitManager() {

    }

    /**
     * 根据当前模式检查appSetId或oaid是否已获取
     *
     * @return 设备必要数据是否已就绪
     */
    private boolean hasRequiredData() {
        // With MSA support the appSetId must be non-empty, otherwise the oaid.
        return DeviceUtil.isMsaSupported() ? !TextUtils.isEmpty(AiolosConfig.appSetId) : !TextUtils.isEmpty(AiolosConfig.oaid);
    }

    /**
     * 保存华为数据
     */
    private void applyPendingPromoteInfo() {
        // A value already marked as set in storage wins and the pending one is dropped; otherwise
        // the pending value is written out.
        if (!TextUtils.isEmpty(pendingPromoteInfo)) {
            LogUtil.log("【TJINIT】:未初始化sdk时先设置华为参数");
            //已经设置华为参数
            if (isHuaweiPromoteSet()) {
                LogUtil.log("【TJINIT】:已经设置华为分包数据");
                pendingPromoteInfo = "";
                return;
            }
            saveHuaweiPromoteInfo(pendingPromoteInfo);
        }
    }

    /**
     * 缓存华为数据
     */
    private void saveHuaweiPromoteInfo(String huaweiPromoteInfo) {
        LogUtil.log("【TJINIT】:华为分包数据:" + huaweiPromoteInfo);
        // Written under a fixed key through putString2, which needs no context argument here.
        LocalStorage.putString2("HUAWEI_PROMOTE_INFO", huaweiPromoteInfo);
    }

    private void startInit() {
        if (initStarted) {
            return;
        }
        initStarted = true;
        // The session bean is created before reportInit so the init report can pick it up through
        // getOrCreateBean.
        getUserActiveReporter().createBeanForSession();
        reportInit();
    }


    public static synchronized InitManager getInstance() {
        return instance;
    }

    /**
     * 进行初始化报道或者进行设备报道
     * 需要初始化报道时进行初始化报道，否则进行设备报道
     */
    private void reportInit() {
        // With init disabled in the config neither the init report nor the device report is sent.
        if (!AiolosConfig.getConfig().isEnableToInit()) {
            //如果设置不需要进行初始化则直接return
            return;
        }

        if (shouldReportInit()) {
            LogUtil.log("【TJINIT】:进行初始化报道");
            UserActiveBean userActiveBean = getUserActiveReporter().getOrCreateBean();
            getInitReporter().report(userActiveBean);
        } else {
            LogUtil.log("【TJINIT】:进行设备报道");
            getDeviceReporter().report();
        }
    }

    /**
     * 判断是否是当天进行的激活
     * 如果进行激活则需要进行初始化报道
     *
     * @return true 需要进行报道, false 直接进行设备报道
     */
    private boolean shouldReportInit() {
        //初始化数据是否已经返回了
        String initData = InitDataCache.getInstance().getInitData();
        //如果为空需要重新请求初始化接口
        if (TextUtils.isEmpty(initData)) {
            return true;
        }
        //进行激活，从本地中存取数据
        long deviceRegister = LocalStorage.getLong2("AIOLOS_DEVICE_INIT_DATA_SAVE", 0);
        if (deviceRegister == 0) {
            //说明是已经激活的设备，需要从缓存的初始化数据中提取注册时间
            Map<String, String> initDataMap = new Gson().fromJson(initData,
                    new TypeToken<Map<String, String>>() {
                    }.getType());
            if (initDataMap != null && initDataMap.containsKey("deviceRegister")) {
                String registerTime = initDataMap.get("deviceRegister");
                if (registerTime != null) {
                    deviceRegister = Long.parseLong(registerTime);
                    // Cached so later calls skip parsing the init data.
                    LocalStorage.putLong2("AIOLOS_DEVICE_INIT_DATA_SAVE", deviceRegister);
                }
            }

        }
        if (deviceRegister == 0) {
            return true;
        }
        // Both times are compared as formatted dates, e.g. a registration earlier today gives
        // equal strings and an init report.
        String todayDateString = DateUtils.formatDate(System.currentTimeMillis());
        String dateString = DateUtils.formatDate(deviceRegister);
        // 新增用户一定要初始化
        if (TextUtils.equals(todayDateString, dateString)) {
            return true;
        }

        // 0 means no init report time has been stored yet.
        long lastReportDate = LocalStorage.getLong2("AIOLOS_DEVICE_INIT_LAST_REPORT", 0);
        //新安装的设备需要上报
        if (lastReportDate == 0) {
            return true;
        }
        //不处于一天
        String lastReportDateStr = DateUtils.formatDate(lastReportDate);
        // Otherwise one init report per day: a last report on an earlier date gives true, the same
        // date gives false.
        return !TextUtils.equals(lastReportDateStr, todayDateString);
    }


    public boolean isHuaweiPromoteSet() {
        return LocalStorage.getBooleanWithContext(Aiolos.getInstance().getContext(), "IS_ALREADY_SET_HUAWEI_PROMOTE_INFO", false);
    }

    public void scheduleInit() {
        // Only the first call proceeds; onCreateCalled also lets setExternalMsaData start init
        // directly.
        if (this.onCreateCalled) {
            return;
        }
        this.onCreateCalled = true;

        // Waits only when the cached init data and the device ID are both missing; either one
        // alone starts at once.
        if (TextUtils.isEmpty(InitDataCache.getInstance().getInitData())
                && !hasRequiredData()) {
            LogUtil.log("【TJINIT】:无缓存数据或者必要数据为空，等待必要数据");
            long delayTime = 3000;
            // The MSA path waits 8000 instead of 3000.
            if (DeviceUtil.isMsaSupported()) {
                delayTime = 8000;
            }
            //延迟上报
            ThreadUtils.postDelayed(new DelayTask() {
                @Override
                public void run() {
                    startInit();
                }
            }, delayTime);
        } else {
            LogUtil.log("【TJINIT】:本地有数据，直接进行初始化报道");
            startInit();
        }
    }

    public void markHuaweiPromoteSet() {
        LocalStorage.putBooleanWithContext(Aiolos.getInstance().getContext(), "IS_ALREADY_SET_HUAWEI_PROMOTE_INFO", true);
    }


    public UserActiveTimer getUserActiveReporter() {
        if (this.userActiveReporter == null) {
            this.userActiveReporter = new UserActiveTimer();
        }
        return this.userActiveReporter;
    }

    /**
     * Built with the shared user-active timer so device reports use the same session bean as init
     * reports.
     */
    public DeviceReporter getDeviceReporter() {
        if (this.deviceReporter == null) {
            this.deviceReporter = new DeviceReporter();
            this.deviceReporter.setUserActiveReporter(getUserActiveReporter());
        }
        return this.deviceReporter;
    }

    public TimingReporter getTimingReporter() {
        if (this.timingReporter == null) {
            this.timingReporter = new TimingReporter(Aiolos.getInstance().getContext());
        }
        return this.timingReporter;
    }

    public LogReporter getLogReporter() {
        if (this.logReporter == null) {
            this.logReporter = new LogReporter(Aiolos.getInstance().getContext());
        }
        return this.logReporter;
    }

    public EventStatsReporter getEventReporter() {
        if (this.eventReporter == null) {
            this.eventReporter = new EventStatsReporter();
        }
        return this.eventReporter;
    }

    public InitReporter getInitReporter() {
        if (this.initReporter == null) {
            this.initReporter = new InitReporter();
        }
        return this.initReporter;
    }


    /**
     * Uses appContext, so this depends on attachContext having run.
     */
    public String getAdType() {
        return DeviceUtil.isAdEnabled(appContext) ? "ad" : "";
    }

    public void attachContext(Context context) {
        this.appContext = context;
        // Pending promote info is applied here because storing it needs a context.
        applyPendingPromoteInfo();
    }


    public void onGaidFetched(String gaid) {
        LogUtil.log("【TJINIT】:获取Gaid数据,gaid=" + gaid);
    }


    /**
     * 当前app前台状态变化
     *
     * @param visible  当前是否可见
     * @param duration 持续时长
     */
    public void onForegroundChanged(boolean visible, long duration) {
        if(visible) {
            // A new bean is created for each visible session before the report choice is made.
            getUserActiveReporter().createBeanForSession();
        }
        // Duration above DeviceUtil.getReportThreshold runs the full init decision, otherwise only
        // a device report, e.g. threshold 30 and duration 45 goes through reportInit.
        if (duration > DeviceUtil.getReportThreshold()) {
            reportInit();
        } else {
            getDeviceReporter().report();
        }
    }


    public void reportDuration(long duration) {
        //判断当前前台时长是否有效，有效范围1s~6h
        if (duration < 1 || duration > 6 * 60 * 60) {
            LogUtil.log("【TJINIT】:在前台时间小于1s获大于6小时，属于无效数据，不执行设备报道");
            return;
        }
        getUserActiveReporter().saveDuration(duration);
    }

    public void reportDurationWithCallback(long duration, StringCallback callback) {
        //判断当前前台时长是否有效，有效范围1s~6h
        if (duration < 1 || duration > 6 * 60 * 60) {
            LogUtil.log("【TJINIT】:在前台时间小于1s获大于6小时，属于无效数据，直接退出");
            // An out-of-range duration answers "f" at once; in range, the same "f" comes later
            // through the timer's onDone.
            if (callback != null) {
                callback.onResult("f");
            }
            return;
        }
        // The timer's listener is replaced on each call, so only the latest callback is answered.
        getUserActiveReporter().setListener(new SimpleCallback() {
            @Override
            public void onDone() {
                if (callback != null) {
                    callback.onResult("f");
                }
            }
        });
        getUserActiveReporter().saveDuration(duration);
    }


    public void recordTiming(long duration, String type, int durationCode, long start, long end) {
        getTimingReporter().record(duration, type, durationCode, start, end);
    }

    public void recordStat(String type, int count) {
        // Without a network the stat is dropped rather than kept for later.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            return;
        }
        getLogReporter().record(type, count);
    }


    public void recordEvent(long eventValue, String eventType, Map<String, String> groupData) {
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            return;
        }
        getEventReporter().record(eventValue, eventType, groupData);
    }

    public void setExternalMsaData(Context context, String oaid,String aaid,String vaid) {
        if (context == null) {
            return;
        }
        // With MSA available the externally supplied values are ignored entirely.
        if (DeviceUtil.isMsaSupported()) {
            //msa已经正常接入不需要外部设置
            return;
        }

        LogUtil.log("【TJINIT】:外部主动设置Msa数据,oaid=" + oaid);
        // Values go into AiolosConfig, which hasRequiredData reads, and into DeviceIdUtil storage.
        AiolosConfig.oaid = oaid;
        AiolosConfig.aaid = aaid;
        AiolosConfig.vaid = vaid;
        DeviceIdUtil.setOaid(context, oaid);
        DeviceIdUtil.setAaid(context, aaid);
        DeviceIdUtil.setVaid(context, vaid);
        // Starts init only if scheduleInit already ran; otherwise scheduleInit finds the oaid
        // through hasRequiredData and can start without delay.
        if (this.onCreateCalled) {
            LogUtil.log("【TJINIT】:已经在OnCreate进行初始化");
            startInit();
        } else {
            LogUtil.log("【TJINIT】:未在OnCreate进行初始化");
        }
    }

    public void setAppSetId(String appSetId) {
        LogUtil.log("【TJINIT】:获取appSetId数据,appSetId=" + appSetId);
        AiolosConfig.appSetId = appSetId;
        DeviceIdUtil.setAppSetId(appSetId);
        // Unlike setExternalMsaData, this starts init whether or not scheduleInit has run;
        // initStarted still limits it to one run.
        startInit();
    }

    public void savePromoteInfo(String vc, String clickTime, String installCompleteTime, String trackId) {
        // The stored flag is checked only when a context exists; before attachContext the value
        // waits in pendingPromoteInfo and the check happens in applyPendingPromoteInfo.
        if (appContext != null) {
            if (isHuaweiPromoteSet()) {
                LogUtil.log("【TJINIT】:已经设置华为分包数据");
                return;
            }
        }

        PromoteInfoBean promoteInfoBean = new PromoteInfoBean();
        promoteInfoBean.setVirtualChannel(vc);
        promoteInfoBean.setClickTime(clickTime);
        promoteInfoBean.setInstallCompleteTime(installCompleteTime);
        promoteInfoBean.setTrackId(trackId);
        // The four values are serialized with Gson into the JSON string that is stored or held
        // pending.
        String huaweiPromoteInfo = new Gson().toJson(promoteInfoBean);
        //进行缓存更新
        if (appContext == null) {
            pendingPromoteInfo = huaweiPromoteInfo;
        } else {
            saveHuaweiPromoteInfo(huaweiPromoteInfo);
        }
    }
}
