/*
 * Loads the ad placement configuration and holds it in a process-wide singleton. getAds first
 * reads a cached copy from SharedPreferences; in a non-main process it can wait 5 seconds and read
 * again. Without a cached copy it falls back to an encrypted assets file. In the main process with
 * network it then requests a fresh copy through NetManager. Assets and network configs are
 * normalized by handleAllPlacement, indexed by placement id in adPlacementHashMap, and reported to
 * a PlacementLoadListener on a worker thread, with hasReturnResult separating the first delivery
 * from later ones. Observers registered with addObserver run once when a fresh network config
 * arrives and are then removed.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.ConvertUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.FileUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.strategy.server.NetManager;
import com.ralbetec.jalnoren.network.encrypt.MD5;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * AdPlacement管理类。
 */

public class AdPlacementRequestManager {


    private static final String TAG = "Config";

    /**
     * Created lazily by getInstance. It keeps the Context of the first call, and later context
     * arguments are ignored.
     */
    private static AdPlacementRequestManager mInstance;

    Context mContext;

    /**
     * Set once a getAds result has gone to the listener's success or fail, and reset at the start
     * of each delivery. It is volatile because the UI thread and worker threads both write and
     * read it.
     */
    volatile boolean hasReturnResult = false;

    public static AdPlacementRequestManager getInstance(Context context) {
        synchronized (AdPlacementRequestManager.class) {
            if (mInstance == null) {
                synchronized (AdPlacementRequestManager.class) {
                    if (mInstance == null) {
                        mInstance = new AdPlacementRequestManager(context);
                    }
                }
            }
        }
        return mInstance;
    }

    private AdPlacementRequestManager(Context context) {
        this.mContext = context;
    }

    /**
     * Null runnables and ones already registered are ignored, so each observer runs at most once
     * per notification.
     */
    public void addObserver(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (!mPlacementObserver.contains(runnable)) {
            mPlacementObserver.add(runnable);
        }
    }

    /**
     * Removing while looping works because CopyOnWriteArrayList iterates over a snapshot taken
     * when the loop starts.
     */
    public void cleanObserver() {
        if (mPlacementObserver == null || mPlacementObserver.isEmpty()) {
            return;
        }
        for (Runnable runnable : mPlacementObserver) {
            if (runnable != null) {
                deleteObserver(runnable);
            }
        }
    }

    /**
     * Empties only the in-memory index; the copy saved in preferences stays.
     */
    public void clearAdPlacement() {
        adPlacementHashMap.clear();
    }

    public void deleteObserver(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mPlacementObserver.remove(runnable);
    }

    /**
     * Reads the bundled config, base64-decodes and AES/ECB-decrypts it with PKCS5 padding, then
     * parses the "data" object. Any exception, or a missing "data" object, returns null. On
     * success the units are normalized and the in-memory index is replaced.
     */
    public AdAllPlacement getAdAllPlacementFromAssets() {
        try {
            String file = FileUtil.readStringFromAssets(mContext, "AdsConfig_Oversea.json");
            String allContentStringFromLevel = null;
            if (!TextUtils.isEmpty(file)) {
                //decrypt
                allContentStringFromLevel = new String(
                  EncryptUtils.decryptBase64AES(file.getBytes(),
                    "YOUR_AES_KEY_HERE".getBytes(), "AES/ECB/PKCS5Padding",
                    null));
                String finalAllContentStringFromLevel = allContentStringFromLevel;
                LogUtil.e(TAG, () -> "local config:" + finalAllContentStringFromLevel);
            }
            // Stays null when the asset is empty, so an empty file skips parsing and returns null.
            if (!TextUtils.isEmpty(allContentStringFromLevel)) {
                JSONObject json = new JSONObject(allContentStringFromLevel);
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    AdAllPlacement placement = (AdAllPlacement) JsonUtil.fromJson(data.toString(), new TypeToken<AdAllPlacement>(){}.getType());
                    handleAllPlacement(placement);
                    saveAllPlacemenToMemroy(placement);
                    return placement;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Callbacks waiting for a fresh network config. notifyObservers runs each one once and then
     * removes it.
     */
    private CopyOnWriteArrayList<Runnable> mPlacementObserver = new CopyOnWriteArrayList<>();

    /**
     * 根据传入的类型，从SP、assets或远端获取点位配置。
     *
     * @param strategy               子进程未从SP读取到配置时的处理方式
     * @param strategyLoadListener   获取完成的回调
     * @param thirdAnalyticsLogEvent 第三方统计事件记录器
     */
    @SuppressWarnings("Convert2Lambda")
    public void getAds(GetAdsStrategy strategy, PlacementLoadListener strategyLoadListener, IThirdAnalyticsEventRecorder thirdAnalyticsLogEvent) {

        // The preference and asset reads and the optional 5-second sleep run on a worker thread.
        // Choosing the result and starting the network request are posted to the UI thread.
        ThreadHelper.postWorkThread(new Runnable() {
            // Status codes for analyzeCallback. status starts at 3 (assets), becomes 2 when
            // preferences held a config, and becomes 1 when the network returns data.
            final int SUCCESS_NEWEST_CACHE = 1;
            final int SUCCESS_LAST_CACHE = 2;
            final int SUCCESS_LOCAL_CACHE = 3;
            final int FAILED_CACHE = -1;
            int status = 3;

            @SuppressWarnings("Convert2Lambda")
            @Override
            public void run() {
                //非主进程如果未从SP读到配置，则等待5秒后，再次读取。
                AdAllPlacement oldStrategy = getAdAllPlacementFromSP();
                // The wait happens only when all three hold: nothing in preferences, not the main
                // process, and strategy SUB_PS_LOAD_WAIT. With SUB_PS_LOAD_IMMEDIATE_LOCAL it goes
                // straight to assets. If the sleep is interrupted, the trace is printed and the
                // second read still runs.
                if (oldStrategy == null   //没读取到，且在子进程，需要等待获取
                  && !ProcessUtils.isMainProcess(JalnoRenAd.getInstance().getContext())
                  && strategy == GetAdsStrategy.SUB_PS_LOAD_WAIT//子进程等待策略下，5秒后再次读一次
                ) {
                    try {
                        LogUtil.e(() -> "非主进程，未获取到配置。可能是首次启动，与主进程同时启动造成，线程延迟5秒后再次读取");
                        Thread.sleep(5000);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                    oldStrategy = getAdAllPlacementFromSP();
                }

                // Preferences win over assets. A config from preferences keeps status 2 even if
                // the network request fails later.
                if (oldStrategy == null) {//SP缓存为空时从assets读取
                    oldStrategy = getAdAllPlacementFromAssets();
                    if (oldStrategy != null && oldStrategy.getTrafficPlatFormID() != 0) {
                        status = 3;//assets
                    }
                } else {
                    status = 2;//last sp缓存
                }
                AdAllPlacement finalOldStrategy = oldStrategy;
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the flag so this call's first result is delivered through success
                        // or fail. The delivery itself runs later, on a worker thread, inside
                        // processResult.
                        hasReturnResult = false;
                        // Non-main processes never request over the network. They deliver the
                        // cached or assets config, or fail when neither exists.
                        if (!ProcessUtils.isMainProcess(JalnoRenAd.getInstance().getContext())) {
                            if (finalOldStrategy != null) {
                                LogUtil.i(TAG, () -> "!ProcessUtils.isMainProcess() success");
                                success(finalOldStrategy, status);
                            } else {
                                LogUtil.i(TAG, () -> "!ProcessUtils.isMainProcess() fail");
                                fail();
                            }
                            return;
                        }
                        // Without an active network the main process behaves the same way: old
                        // config if present, otherwise fail.
                        if (!NetworkUtils.isNetActive()) {
                            if (finalOldStrategy != null) {
                                success(finalOldStrategy, status);
                            } else {
                                fail();
                            }
                            return;
                        }
                        //request
                        if (thirdAnalyticsLogEvent != null) {
                            thirdAnalyticsLogEvent.logEvent("AD_REQUEST_0B9302022AA");
                        }
                        if (ProcessUtils.isMainProcess(JalnoRenAd.getInstance().getContext())) {
                            AdStatManager.getInstance().addAdTrackingInfoFromGetAds(0);
                        }
                        // The analytics and stat calls above mark the start of a network request.
                        // Each outcome below records its own success or failure event.
                        NetManager.getInstance().getAds(thirdAnalyticsLogEvent, new NetManager.IGetPlacesCallback() {
                            @Override
                            public void onFail(String errmsg) {
                                LogUtil.i(TAG, () -> "getAds onFail" + errmsg);
                                if (ProcessUtils.isMainProcess(JalnoRenAd.getInstance().getContext())) {
                                    AdStatManager.getInstance().addAdTrackingInfoFromGetAds(2);
                                }
                                if (thirdAnalyticsLogEvent != null) {
                                    thirdAnalyticsLogEvent.logEvent("AD_REQUEST_FAIL_0B9302022AC");
                                }
                                // A failed request falls back to the old config and keeps its
                                // status, 2 for preferences or 3 for assets.
                                if (finalOldStrategy != null) {//请求失败时使用旧配置
                                    success(finalOldStrategy, status);
                                } else {
                                    fail();
                                }
                            }

                            @Override
                            public void onSuccess(AdPlacementResponse adPlacementResponse) {
                                LogUtil.i(TAG, () -> "getAds onSuccess");
                                AdAllPlacement data = null;
                                // A response counts as success only when both it and its data are
                                // non-null; otherwise the old config is used below.
                                if (adPlacementResponse != null && adPlacementResponse.getData() != null) {
                                    if (thirdAnalyticsLogEvent != null) {//request success
                                        thirdAnalyticsLogEvent.logEvent("AD_REQUEST_SUCCESS_0B9302022AB");
                                    }
                                    status = SUCCESS_NEWEST_CACHE;
                                    if (ProcessUtils.isMainProcess(JalnoRenAd.getInstance().getContext())) {
                                        AdStatManager.getInstance().addAdTrackingInfoFromGetAds(1);
                                    }
                                    data = adPlacementResponse.getData();
                                    // The new config is normalized, indexed and handed to
                                    // observers right away on the callback's thread, before it is
                                    // persisted.
                                    handleAllPlacement(data);
                                    saveAllPlacemenToMemroy(data);
                                    notifyObservers();
                                    AdAllPlacement finalData = data;
                                    // Writing to preferences is delayed by 1000 ms on a worker
                                    // thread. If a result has already reached the listener by
                                    // then, onSpUpdated signals that the stored copy now holds the
                                    // new config.
                                    ThreadHelper.postWorkThread(new Runnable() {
                                        @Override
                                        public void run() {//耗时
                                            saveAllPlacementToSP(mContext, finalData);
                                            if (hasReturnResult) {
                                                if (strategyLoadListener != null) {
                                                    strategyLoadListener.onSpUpdated();
                                                }
                                            }

                                        }

                                    }, 1000);
                                    //注意，这里的 data 是异步写入SP，有可能还没写进SP里面
                                } else {
                                    if (thirdAnalyticsLogEvent != null) {
                                        thirdAnalyticsLogEvent.logEvent("AD_REQUEST_FAIL_0B9302022AC");
                                    }
                                }
                                // Fresh data is reported with status 1. Otherwise the old config
                                // keeps status 2 or 3, and with no config at all fail() is called.
                                if (data != null) {
                                    success(data, status);
                                } else {
                                    if (finalOldStrategy != null) {//没有新数据时使用旧配置
                                        success(finalOldStrategy, status);
                                    } else {
                                        fail();
                                    }
                                }
                            }
                        });
                    }

                    // Logs the no-cache event and delivers null. processResult turns null into
                    // listener.fail(AdError.PLACEMENT_CONFIG), or drops it if a result was already
                    // delivered.
                    final void fail() {
                        analyzeCallback(FAILED_CACHE);
                        processResult(null);
                    }

                    // Maps 1, 2 and 3 to the newest, last and local cache events; any other value,
                    // such as FAILED_CACHE, logs the no-cache event. Only the main process records
                    // these events.
                    private void analyzeCallback(int i) {
                        if (ProcessUtils.isMainProcess(JalnoRenAd.getInstance().getContext())) {//只在主进程做此调用
                            if (thirdAnalyticsLogEvent != null) {
                                thirdAnalyticsLogEvent.logEvent(
                                  i == SUCCESS_NEWEST_CACHE ? "AD_NEWEST_CACHE_0B9302022AD" :
                                    (i == SUCCESS_LAST_CACHE ? "AD_LAST_CACHE_0B9302022AE" :
                                      (i == SUCCESS_LOCAL_CACHE ? "AD_LOCAL_CACHE_0B9302022AF" : "AD_NONE_CACHE_0B9302022AG")));
                            }
                        }
                    }

                    // Delivers on a worker thread. If hasReturnResult is still false, it is set
                    // and success or fail is called. If it is already true, because the flag lives
                    // on the singleton and is shared by every getAds call, a non-null result goes
                    // to overTimeSuccess and a null one is dropped.
                    private void processResult(AdAllPlacement placement) {
                        ThreadHelper.postWorkThread(new Runnable() {
                            @Override
                            public void run() {
                                //超时
                                if (hasReturnResult) {
                                    if (placement != null && strategyLoadListener != null) {
                                        strategyLoadListener.overTimeSuccess(placement);
                                    }
                                } else {
                                    hasReturnResult = true;
                                    if (strategyLoadListener != null) {
                                        if (placement != null) {
                                            strategyLoadListener.success(placement);
                                        } else {
                                            strategyLoadListener.fail(AdError.PLACEMENT_CONFIG);
                                        }
                                    }
                                }
                            }
                        });
                    }

                    // Every result goes through here or fail(), so the analytics event is logged
                    // before the listener is called.
                    final void success(AdAllPlacement d, int state) {
                        analyzeCallback(state);
                        processResult(d);
                    }


                });
            }
        });

    }

    /**
     * Uses SUB_PS_LOAD_WAIT, so a child process waits 5 seconds before falling back to assets.
     */
    public void getAds(PlacementLoadListener strategyLoadListener, IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder) {
        getAds(GetAdsStrategy.SUB_PS_LOAD_WAIT, strategyLoadListener, thirdAnalyticsEventRecorder);
    }


    private final String SP_ALL_PLACEMENT_KEY = "ALL_PLACEMENT_KEY";


    //将配置按点位ID缓存到内存
    final void saveAllPlacemenToMemroy(AdAllPlacement adAllPlacement) {
        adPlacementHashMap.clear();
        MaterialHelper.setEnable(adAllPlacement.isMaterialReportEnable());
        MaterialHelper.setRate(adAllPlacement.getMaterialReportRate());
        if (adAllPlacement.getPlaces() == null || adAllPlacement.getPlaces().isEmpty()) {
            return;
        }
        for (AdPlacement adPlacement : adAllPlacement.getPlaces()) {
            // Entries with a null or empty id are skipped. A repeated id keeps the later
            // placement.
            if (adPlacement != null && !TextUtils.isEmpty(adPlacement.getPlacementId())) {
                adPlacementHashMap.put(adPlacement.getPlacementId(), adPlacement);
            }
        }
    }


    /**
     * Each observer runs on the calling thread and is then removed. Because the list is
     * copy-on-write, removal during the loop is allowed. An observer that throws stops the loop,
     * and the exception reaches the caller.
     */
    public void notifyObservers() {
        for (Runnable runnable : mPlacementObserver) {
            if (runnable != null) {
                runnable.run();
                deleteObserver(runnable);
            }
        }
    }

    /**
     * Stores the whole config as one JSON string under SP_ALL_PLACEMENT_KEY. Serialization or
     * write errors are printed and ignored.
     */
    public void saveAllPlacementToSP(Context context, AdAllPlacement oldData) {
        try {
            SPUtil.putString(context, "babybusadsdk", SP_ALL_PLACEMENT_KEY, JsonUtil.toJson(oldData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also replaces the in-memory index, but handleAllPlacement is not run, so unit fields are
     * only those restored from the saved JSON. An empty value or a parse failure returns null.
     */
    public AdAllPlacement getAdAllPlacementFromSP() {
        try {
            String placementStr = SPUtil.getString(mContext, "babybusadsdk", SP_ALL_PLACEMENT_KEY, "");
            if (!TextUtils.isEmpty(placementStr)) {
                AdAllPlacement placement = (AdAllPlacement) JsonUtil.fromJson(placementStr, new TypeToken<AdAllPlacement>(){}.getType());
                saveAllPlacemenToMemroy(placement);
                return placement;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Placement id to placement. The getter returns this live map, so changes made by callers
     * affect the index itself.
     */
    private ConcurrentHashMap<String, AdPlacement> adPlacementHashMap = new ConcurrentHashMap<>();


    public ConcurrentHashMap<String, AdPlacement> getAdPlacementHashMap() {
        return adPlacementHashMap;
    }

    /**
     * Returns null when the id is not indexed. A null placementId throws NullPointerException,
     * because ConcurrentHashMap rejects null keys.
     */
    public AdPlacement getAdPlacementInCache(String placementId) {
        AdPlacement mAdPlacement = adPlacementHashMap.get(placementId);

        return mAdPlacement;

    }

    /**
     * Both maps are TreeMaps keyed by the numeric placement id, so they iterate in ascending
     * order. For example, ids "12", "3" and "abc" give keys 3 then 12. "abc" fails parseInt, its
     * trace is printed and it is skipped. A null config or one without places returns two empty
     * maps.
     */
    public Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> getAvailablePlacementIdList(AdAllPlacement adAllPlacement) {
        Map<Integer, BPlacementConfig> idList;
        Map<Integer, AdPlacement> idAdPlacementMap;
        idList = new TreeMap<>();
        idAdPlacementMap = new TreeMap<>();
        Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> pair = new Pair<>(idList, idAdPlacementMap);
        if (adAllPlacement == null) {
            return pair;
        }
        if (adAllPlacement.getPlaces() == null || adAllPlacement.getPlaces().isEmpty()) {
            return pair;
        }
        for (AdPlacement adPlacement : adAllPlacement.getPlaces()) {
            //无效点位
            if (adPlacement == null || TextUtils.isEmpty(adPlacement.getPlacementId())) {
                continue;
            }
            String placementId = adPlacement.getPlacementId();
            try {
                idList.put(Integer.parseInt(placementId), new BPlacementConfig(adPlacement));
                idAdPlacementMap.put(Integer.parseInt(placementId), adPlacement);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pair;
    }


    public boolean isHasReturnResult() {
        return hasReturnResult;
    }

    /**
     * Copies the top-level traffic platform id onto each place. Each unit gets its placement id, a
     * provider type derived from its advertiser id, and a hybrid type from provider, format and
     * style. Only OWN and WEMEDIA units also get a generated unit id and cache time; other units
     * keep the values they came with.
     */
    public void handleAllPlacement(AdAllPlacement oldData) {
        List<AdPlacement> places = oldData.getPlaces();
        if (places == null || places.isEmpty()) {
            //无效
            return;
        }
        for (AdPlacement place : places) {
            place.setTrafficPlatFormID(oldData.getTrafficPlatFormID());
            List<AdPlacement.AdUnit> adUnitList = place.getAdUnitList();
            if (adUnitList == null || adUnitList.isEmpty()) {
                continue;
            }
            for (AdPlacement.AdUnit adUnit : adUnitList) {
                if (adUnit == null) {
                    continue;
                }
                adUnit.setPlacementId(place.getPlacementId());
                adUnit.setAdProviderType(ConvertUtil.convertAdVertiserIdToAdProviderType(adUnit.getAdVertiserID()));
                adUnit.setHybridType(ConvertUtil.convertStyleIdToHybridType(adUnit.getAdProviderType(), place.getFormat(), adUnit.getStyleID()));
                // OWN units with data hash the JSON of their data list, so equal content gives an
                // equal id. OWN units without data hash a random UUID, so each call gives a new
                // id. WEMEDIA units hash their toString().
                String unitIDOrg = null;
                if (AdProviderType.OWN == adUnit.getAdProviderType()) {
                    List<AdPlacement.AdUnit.AdOwnData> r = adUnit.getAdOwnDataList();
                    if (r != null && !r.isEmpty()) {
                        unitIDOrg = JsonUtil.toJson(r);
                    } else {
                        unitIDOrg = UUID.randomUUID().toString();
                    }
                } else if (AdProviderType.WEMEDIA == adUnit.getAdProviderType()) {
                    unitIDOrg = adUnit.toString();
                } else {//其他类型不处理
                    continue;
                }
                // Keeps only the first five characters of the digest as the unit id.
                String unitId = MD5.md5(unitIDOrg);
                unitId = unitId.substring(0, 5);
                adUnit.setUnitId(unitId);
                // Cache time is set to 1440, computed as 24 × 60.
                adUnit.setCacheTime(24 * 60);
            }
        }
    }

    /**
     * Controls what a non-main process does when preferences hold no config.
     */
    public enum GetAdsStrategy {
        SUB_PS_LOAD_WAIT,//子进程未从SP读到时，等待5秒后再读一次
        SUB_PS_LOAD_IMMEDIATE_LOCAL//子进程未从SP读到时，立即从assets中读
    }

    /**
     * success and fail report the first result of a getAds call. overTimeSuccess reports a
     * non-null result that arrives after one was already delivered. onSpUpdated fires after a
     * fresh network config has been written to preferences, and does nothing by default.
     */
    public interface PlacementLoadListener {

        void success(AdAllPlacement newData);

        void fail(AdError e);

        /**
         * 超时的成功回调
         */
        void overTimeSuccess(AdAllPlacement newData);

        default void onSpUpdated() {

        }
    }
}
