/*
 * Handles what a user does with a recommended app: download, install, launch, or jump to an app
 * market. startDownload, startInstall, launch and jumpMarket2 each record an after-click statistic
 * through ReportManager first. Download decisions compare the record kept by RecommendDataStore
 * with the system DownloadManager status, then show a download dialog, open a package already on
 * disk, or only report a state code. Download and install cache the bean and its callback on the
 * shared handler, keyed by the bean's toString. Market jumps read MarketJumpConfig to pick one of
 * three jump styles.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.bbmarket.BBMarketSDKManager;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsMarketData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.RecommendDataStore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.util.DownloadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendClickHandler {

    /**
     * Beans cached by cacheCallback, with no two equal beans; the field may be replaced by a fresh
     * list when found empty.
     */
    public List<RecommendsBean> recommendsList = new ArrayList<>();
    /**
     * Callbacks keyed by the bean's toString; the first callback stored for a key is kept and
     * later ones are ignored.
     */
    public Map<String, IClickActionCallback> callbackMap = new HashMap<>();
    public static RecommendClickHandler instance;

    public static RecommendClickHandler getInstance() {
        if (instance == null) {
            synchronized (RecommendClickHandler.class) {
                if (instance == null) {
                    instance = new RecommendClickHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 点击下载：正在下载时回调状态5，否则开始下载或回调状态4
     */
    public final void handleDownloadClick(RecommendsBean recommendsBean, IClickActionCallback callback) {
        // A bean with no APK data or an empty download URL is ignored and no callback fires; the
        // three log lines name every possible cause because the check does not tell them apart.
        if (recommendsBean.getRecommendsApkData() == null || TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是DownloadUrl == null");
            return;
        }
        // With no callback there is no one to notify, so the method stops before even setting the
        // click state.
        if (callback == null) {
            return;
        }
        // The click state is set to 4 before the status checks, so it is 4 whichever branch
        // follows.
        recommendsBean.setClickState(4);

        SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
        // The package key serves as unique id; with the descriptor's type and URL it is the lookup
        // key for the stored download record.
        systemDownloadBean.setUniqueId(recommendsBean.getPackageNameKey());
        systemDownloadBean.setName(recommendsBean.getAppName());
        systemDownloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
        systemDownloadBean.setShowNotification(true);

        final Context context = BBModuleManager.getContext().getApplicationContext();
        // Stays false when validation fails or no record exists, so both cases are treated as not
        // downloading.
        boolean isDownloading = false;
        if (!DownloadUtil.validateDownloadBean(context, systemDownloadBean)) {
            WMRLog.i("WMR_下载App", "无法下载");
        } else {
            DownloadBean downloadBean = RecommendDataStore.getInstance().queryDownload(systemDownloadBean.getType(), systemDownloadBean.getUniqueId(), systemDownloadBean.getUrl());
            if (downloadBean != null) {
                // Only PENDING and RUNNING count as downloading; PAUSED, FAILED, SUCCESSFUL or any
                // other status takes the not-downloading branches.
                int nStatus = DownloadUtil.queryDownloadStatus(context, downloadBean.downloadId);
                isDownloading = nStatus == DownloadManager.STATUS_PENDING || nStatus == DownloadManager.STATUS_RUNNING;
            }
        }

        // Decision table: downloading with filterCallback false reports state 5 with the package
        // key; downloading with filterCallback true does nothing; not downloading with
        // filterCallback true starts the download; not downloading with filterCallback false
        // reports state 4. Example: a RUNNING download and filterCallback returning false give
        // actionState(5, {appKey=<package key>}).
        if (isDownloading) {
            if (!callback.filterCallback()) {
                Map<String, String> map = new HashMap<>();
                map.put("appKey", recommendsBean.getPackageNameKey());
                notifyActionState(5, callback, map);
            }
        } else if (callback.filterCallback()) {
            startDownload(recommendsBean, callback);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("appKey", recommendsBean.getPackageNameKey());
            notifyActionState(4, callback, map);
        }
    }

    /**
     * Ends in one of three outcomes: a toast and a direct onConfirm when a download is pending or
     * running, opening the saved file when a finished download is still on disk and parses as a
     * package, or otherwise the download dialog.
     */
    public void startDownload(RecommendsBean recommendsBean, IClickActionCallback callback) {
        WMRLog.i("WMR_点击", "download");
        //点击后上报
        StatsBean statsBean = new StatsBean();
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setDownload(1);
        statsBean.setAfterClick(afterClick);
        ReportManager.getInstance().recordStatsAsync(recommendsBean, statsBean);

        // Here a null bean is rejected as well as missing APK data or an empty URL.
        if (recommendsBean == null || recommendsBean.getRecommendsApkData() == null || TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是DownloadUrl == null");
            return;
        }

        SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
        systemDownloadBean.setUniqueId(recommendsBean.getPackageNameKey());
        systemDownloadBean.setName(recommendsBean.getAppName());
        systemDownloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
        systemDownloadBean.setShowNotification(true);

        //在启动下载之前，缓存好recommendsBean和callback
        cacheCallback(recommendsBean, callback);

        final Context context = BBModuleManager.getContext();
        // The listener is built around this handler; in the pending or running case its onConfirm
        // is called directly and no dialog is shown.
        final DownloadDialogListener item = new DownloadDialogListener(this);

        if (!DownloadUtil.validateDownloadBean(context, systemDownloadBean)) {
            WMRLog.i("WMR_下载App", "无法下载");
            return;
        }


        //是否已经下载过了
        DownloadBean downloadBean = RecommendDataStore.getInstance().queryDownload(systemDownloadBean.getType(), systemDownloadBean.getUniqueId(), systemDownloadBean.getUrl());

        // With no stored record, control falls straight to the download dialog at the end.
        if (downloadBean != null) {
            int nStatus = DownloadUtil.queryDownloadStatus(context, downloadBean.downloadId);

            //如果下载的为安装包，确保安装包不存在后再开始下载
            if (nStatus == DownloadManager.STATUS_PENDING || nStatus == DownloadManager.STATUS_RUNNING) {
                WMRToastUtil.showToast(context, "下载中...");
                item.onConfirm();
                return;
            } else if (nStatus == DownloadManager.STATUS_SUCCESSFUL) {
                //检查本地是否存在此下载文件
                File fileJudge = new File(downloadBean.path);
                // A successful record counts only if the file still exists and PackageManager can
                // read package info from it (flag 1 is GET_ACTIVITIES); a deleted or unreadable
                // file falls through to a fresh download.
                if (fileJudge.exists()) {
                    PackageManager pm = BBModuleManager.getContext().getApplicationContext().getPackageManager();
                    PackageInfo info = pm.getPackageArchiveInfo(downloadBean.path, 1);
                    if (info != null) {
                        //安装包存在，安装已下载好的安装包
                        DownloadUtil.openDownloadedFile(context, downloadBean.path);
                        return;
                    }
                }
            }
        }

        //直接下载
        DownloadUtil.showDownloadDialog(context, systemDownloadBean, item, false);
    }

    /**
     * Opens the downloaded package only when its record is SUCCESSFUL and the file exists and
     * parses; every other case returns quietly, with no dialog and no callback.
     */
    public void startInstall(RecommendsBean recommendsBean, IClickActionCallback callback) {
        WMRLog.i("WMR_点击", "install");
        StatsBean statsBean = new StatsBean();
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setInstall(1);
        statsBean.setAfterClick(afterClick);
        ReportManager.getInstance().recordStatsAsync(recommendsBean, statsBean);

        if (recommendsBean == null || recommendsBean.getRecommendsApkData() == null || TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是DownloadUrl == null");
            return;
        }

        SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
        systemDownloadBean.setUniqueId(recommendsBean.getPackageNameKey());
        systemDownloadBean.setName(recommendsBean.getAppName());
        systemDownloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
        systemDownloadBean.setShowNotification(true);

        //在启动下载之前，缓存好recommendsBean和callback
        cacheCallback(recommendsBean, callback);

        final Context context = BBModuleManager.getContext();


        if (!DownloadUtil.validateDownloadBean(context, systemDownloadBean)) {
            WMRLog.i("WMR_下载App", "无法下载");
            return;
        }


        //是否已经下载过了
        DownloadBean downloadBean = RecommendDataStore.getInstance().queryDownload(systemDownloadBean.getType(), systemDownloadBean.getUniqueId(), systemDownloadBean.getUrl());

        // With no stored record there is nothing to install, and unlike startDownload no download
        // is offered.
        if (downloadBean == null) {
            return;
        }


        int nStatus = DownloadUtil.queryDownloadStatus(context, downloadBean.downloadId);

        // Pending, running, failed or paused records, and a successful record whose file is gone
        // or unreadable, all end the method with no action.
        if (nStatus == DownloadManager.STATUS_SUCCESSFUL) {
            //检查本地是否存在此下载文件
            File fileJudge = new File(downloadBean.path);
            if (fileJudge.exists()) {
                PackageManager pm = BBModuleManager.getContext().getApplicationContext().getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(downloadBean.path, 1);
                if (info != null) {
                    //安装包存在，安装已下载好的安装包
                    DownloadUtil.openDownloadedFile(context, downloadBean.path);
                    return;
                }
            }
        }

    }

    /**
     * Sets both the top-level launch flag and the after-click launch flag, then asks WMRApkUtil to
     * start the app by its package key; the bean is expected non-null, since its key is read
     * without a check.
     */
    public void launch(RecommendsBean recommendsBean) {
        WMRLog.i("WMR_点击", "launch");
        StatsBean statsBean = new StatsBean();
        statsBean.setLaunch(1);
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setLaunch(1);
        statsBean.setAfterClick(afterClick);
        ReportManager.getInstance().recordStatsAsync(recommendsBean, statsBean);
        WMRApkUtil.launchApp(BBModuleManager.getContext().getApplicationContext(), recommendsBean.getPackageNameKey());
    }

    /**
     * 跳转到应用市场
     */
    public void jumpMarket2(RecommendsBean recommendsBean) {
        // Flow: record a market statistic, stop with a toast when the bean has no market tag, find
        // the source market package in MarketJumpConfig.marketJson, then build JumpMarketData by
        // marketMode and pass it to BBMarketSDKManager.
        WMRLog.i("WMR_点击", "market");
        StatsBean statsBean = new StatsBean();
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setMarket(1);
        statsBean.setAfterClick(afterClick);
        ReportManager.getInstance().recordStatsAsync(recommendsBean, statsBean);

        if (recommendsBean == null) {
            WMRLog.i("WMR_跳转市场", "jumpMarketAction params error");
            return;
        }
        // 如果无法获取到marketTag(即点击市场的码)，表示手机市场不支持，则提示
        if (TextUtils.isEmpty(recommendsBean.getMarketTag())) {
            // The user gets a toast and no jump happens; the statistic above has already been
            // recorded.
            WMRToastUtil.showNoSupportMarketToast();
            return;
        }

        // pkName is the target app's package in the market; sourceAppJumpMarketPackageName below
        // is a different value, the package tied to the market entry that matches the tag.
        String pkName = recommendsBean.getCurJumpMarketPackageName();

        // 根据市场码从市场配置中查找包名，找不到时使用本应用包名
        MarketJumpConfig marketJumpConfig = MarketJumpConfig.getInstance();
        String marketTag = recommendsBean.getMarketTag();
        String sourceAppJumpMarketPackageName = null;
        if (TextUtils.isEmpty(marketTag)) {
            sourceAppJumpMarketPackageName = "";
        } else {
            boolean found = false;
            // marketJson is parsed again on each click, and the first entry whose market code
            // equals the tag supplies the package. Example: tag T with entries [{code A}, {code T,
            // pkName P}] yields P.
            if (!TextUtils.isEmpty(marketJumpConfig.marketJson)) {
                try {
                    // MarketDataListType supplies the full generic list type, so Gson builds
                    // RecommendsMarketData objects instead of generic maps.
                    List<RecommendsMarketData> marketDataList = WMRGsonUtil.getGson().fromJson(marketJumpConfig.marketJson, new MarketDataListType(marketJumpConfig).getType());
                    if (!WMRCollectionUtil.isEmpty(marketDataList)) {
                        for (RecommendsMarketData marketData : marketDataList) {
                            if (marketData.getMarketCode().equals(marketTag)) {
                                sourceAppJumpMarketPackageName = marketData.getPkName();
                                found = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure, or an entry with a null market code that throws when
                    // compared, is only printed; found stays false and the fallback below applies.
                    e.printStackTrace();
                }
            }
            // When nothing matched, including empty or unparsable JSON, this app's own package
            // name is used.
            if (!found) {
                sourceAppJumpMarketPackageName = BBModuleManager.getContext().getApplicationContext().getPackageName();
            }
        }
        WMRLog.i("WMR_跳转市场", "jumpMarketPackageName:" + pkName);

        // Stays false unless direct-jump mode sets it in one of the tag cases; a tag with no case
        // leaves it false.
        boolean isSupportCPD = false;

        //跳转直投
        if (MarketJumpConfig.getInstance().isDirectJumpMode()) {
            String tag = recommendsBean.getMarketTag();
            // The cases differ: the first needs both the bean's silent-download support and the
            // config's isSilentDownloadEnabled, the second only the bean's support, and the third
            // only the config's isDirectPushEnabled.
            switch (tag) {
                case "com.huawei.appmarket":
                    boolean supportCPD = recommendsBean.isSupportSilentDownload() && MarketJumpConfig.getInstance().isSilentDownloadEnabled;
                    WMRLog.i("WMR_跳转市场", "是否支持华为分发:" + supportCPD);
                    isSupportCPD = supportCPD;
                    break;
                case "com.lenovo.leos.appstore":
                    supportCPD = recommendsBean.isSupportSilentDownload();
                    WMRLog.i("WMR_跳转市场", "是否支持联想分发:" + supportCPD);
                    isSupportCPD = supportCPD;
                    break;
                case "com.xiaomi.market":
                    supportCPD = MarketJumpConfig.getInstance().isDirectPushEnabled;
                    WMRLog.i("WMR_跳转市场", "是否支持小米直投:" + supportCPD);
                    isSupportCPD = supportCPD;
                    break;
            }

            // Only this branch passes the app ID, and only this branch can pass true as the CPD
            // flag.
            JumpMarketData jumpMarketData = new JumpMarketData(recommendsBean.getMarketTag(), pkName, isSupportCPD);
            jumpMarketData.setSourceAppJumpMarketPackageName(sourceAppJumpMarketPackageName);
            jumpMarketData.setAppID(recommendsBean.getAppID());
            BBMarketSDKManager.get().jumpMarket(jumpMarketData);

        } else if (MarketJumpConfig.getInstance().marketMode == MarketJumpConfig.MARKET_MODE_NO_SILENT) { //跳转无静默
            Map<String, String> utmData = new HashMap<>();

            //优先取映射表里match的utm，无match则取推荐返回utm，无则为空
            if (!WMRCollectionUtil.isEmpty(PlaceConfigManager.getInstance().getUtmData2(recommendsBean.getPlaces()))) {
                utmData = new HashMap<>(PlaceConfigManager.getInstance().getUtmData2(recommendsBean.getPlaces()));
            } else if (!WMRCollectionUtil.isEmpty(recommendsBean.getUTMDataFromRecommend())) {
                utmData = new HashMap<>(recommendsBean.getUTMDataFromRecommend());
            }

            // This mode always passes false for CPD and adds UTM data but no app ID.
            JumpMarketData jumpMarketData = new JumpMarketData(recommendsBean.getMarketTag(), pkName, false);
            jumpMarketData.setSourceAppJumpMarketPackageName(sourceAppJumpMarketPackageName);
            jumpMarketData.setUtmMap(utmData);
            BBMarketSDKManager.get().jumpMarket(jumpMarketData);

        } else if (MarketJumpConfig.getInstance().isSilentMode()) { //跳转静默
            // Silent mode sends only the tag, both package names and a false CPD flag, with no UTM
            // data or app ID.
            JumpMarketData jumpMarketData = new JumpMarketData(recommendsBean.getMarketTag(), pkName, false);
            jumpMarketData.setSourceAppJumpMarketPackageName(sourceAppJumpMarketPackageName);
            BBMarketSDKManager.get().jumpMarket(jumpMarketData);
        }
    }

    /**
     * 通知其他外接的调用方，状态发生改变，需要更新ui
     */
    public final void notifyActionState(int action, IClickActionCallback callback, Map<String, String> map) {
        // Logs the state code and map, then forwards both to the callback, which must be non-null;
        // in this class handleDownloadClick sends codes 4 and 5.
        WMRLog.i("WMR_点击", "callbackActionState，state:" + action);
        WMRLog.i("WMR_点击", "callbackActionState，map:" + map);
        callback.actionState(action, map);
    }

    /**
     * 获取传入的recommendsBean是否下载完毕
     */
    public final boolean getDownloadFinished(RecommendsBean recommendsBean) {
        // Returns true only when a stored record exists, its DownloadManager status is SUCCESSFUL
        // and the file at the recorded path exists; unlike startDownload, it does not check that
        // the file parses as a package.
        if (recommendsBean.getRecommendsApkData() == null || TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i("WMR_下载App", "无法下载，可能是DownloadUrl == null");
            return false;
        }

        SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
        systemDownloadBean.setUniqueId(recommendsBean.getPackageNameKey());
        systemDownloadBean.setName(recommendsBean.getAppName());
        systemDownloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
        systemDownloadBean.setShowNotification(true);

        final Context context = BBModuleManager.getContext().getApplicationContext();


        // A descriptor that fails validation counts as not finished.
        if (!DownloadUtil.validateDownloadBean(context, systemDownloadBean)) {
            WMRLog.i("WMR_下载App", "无法下载");
            return false;
        }


        //是否已经下载过了
        DownloadBean downloadBean =
                RecommendDataStore.getInstance().queryDownload(systemDownloadBean.getType(), systemDownloadBean.getUniqueId(), systemDownloadBean.getUrl());

        if (downloadBean != null) {
            int nStatus = DownloadUtil.queryDownloadStatus(context, downloadBean.downloadId);

            if (nStatus == DownloadManager.STATUS_SUCCESSFUL) {
                //检查本地是否存在此下载文件
                File fileJudge = new File(downloadBean.path);
                if (fileJudge.exists()) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 将recommendBean和callback存起来，后面用于回调使用
     */
    public final void cacheCallback(RecommendsBean recommendsBean, IClickActionCallback callback) {
        // An empty list is replaced by a new one holding the bean; otherwise the bean is added
        // only when no equal bean is present, so repeat clicks on one bean keep a single entry.
        if (WMRCollectionUtil.isEmpty(recommendsList)) {
            recommendsList = new ArrayList<>();
            recommendsList.add(recommendsBean);
        } else if (!recommendsList.contains(recommendsBean)) {
            recommendsList.add(recommendsBean);
        }

        if (callbackMap == null) {
            callbackMap = new HashMap<>();
        }
        // Keyed by toString, so beans with the same string share one slot and the first callback
        // stored wins; a later call with a new callback for the same bean does not replace it.
        if (!callbackMap.containsKey(recommendsBean.toString())) {
            callbackMap.put(recommendsBean.toString(), callback);
        }
    }

}
