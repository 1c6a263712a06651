/*
 * Central singleton of the recommendation SDK. init validates the WMRConfig, fills shared
 * singletons (market jump config, network, download, database URIs, reports, installed apps, place
 * loader), registers download and package-added receivers, restores the last requested place ids,
 * and sets isInit last. Every public entry point then returns early through isNotInit until init
 * has finished. getData records a place's config and asks PlaceDataLoader for data, while exposure
 * and click calls turn JSON beans into reports or click actions. updateBlackList queues beans for
 * delayed batch processing, and intoBackground and exit upload reports, with exit also
 * unregistering init's receivers.
 */
package com.ralbetec.jalnoren.wmrecommend.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.bbmarket.BBMarketSDKManager;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.wmrecommend.base.WMRBaseConfig;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.AudioPlayer;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListUtil;
import com.ralbetec.jalnoren.wmrecommend.core.business.DelayedReportTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.InstalledAppsManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.InstalledAppsTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.IntegerListTypeToken;
import com.ralbetec.jalnoren.wmrecommend.core.business.MarketJumpConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceConfigManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceDataLoader;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendClickHandler;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportDataTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.SaveRequestListTask;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbUriConfig;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.RecommendDataStore;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadImpl;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;
import com.ralbetec.jalnoren.wmrecommend.core.receiver.ReceiverRegistry;
import com.ralbetec.jalnoren.wmrecommend.core.receiver.SystemDownloadReceiver;
import com.ralbetec.jalnoren.wmrecommend.core.receiver.SystemInstallOrRemoveReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WMRCoreImpl implements IWMRCore{
    /**
     * A config rejected by isErrorConfig leaves this false, so a later init call may try again.
     */
    public boolean isInit;
    /**
     * Filled by initProp on a worker thread, so this and the next two flags can still read false
     * just after init returns.
     */
    public boolean isTestDefaultData;
    public boolean isDownloadAppMode;
    public boolean isHttpMode;
    /**
     * System property names read by initProp to switch the debug modes on.
     */
    public static final String PROP_TEST_MODE = "debug.wmr.jalnoren.mode";
    public static final String PROP_LOG_MODE = "debug.wmr.jalnoren.log.mode";
    public static final String PROP_HTTP_MODE = "debug.wmr.jalnoren.http.mode";
    public WMRConfig mConfig;
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    public static WMRCoreImpl INSTANCE = new WMRCoreImpl();

    public static WMRCoreImpl getInstance(){
        return INSTANCE;
    }

    @Override
    public void init(WMRConfig config) {
        // A repeated init is ignored with a log line, and the first config stays in effect.
        if (isInit) {
            WMRLog.t("WMR_CORE","已初始化");
            return;
        }
        if (isErrorConfig(config)) {
            return;
        }
        initSDK(config);
        // Thread helpers are set up before initProp and the tasks below are posted to the work and
        // database threads.
        WMRThreadUtil.init();
        initProp();
        NetworkImpl.getInstance().init(config);
        DownloadImpl.getInstance().init(config);
        RecommendDataStore.getInstance();
        DbUriConfig dbUriConfig = DbUriConfig.getInstance();
        String packageName = BBModuleManager.getContext().getPackageName();
        dbUriConfig.reportUri = Uri.parse("content://" + packageName + ".WMRContentProvider/report_data");
        dbUriConfig.deleteUri = Uri.parse("content://" + packageName + ".WMRContentProvider/report_multi_data");
        dbUriConfig.downloadUri = Uri.parse("content://" + packageName + ".WMRContentProvider/download_data");
        ReportManager reportManager = ReportManager.getInstance();
        reportManager.config = config;
        // ReportManager must already hold the config set on the line above before its task is
        // queued on the database thread.
        WMRThreadUtil.postDbWorkThread(new ReportDataTask(reportManager));
        //注册广播
        ReceiverRegistry registry = ReceiverRegistry.SingletonHolder.instance;
        Context context = BBModuleManager.getContext();
        try {
            SystemDownloadReceiver downloadReceiver = new SystemDownloadReceiver();
            IntentFilter downloadFilter = new IntentFilter();
            downloadFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
            downloadFilter.addAction("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
            context.registerReceiver(downloadReceiver, downloadFilter);
            SystemInstallOrRemoveReceiver installReceiver = new SystemInstallOrRemoveReceiver();
            IntentFilter installFilter = new IntentFilter();
            installFilter.addAction("android.intent.action.PACKAGE_ADDED");
            installFilter.addDataScheme("package");
            context.registerReceiver(installReceiver, installFilter);
            List<BroadcastReceiver> receivers = new ArrayList<>();
            receivers.add(downloadReceiver);
            receivers.add(installReceiver);
            // Receivers are filed under "<context class name>-<context hash>", the same key exit
            // rebuilds to unregister them. A registration failure is only printed and init
            // continues.
            registry.receiversByAction.put(context.getClass().getName() + "-" + context.hashCode(), receivers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        InstalledAppsManager installedAppsManager = InstalledAppsManager.getInstance();
        installedAppsManager.useInstalledList = config.isAllowToUseInstalledAppList();
        WMRThreadUtil.postWorkThread(new InstalledAppsTask(installedAppsManager));
        PlaceDataLoader placeDataLoader = PlaceDataLoader.instance;
        // Starts as an empty list, so placeIds is still a list when nothing was saved or parsing
        // below throws.
        placeDataLoader.placeIds = new ArrayList<>();
        // The saved value is a JSON list of integers, e.g. "[101,102]", read from shared
        // preferences.
        String lastRequestList = SPUtil.getString(BBModuleManager.getContext().getApplicationContext(),
                "babybuswmrsdk_config", "LAST_REQUEST_LIST", "");
        if (!TextUtils.isEmpty(lastRequestList)) {
            WMRLog.i("WMR_CORE", "lastRequestData：" + lastRequestList);
            try {
                placeDataLoader.placeIds = WMRGsonUtil.getGson()
                        .fromJson(lastRequestList, new IntegerListTypeToken(placeDataLoader).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        OperationalImpl.getInstance().init(config);
        DefaultDataImpl.getInstance().init(config);
        // Reached only after every step above has returned, so an exception thrown earlier leaves
        // isInit false.
        isInit = true;
    }

    @Override
    public void loadResourceInfoFromAssets(PlaceConfig placeConfig) {
    }

    @Override
    public void setRequestPlacesInfo(List<Integer> placeDataIds) {
        if (isNotInit()) return;
        WMRLog.i("WMR_CORE","setRequestPlacesInfo:"+ WMRGsonUtil.getGson().toJson(placeDataIds));
        PlaceDataLoader placeDataLoader = PlaceDataLoader.instance;
        // The in-memory ids are replaced at once, while saving them runs on a work thread.
        placeDataLoader.placeIds = placeDataIds;
        WMRThreadUtil.postWorkThread(new SaveRequestListTask(placeDataLoader, placeDataIds));
    }

    @Override
    public void prepareCacheData(List<Integer> placeIds) {
        // After the init check this only logs; the ids are not used.
        if (isNotInit()) return;
        WMRLog.i("WMR_CORE","prepareCacheData");
    }


    @Override
    public void getData(PlaceConfig placeConfig, IGetDataCallback iGetDataCallback) {
        if (isNotInit()) {
            if (iGetDataCallback != null) {
                // Callers get error code 10000 when init has not finished; without a callback the
                // failure is only logged.
                iGetDataCallback.fail(10000, "SDK未初始化");
            } else {
                WMRLog.e("WMR_CORE", "iGetDataCallback == null");
            }
            return;
        }
        WMRLog.i("WMR_CORE","getData start:"+WMRGsonUtil.getGson().toJson(placeConfig));
        PlaceConfigManager placeConfigManager = PlaceConfigManager.getInstance();
        if (placeConfigManager.placeConfigs == null) {
            // The map is created on first use; ConcurrentHashMap allows puts and reads from
            // different threads.
            placeConfigManager.placeConfigs = new ConcurrentHashMap<>();
        }
        // Only the first config seen for a place id is kept. The request below still uses the
        // config passed in.
        if (!placeConfigManager.placeConfigs.containsKey(placeConfig.getPlaceId())) {
            placeConfigManager.placeConfigs.put(placeConfig.getPlaceId(), placeConfig);
        }
        PlaceDataLoader.instance.requestPlaceData(placeConfig, iGetDataCallback);
    }

    @Override
    public void intoBackground() {
        if (isNotInit()) return;
        ReportManager reportManager = ReportManager.getInstance();
        WMRLog.i("WMR_数据上报", "进入后台");
        // Pending reports are uploaded and audio is stopped each time the host goes to the
        // background.
        reportManager.uploadReports();
        AudioPlayer audioPlayer = AudioPlayer.getInstance();
        WMRLog.i("WMR_音频播放", "进入后台");
        audioPlayer.stopPlayback();
    }

    @Override
    public void fromBackground() {
        if (isNotInit()) return;
        // Only makes sure the ReportManager instance exists, then logs the return to the
        // foreground.
        ReportManager.getInstance();
        WMRLog.i("WMR_数据上报", "返回前台");
    }

    @Override
    public void exposureApp(String recommendsBeanJsonData) {
        if (isNotInit()) return;
        ReportManager reportManager = ReportManager.getInstance();
        String logMsg;
        if (TextUtils.isEmpty(recommendsBeanJsonData)) {
            logMsg = "stats: data is empty";
        } else {
            // If parsing yields a null bean, no view is recorded and only a log line is written.
            RecommendsBean recommendsBean = WMRGsonUtil.getGson().fromJson(recommendsBeanJsonData, RecommendsBean.class);
            if (recommendsBean != null) {
                WMRLog.i("WMR_数据上报",
                        "stateDataFromOutside recommendsBean:" + WMRGsonUtil.getGson().toJson(recommendsBean));
                StatsBean statsBean = new StatsBean();
                // A view count of 1 marks one exposure, which ReportManager records
                // asynchronously.
                statsBean.setView(1);
                reportManager.recordStatsAsync(recommendsBean, statsBean);
                return;
            }
            logMsg = "stateDataFromOutside recommendsBean is null";
        }
        WMRLog.i("WMR_数据上报", logMsg);
    }

    @Override
    public void clickApp(String recommendsBeanJsonData) {
        if (isNotInit()) return;
        // Builds the RecommendsData that the object-based clickApp expects, with a new
        // RecommendsCallbackImpl handling the click.
        RecommendsCallbackImpl recommendsAppCallback = new RecommendsCallbackImpl();
        RecommendsData recommendsData = new RecommendsData();
        recommendsData.setIRecommendsAppCallback(recommendsAppCallback);
        recommendsData.setRecommendsBean(WMRGsonUtil.fromJson(recommendsBeanJsonData, RecommendsBean.class));
        // This callback ignores state updates and returns true from filterCallback.
        clickApp(recommendsData, new IClickActionCallback() {
            @Override
            public void actionState(int state, Map<String,String> stateDataFromOutside) {
            }

            @Override
            public boolean filterCallback() {
                return true;
            }
        });
    }

    @Override
    public void clickApp(RecommendsData recommendsData, IClickActionCallback iClickActionCallback) {
        if (isNotInit()) return;
        RecommendClickHandler.getInstance();
        // A null wrapper or bean ends the click with a log line and no action.
        if (recommendsData == null || recommendsData.getRecommendsBean() == null) {
            WMRLog.i("WMR_点击","clickAction data is null");
            return;
        }
        recommendsData.getRecommendsBean().checkIsJumpMarket();
        WMRLog.i("WMR_数据上报", "clickAction stateDataFromOutside recommendsBean:" + WMRGsonUtil.getGson().toJson(recommendsData.getRecommendsBean()));
        // The click is delegated to the callback stored in recommendsData, so callers must set
        // one.
        recommendsData.getIRecommendsAppCallback().onClick(recommendsData.getRecommendsBean(), iClickActionCallback);
    }

    @Override
    public void updateBlackList(RecommendsBean recommendsBean) {
        if (isNotInit()) return;
        // Double-checked locking creates the shared BlackListManager once, even if several threads
        // arrive together.
        if (BlackListManager.instance == null) {
            synchronized (BlackListManager.class) {
                if (BlackListManager.instance == null) {
                    BlackListManager.instance = new BlackListManager();
                }
            }
        }
        BlackListManager blackListManager = BlackListManager.instance;
        //存入闲置列表后延迟500ms处理
        WMRThreadUtil.removeUiThread(blackListManager.processTask);
        List<RecommendsBean> targetList;
        // Two lists are used in turn. New beans go into the second list while useFirstList is true
        // and into the first list otherwise.
        if (blackListManager.useFirstList) {
            WMRLog.i("WMR_黑名单处理", "b列表闲置，存入b列表");
            targetList = blackListManager.secondList;
        } else {
            WMRLog.i("WMR_黑名单处理", "a列表闲置，存入a列表");
            targetList = blackListManager.firstList;
        }
        targetList.add(recommendsBean);
        WMRThreadUtil.postUiThread(blackListManager.processTask, 500L);
    }

    @Override
    public void exit(IWMRExitListener iExitListener) {
        if (isNotInit()) return;
        //取消注册广播
        ReceiverRegistry registry = ReceiverRegistry.SingletonHolder.instance;
        Context context = BBModuleManager.getContext();
        try {
            // Rebuilds the key init used when storing the receivers, from the same context.
            String key = context.getClass().getName() + "-" + context.hashCode();
            List<BroadcastReceiver> receivers = registry.receiversByAction.get(key);
            if (receivers != null) {
                boolean removed = false;
                Iterator<BroadcastReceiver> iterator = receivers.iterator();
                while (iterator.hasNext()) {
                    BroadcastReceiver receiver = iterator.next();
                    // Only the two receiver types registered by init are unregistered and dropped
                    // from the list; any others stay.
                    if (!(receiver instanceof SystemDownloadReceiver)
                            && !(receiver instanceof SystemInstallOrRemoveReceiver)) {
                        continue;
                    }
                    removed = true;
                    context.unregisterReceiver(receiver);
                    iterator.remove();
                }
                if (removed) {
                    // The registry entry is removed once at least one receiver has been
                    // unregistered.
                    registry.receiversByAction.remove(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReportManager reportManager = ReportManager.getInstance();
        // The exit listener is handed to ReportManager before the reporting work below starts.
        reportManager.exitListener = iExitListener;
        WMRLog.i("WMR_数据上报", "退出应用");
        // DelayedReportTask runs on its own new thread, while uploadReports is also called from
        // the current thread.
        new Thread(new DelayedReportTask(reportManager)).start();
        reportManager.uploadReports();
    }

    public boolean isTestDefaultData() {
        return isTestDefaultData;
    }

    public boolean isDownloadAppMode() {
        return isDownloadAppMode;
    }

    public boolean isHttpMode() {
        return isHttpMode;
    }

    @Override
    public WMRConfig getConfig() {
        // Returns a default WMRConfig when init has stored none, so callers never get null.
        if(mConfig == null){
            mConfig = new WMRConfig();
        }
        return mConfig;
    }

    public String getPackageName(){
        return BBModuleManager.getContext().getPackageName();
    }

    public boolean isScreenVertical() {
        return getConfig().isScreenVertical();
    }

    @Override
    public String getSDKVersion() {
        return "2.1.1";
    }

    private void initSDK(WMRConfig wmrConfig) {
        WMRLog.t("WMR_CORE", "初始化");
        mConfig = wmrConfig;
        // The debug flag from the host config is applied to the shared base config before the
        // other settings are copied.
        WMRBaseConfig.setDebug(getConfig().isDebug());

        MarketJumpConfig marketJumpConfig = MarketJumpConfig.getInstance();
        marketJumpConfig.sourceAppId = wmrConfig.getBusinessId();
        WMRLog.i("WMR_源数据", "sourceAppId:" + marketJumpConfig.sourceAppId);
        // Stores the init time in milliseconds since the epoch.
        marketJumpConfig.lastRequestTime = System.currentTimeMillis();
        marketJumpConfig.runEnvironment = wmrConfig.getRunEnvironment();
        BBMarketConfig marketConfig = new BBMarketConfig();
        marketConfig.setChannel(wmrConfig.getChannel());
        marketConfig.setRunEnvironment(wmrConfig.getRunEnvironment());
        marketConfig.setHeadInDemoMode(wmrConfig.getHeadInDemoMode());
        marketConfig.setAiolosProductId(wmrConfig.getAiolosProductId());
        marketConfig.setDebug(wmrConfig.isDebug());
        BBMarketSDKManager.get().init(marketConfig);
        marketJumpConfig.packageName = BBModuleManager.getContext().getPackageName();
        marketJumpConfig.excludePersonalRecommend = wmrConfig.isDisablePersonalData();
        // Path of the external files directory with a trailing slash appended.
        marketJumpConfig.externalFilesDirPath = BBModuleManager.getContext().getExternalFilesDir(null) + "/";
        WMRLog.i("WMR_源数据", "externalFilesDirPath:" + marketJumpConfig.externalFilesDirPath);
        PackageInfo packageInfo;
        try {
            packageInfo = BBModuleManager.getContext().getPackageManager().getPackageInfo(marketJumpConfig.packageName, 0);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            // The ad tag goes to the host only when the stored flag is true (default true) and a
            // callback is set. The text falls back to "广告" when none is saved.
            if (SPUtil.getBoolean(BBModuleManager.getContext(), "babybuswmrsdk_config", "WMR_IS_SHOW_AD_TAG", true)
                    && wmrConfig.getCallback() != null) {
                String adTagText = SPUtil.getString(BBModuleManager.getContext(),
                        "babybuswmrsdk_config", "WMR_AD_TAG_TEXT", "广告");
                Map<String, String> updateUiData = new HashMap<>();
                //更新ui界面
                updateUiData.put("adTagText", adTagText);
                wmrConfig.getCallback().updateUiData(updateUiData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WMRLog.i("WMR_CORE", "设置配置信息:" + getConfig().showInfo());
        WMRLog.i("WMR_CORE", "SDK版本号:" + getSDKVersion());
    }


    private void initProp() {
        // Read synchronously, so the log lines that follow already respect it. Logging turns on
        // only when the property equals "1".
        boolean isShowLog = TextUtils.equals(BlackListUtil.getSystemProperty(PROP_LOG_MODE), "1");
        WMRBaseConfig.setShowLog(isShowLog);
        WMRLog.i("WMR_CORE", "isShowLog:" + isShowLog);
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                // One property selects the mode: "1" turns on test default data and "2"
                // download-app mode, so at most one of them is true.
                String mode = BlackListUtil.getSystemProperty(PROP_TEST_MODE);
                isTestDefaultData = TextUtils.equals(mode, "1");
                WMRLog.i("WMR_CORE", "isTestDefaultData:" + isTestDefaultData);

                isDownloadAppMode = TextUtils.equals(mode, "2");
                WMRLog.i("WMR_CORE", "isDownloadAppMode:" + isDownloadAppMode);

                String httpMode = BlackListUtil.getSystemProperty(PROP_HTTP_MODE);
                isHttpMode = TextUtils.equals(httpMode, "1");
                WMRLog.i("WMR_CORE", "isHttpMode:" + isHttpMode);
            }
        });
    }

    private boolean isErrorConfig(WMRConfig wmrConfig) {
        String e = null;
        // Checks stop at the first problem. For example, a valid channel with AiolosProductId 0
        // shows only the AiolosProductId toast and returns true.
        if (wmrConfig == null) {
            e = "wmrConfig不能为空";
        } else if (TextUtils.isEmpty(wmrConfig.getChannel())) {
            e = "渠道channel不能为空";
        } else if (isErrorParam(wmrConfig.getAiolosProductId())) {
            e = "AiolosProductId获取异常";
        } else if (isErrorParam(wmrConfig.getBusinessId())) {
            e = "BusinessId获取异常";
        }
        if (e != null) {
            WMRToastUtil.showToast(e);
        }
        return e != null;
    }

    private boolean isErrorParam(int param) {
        // Ids must be positive; 0 and negative values are rejected.
        return param <= 0;
    }

    private boolean isNotInit() {
        if (!isInit) {
            // Uses WMRLog.t, so this warning is written even when the log switch is off.
            WMRLog.t("WMR_CORE", "Core SDK未初始化");
        }
        return !isInit;
    }
}
