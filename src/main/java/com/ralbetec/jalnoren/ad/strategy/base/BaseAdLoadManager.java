/*
 * Loads ads for one placement and scene. loadAd checks the network, then on a worker thread makes
 * a request id, copies placement config into the param and rejects the call while a load is still
 * running. enterWaterfallList then applies placement caps, filters ad units by per-unit caps,
 * splits the survivors into normal and C2S bidding lists and hands them to a format-specific
 * mediation manager from the subclass. Every failure goes through onCallbackFail, which posts the
 * listener's onFail to the UI thread and records an SDK load-fail event. mIsLoading, mRequestId,
 * mMediaionManager and mHistoryMediationManager carry the load state between calls; setLoaded and
 * setLoadFail clear the loading flag.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.common.AdStatusException;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdEventManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillBannerBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillInterstitialBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillSplashBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillVideoPatchBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.ConfigConverter;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.SDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Subclasses bind T to one format's param type and must implement createFormatMediationManager.
 * The current mediation manager is what isLoaded, getAvailableBAdInfo, pause and resume delegate
 * to.
 */
public abstract class BaseAdLoadManager<T extends AdParam.Base> {

    protected String mPlacementId;
    protected String mScene;
    /**
     * Starts empty so that isLoading returns false before the first waterfall has stored a request
     * id.
     */
    protected String mRequestId = "";
    /**
     * Set in enterWaterfallList only when at least one ad unit reaches a bidding list, and cleared
     * by setLoaded and setLoadFail.
     */
    protected boolean mIsLoading;
    /**
     * Replaced on every waterfall entry; it stays null until the first load gets past all checks.
     */
    protected BaseMediationManager<T> mMediaionManager;
    /**
     * Set through setMediaionManagerAfterShow; both close methods use it once and then null it, so
     * a second close only logs.
     */
    private BaseMediationManager<T> mMediaionManagerAfterShow;
    /**
     * Keyed by request id. Each waterfall entry clears the map and stores only the new manager, so
     * isLoading can look up the current request's manager.
     */
    protected ConcurrentHashMap<String, BaseMediationManager<T>> mHistoryMediationManager = new ConcurrentHashMap<>(5);
    protected Context mApplicationContext;
    protected static final String TAG = "SDK";
    private static final String TAG_BIDDING = "Bidding";
    /**
     * setLoadFail sets this flag and the start time below only on the first failure, and setLoaded
     * resets both.
     */
    private boolean mIsInLoadFailInterval;
    private long mLoadFailStartTime;

    public BaseAdLoadManager(Context context, String placementId, String scene) {
        // An Activity is swapped for its application context so the field never holds the Activity
        // itself; any other context is kept as given.
        this.mApplicationContext = context instanceof Activity ? context.getApplicationContext() : context;
        this.mPlacementId = placementId;
        this.mScene = scene;
    }

    /**
     * A null or empty list throws code 504 with reason 15; the caller's catch turns this into a
     * failure callback.
     */
    private void checkHasAdSource(List<AdPlacement.AdUnit> adUnitList, AdTrackInfo trackInfo) {
        if (adUnitList == null || adUnitList.size() == 0) {
            LogUtil.iP(mPlacementId, TAG, () -> "unit list is null");
            trackInfo.setReason(15);
            throw new AdStatusException(ErrorCode.getErrorCode("504"));
        }
    }

    /**
     * Checks run in a fixed order (day cap, hour cap, hourly request failures, show interval), and
     * the first one that fails throws. A cap of zero or less disables its check, and a missing
     * bean counts as zero. Example: capsByDay 5 with dayShowCount 5 gives 5 >= 5, so it throws
     * code 303 with reason 11.
     */
    private void checkLimitForAdPlacement(String placementId, AdPlacement adPlacement, PlacementImpressionBean placementImpressionBean, FailBean failBean, AdTrackInfo trackingInfo, boolean isCache) {
        int capsByDay = adPlacement.getCapsByDay();
        int capsByHour = adPlacement.getCapsByHour();
        int requestFailureLimitHour = adPlacement.getRequestFailureLimitHour();

        int placementHourShowCount = placementImpressionBean != null ? placementImpressionBean.hourShowCount : 0;
        int placementDayShowCount = placementImpressionBean != null ? placementImpressionBean.dayShowCount : 0;
        int placementReqFail = failBean == null ? 0 : failBean.hourPlacementRequestCount;
        if (capsByDay > 0 && placementDayShowCount >= capsByDay) {
            LogUtil.e(() -> "placement show day cap error");
            trackingInfo.setReason(11);
            throw new AdStatusException(ErrorCode.getErrorCode("303", "placement show day cap error"));
        }
        if (capsByHour > 0 && placementHourShowCount >= capsByHour) {
            LogUtil.e(() -> "placement show hour cap error");
            trackingInfo.setReason(12);
            throw new AdStatusException(ErrorCode.getErrorCode("303", "placement show hour cap error"));
        }
        if (requestFailureLimitHour > 0 && placementReqFail >= requestFailureLimitHour) {
            LogUtil.e(() -> "placement requestFail hour cap error");
            trackingInfo.setReason(19);
            throw new AdStatusException(ErrorCode.getErrorCode("303", "placement requestFail hour cap error"));
        }
        // isLoaded passes isCache true, so the interval is always checked for a cached ad. A
        // preload coming through enterWaterfallList skips this check.
        boolean needCheckShowIntervalForPlacement = isCache || !trackingInfo.isPreLoad();
        if (needCheckShowIntervalForPlacement && AdShowIntervalManager.getInstance().isPlacementInShowInterval(mApplicationContext, placementId, adPlacement.getShowIntervalLimitMs())) {
            LogUtil.e(() -> "placement showInterval error");
            trackingInfo.setReason(13);
            throw new AdStatusException(ErrorCode.getErrorCode("304", "placement showInterval error"));
        }
    }

    /**
     * Each unit lands in exactly one of the two lists. isRequestLimit also records a load-fail
     * event for every unit it rejects.
     */
    private void checkRequestLimitForAdUnit(AdPlacement adPlacement, List<AdPlacement.AdUnit> adUnitList, List<AdPlacement.AdUnit> filteredAdUnitList, List<AdPlacement.AdUnit> adPlacementOutCap, PlacementImpressionBean placementImpressionBean, AdTrackInfo trackingInfo) {
        for (AdPlacement.AdUnit adUnit : adUnitList) {
            boolean isLimit = isRequestLimit(adPlacement, trackingInfo.getPlacementId(), trackingInfo, placementImpressionBean, adUnit);
            if (isLimit) {
                adPlacementOutCap.add(adUnit);
            } else {
                filteredAdUnitList.add(adUnit);
            }
        }
    }

    /**
     * Runs on the worker thread from loadAd. It throws out the request on placement-level limits,
     * filters units, records the traffic request, sorts units by bidding type and then starts a
     * fresh mediation manager for this request id.
     */
    private void enterWaterfallList(Context context, String placementId, String requestId, AdPlacement adPlacement, AdTrackInfo trackingInfo, LoadParams loadParams) {
        CopyOnWriteArrayList<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
        PlacementImpressionBean placementImpressionBean = null;
        FailBean failBean = null;
        List<AdPlacement.AdUnit> filteredAdUnitList;
        try {
            checkHasAdSource(adUnitList, trackingInfo);
            placementImpressionBean = AdLimitManager.getInstance(context).getPlacementImpressionInfo(placementId);
            failBean = AdFailManager.getInstance(context).getFailBeanWithPlacementId(placementId);
            checkLimitForAdPlacement(placementId, adPlacement, placementImpressionBean, failBean, trackingInfo, false);
            filteredAdUnitList = new ArrayList<>();
            checkRequestLimitForAdUnit(adPlacement, adUnitList, filteredAdUnitList, new ArrayList<AdPlacement.AdUnit>(), placementImpressionBean, trackingInfo);
        } catch (AdStatusException e) {
            int placementHourShowCount = placementImpressionBean != null ? placementImpressionBean.hourShowCount : 0;
            int placementDayShowCount = placementImpressionBean != null ? placementImpressionBean.dayShowCount : 0;
            int placementHourRequestFailCount = failBean != null ? failBean.hourPlacementRequestCount : 0;
            CommonSDKUtil.adPacementLogWhenCap(placementId, trackingInfo, e.reason, adPlacement, placementHourShowCount, placementDayShowCount, placementHourRequestFailCount);
            onCallbackFail(trackingInfo, e, loadParams);
            return;
        } catch (Throwable throwable) {
            onCallbackFail(trackingInfo, throwable, loadParams);
            return;
        }
        // Every unit was capped, so the request fails with code 505 and reason 16 and never starts
        // a mediation manager.
        if (filteredAdUnitList.size() == 0) {
            AdError adError = ErrorCode.getErrorCode("505");
            trackingInfo.setReason(16);
            onCallbackFail(trackingInfo, adError, loadParams);
            return;
        }
        // The traffic request is recorded only after at least one unit survives filtering.
        trackingInfo.setLoad(true);
        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(AdTrackManager.TYPE_TRAFFIC_REQUEST, trackingInfo);
        List<AdPlacement.AdUnit> adUnitNormalBiddingList = new ArrayList<>();
        List<AdPlacement.AdUnit> adUnitC2sList = new ArrayList<>();
        // bidding types 0 and 1 run in the normal list, type 2 in the C2S list
        for (AdPlacement.AdUnit adUnit : filteredAdUnitList) {
            // Null units are skipped, and so is any unit whose bidding type is not 0, 1 or 2: it
            // goes into neither list.
            if (adUnit == null) {
                continue;
            }
            if (adUnit.getBiddingType() == 1 || adUnit.getBiddingType() == 0) {
                adUnit.setBiddingWin(false);
                adUnit.setC2sBidingType(false);
                adUnitNormalBiddingList.add(adUnit);
            } else if (adUnit.getBiddingType() == 2) {
                // Type 2 units have their result-sent and win flags reset. AdBusinessUtils decides
                // from the param class, provider and hybrid type whether a unit bids in C2S price
                // mode.
                adUnit.setHasSendBiddingResult(false);
                adUnit.setBiddingWin(false);
                boolean isC2SBidding = AdBusinessUtils.isPriceC2SMode(loadParams.getParam().getClass(),
                        adUnit.getAdProviderType(), adUnit.getHybridType());
                if (isC2SBidding) {
                    adUnit.setC2sBidingType(true);
                } else {
                    adUnit.setC2sBidingType(false);
                }
                adUnitC2sList.add(adUnit);
            }
        }
        int c2sBiddingCount = adUnitC2sList.size();
        int normalBiddingCount = adUnitNormalBiddingList.size();
        // If every surviving unit was null or of another bidding type, both lists are empty and
        // mIsLoading stays false, yet the manager below is still created and initialised.
        if (c2sBiddingCount + normalBiddingCount > 0) {
            mIsLoading = true;
        }
        // The request id is stamped on the placement and on every unit in its list, including the
        // ones filtered out above.
        adPlacement.setRequestId(requestId);
        List<AdPlacement.AdUnit> placementAdUnitList = adPlacement.getAdUnitList();
        if (placementAdUnitList != null) {
            for (AdPlacement.AdUnit adUnit : placementAdUnitList) {
                if (adUnit == null) {
                    continue;
                }
                adUnit.setRequestId(requestId);
            }
        }
        // The history map is cleared before the new manager goes in. Older managers were already
        // told to cancel in loadAd and can no longer be reached through the map.
        mMediaionManager = createFormatMediationManager(loadParams);
        mRequestId = requestId;
        mHistoryMediationManager.clear();
        mHistoryMediationManager.put(requestId, mMediaionManager);
        mMediaionManager.init(placementId, requestId, adPlacement, loadParams, mScene, adUnitC2sList, adUnitNormalBiddingList);
    }

    /**
     * preLoadNext is copied from the placement only when the API value does not have priority.
     * showLogo is always overwritten, and the format-specific config is then applied.
     */
    private void getParamFromAdPlacement(AdParam.Base param, AdPlacement adPlacement) {
        if (param == null || adPlacement == null) {
            return;
        }
        if (!param.isPreLoadNextApiPriority()) {
            boolean isPreLoad = adPlacement.isPreLoad();
            param.setPreLoadNext(isPreLoad);
        }
        param.setShowLogo(adPlacement.isShowLogo());
        parseConfigValue(param, adPlacement);
    }

    /**
     * Returns true when the unit must be skipped. Impression counts and the last show time come
     * from this unit's ad-source impression info, and failure counts from its placement and
     * ad-source fail bean; each is zero when absent. The first check that hits sets the reason and
     * error, and a load-fail event is sent.
     */
    private boolean isRequestLimit(AdPlacement placement, String placementId, AdTrackInfo trackingInfo, PlacementImpressionBean placementImpressionBean, AdPlacement.AdUnit adUnit) {
        TrackingInfoUtil.fillTrackingInfoInIsRequestLimit(placement, trackingInfo, adUnit);
        FailBean failBeanWithPlacementIdAndAdSourceId = AdFailManager.getInstance(JalnoRenAd.getInstance().getContext())
                .getFailBeanWithPlacementIdAndAdSourceId(placementId, adUnit.getUnitId());
        PlacementImpressionBean.AdSourceImpressionInfo adSourceImpressionInfo = null;
        if (placementImpressionBean != null) {
            adSourceImpressionInfo = placementImpressionBean.getAdSourceImpressInfo(adUnit.unitId);
        }
        int placementHourShowCount = adSourceImpressionInfo != null ? adSourceImpressionInfo.hourShowCount : 0;
        int placementDayShowCount = adSourceImpressionInfo != null ? adSourceImpressionInfo.dayShowCount : 0;
        long showTime = adSourceImpressionInfo != null ? adSourceImpressionInfo.showTime : 0;

        int placementHourRequestFailCount = failBeanWithPlacementIdAndAdSourceId != null ? failBeanWithPlacementIdAndAdSourceId.hourSourceRequestCount : 0;
        int placementHourSourceFailCount = failBeanWithPlacementIdAndAdSourceId != null ? failBeanWithPlacementIdAndAdSourceId.hourSourceShowCount : 0;

        // A unit with a provider type and a non-empty unit id goes into the cap checks; any other
        // unit is rejected with reason 1 and code 300.
        if (adUnit.getAdProviderType() != null &&
                (adUnit.getAdProviderType() == AdProviderType.OWN && adUnit.getAdProviderType() == AdProviderType.WEMEDIA ||
                        !TextUtils.isEmpty(adUnit.getUnitId()))) {
            int reason = 0;
            AdError adError = null;
            if (adUnit.capsByDay > 0 && placementDayShowCount >= adUnit.capsByDay) {
                CommonSDKUtil.adUnitLogWhenCap(placementId, trackingInfo, "AdUnit Out of capsByDay", adUnit, placementHourShowCount, placementDayShowCount, placementHourRequestFailCount, placementHourSourceFailCount);
                reason = 2;
                adError = ErrorCode.getErrorCode("303", "adUnit Out of capsByDay");
            } else if (adUnit.capsByHour > 0 && placementHourShowCount >= adUnit.capsByHour) {
                CommonSDKUtil.adUnitLogWhenCap(placementId, trackingInfo, "AdUnit Out of capsByHour", adUnit, placementHourShowCount, placementDayShowCount, placementHourRequestFailCount, placementHourSourceFailCount);
                reason = 3;
                adError = ErrorCode.getErrorCode("303", "adUnit Out of capsByHour");
            } else if (adUnit.requestFailureLimitHour > 0 && placementHourRequestFailCount >= adUnit.requestFailureLimitHour) {
                CommonSDKUtil.adUnitLogWhenCap(placementId, trackingInfo, "AdUnit Out of capsByHour RequestFailure", adUnit, placementHourShowCount, placementDayShowCount, placementHourRequestFailCount, placementHourSourceFailCount);
                reason = 7;
                adError = ErrorCode.getErrorCode("303", "adUnit Out of capsByHour RequestFailure");
            } else if (adUnit.showFailureLimitHour > 0 && placementHourSourceFailCount >= adUnit.showFailureLimitHour) {
                CommonSDKUtil.adUnitLogWhenCap(placementId, trackingInfo, "AdUnit Out of capsByHour ShowFailure", adUnit, placementHourShowCount, placementDayShowCount, placementHourRequestFailCount, placementHourSourceFailCount);
                reason = 8;
                adError = ErrorCode.getErrorCode("303", "adUnit Out of capsByHour ShowFailure");
            } else if (showTime > 0 && (System.currentTimeMillis() - showTime) < adUnit.getShowIntervalMs()) {
                CommonSDKUtil.adUnitLogWhenCap(placementId, trackingInfo, "AdUnit in showInterval pacing", adUnit, placementHourShowCount, placementDayShowCount, placementHourRequestFailCount, placementHourSourceFailCount);
                reason = 4;
                adError = ErrorCode.getErrorCode("304", "adUnit in showInterval pacing");
            } else if (!trackingInfo.isPreLoad() && AdShowIntervalManager.getInstance().isAdUnitInShowInterval(mApplicationContext, placementId, adUnit)) {
                CommonSDKUtil.adUnitLogWhenCap(placementId, trackingInfo, "AdUnit In ShowInterval", adUnit, placementHourShowCount, placementDayShowCount, placementHourRequestFailCount, placementHourSourceFailCount);
                reason = 4;
                adError = ErrorCode.getErrorCode("304", "AdUnit In ShowInterval");
            } else if (AdProviderType.OWN.equals(adUnit.getAdProviderType()) && OwnAdLimitManager.getInstance().isOwnAdInShowLimit(mApplicationContext, placementId, adUnit)) {
                CommonSDKUtil.adUnitLogWhenCap(placementId, trackingInfo, "OwnAdLimitManager Out of ShowInLimit", adUnit, placementHourShowCount, placementDayShowCount, placementHourRequestFailCount, placementHourSourceFailCount);
                reason = 6;
                adError = ErrorCode.getErrorCode("303", "OwnAdLimitManager Out of ShowInLimit");
            } else if (AdProviderType.OWN.equals(adUnit.getAdProviderType()) && OwnAdLimitManager.getInstance().isOwnAdShowDailyInLimit(mApplicationContext, placementId, adUnit)) {
                CommonSDKUtil.adUnitLogWhenCap(placementId, trackingInfo, "OwnAdLimitManager Out of ShowDailyInLimit", adUnit, placementHourShowCount, placementDayShowCount, placementHourRequestFailCount, placementHourSourceFailCount);
                reason = 6;
                adError = ErrorCode.getErrorCode("303", "OwnAdLimitManager Out of ShowDailyInLimit");
            } else if (AdProviderType.OWN.equals(adUnit.getAdProviderType()) && OwnAdLimitManager.getInstance().isOwnAdInClickLimit(mApplicationContext, placementId, adUnit)) {
                CommonSDKUtil.adUnitLogWhenCap(placementId, trackingInfo, "OwnAdLimitManager Out of ClickInLimit", adUnit, placementHourShowCount, placementDayShowCount, placementHourRequestFailCount, placementHourSourceFailCount);
                reason = 6;
                adError = ErrorCode.getErrorCode("303", "OwnAdLimitManager Out of ClickInLimit");
            } else {
                // An OWN unit that passes every check is handed to chooseOwnAdInRecommend before
                // it is accepted.
                if (AdProviderType.OWN.equals(adUnit.getAdProviderType())) {
                    OwnAdLimitManager.getInstance().chooseOwnAdInRecommend(mApplicationContext, placementId, adUnit);
                }
                return false;
            }
            // The -1 and 0 arguments are fixed for cap rejections; the reason set by the matching
            // branch goes with the error.
            AdEventManager.onAdsourceLoadFail(trackingInfo, adUnit, -1, reason, adError, 0);
            return true;
        } else {
            CommonSDKUtil.adUnitLogWhenCap(placementId, trackingInfo, "adProviderType or unitId is null", adUnit, placementHourShowCount, placementDayShowCount, placementHourRequestFailCount, placementHourSourceFailCount);
            AdEventManager.onAdsourceLoadFail(trackingInfo, adUnit, -1, 1, ErrorCode.getErrorCode("300"), 0);
            return true;
        }

    }

    /**
     * The listener runs later on the UI thread, while the track info is marked not loading and the
     * SDK fail event is sent right away on the calling thread. So the event can be recorded before
     * onFail runs.
     */
    private void onCallbackFail(AdTrackInfo trackInfo, AdError adError, LoadParams formatLoadParams) {
        StackTraceUtil.printStack(mPlacementId);
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                onCallbackInternalError(formatLoadParams, adError);
            }
        });
        trackInfo.setLoad(false);
        AdEventManager.onSdkLoadFail(trackInfo, adError);
    }

    /**
     * An AdStatusException carries its own AdError. Any other throwable becomes code 100, with its
     * stack trace as the message.
     */
    private void onCallbackFail(AdTrackInfo trackInfo, Throwable throwable, LoadParams loadParams) {
        AdError adError;
        if (throwable instanceof AdStatusException) {
            AdStatusException exception = (AdStatusException) throwable;
            adError = exception.adError;
        } else {
            adError = ErrorCode.getErrorCode("100", "100", StackTraceUtil.getString(throwable));
        }
        onCallbackFail(trackInfo, adError, loadParams);
    }

    /**
     * Only banner (0), splash (1), interstitial (2) and video patch (6) copy values into the
     * param, casting it to the matching subclass. Config times are in seconds and are turned into
     * milliseconds.
     */
    private void parseConfigValue(AdParam.Base param, AdPlacement adPlacement) {
        try {
            switch (adPlacement.getFormat()) {
                case 0: {
                    AdFillBannerBean adFillBannerBean = ConfigConverter.getAdFillBannerBean(adPlacement.getConfigValue());
                    if (adFillBannerBean != null) {
                        AdParam.Banner bannerParam = (AdParam.Banner) param;
                        //? 平台没配置自动刷新，取客户端设置的值 并且 开启 setRefresh Api
                        bannerParam.setRefresh(adPlacement.getAutoRefreshIntervalMs() == 0);
                        List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
                        if (adUnitList != null && !adUnitList.isEmpty()) {
                            for (AdPlacement.AdUnit adUnit : adUnitList) {
                                if (adUnit == null) {
                                    continue;
                                }
                                // A positive placement interval overrides each unit's refresh
                                // interval; zero leaves the unit's value alone.
                                if (adPlacement.getAutoRefreshIntervalMs() > 0) {
                                    adUnit.setRefreshInterval(adPlacement.getAutoRefreshIntervalMs());
                                }
                                // Example: highPriceAutoRefresh 30 gives 30000 ms. A result of
                                // zero or less leaves the unit's value alone, but the price
                                // threshold itself is always copied.
                                int highPriceAutoRefreshInterval = adFillBannerBean.highPriceAutoRefresh * 1000;
                                if (highPriceAutoRefreshInterval > 0) {
                                    adUnit.setHighPriceAutoRefresh(highPriceAutoRefreshInterval);
                                }
                                adUnit.setHighPrice(adFillBannerBean.highPrice);

                                int midPriceAutoRefreshInterval = adFillBannerBean.midPriceAutoRefresh * 1000;
                                if (midPriceAutoRefreshInterval > 0) {
                                    adUnit.setMidPriceAutoRefresh(midPriceAutoRefreshInterval);
                                }
                                adUnit.setMidPrice(adFillBannerBean.midPrice);
                            }
                        }

                    }
                    break;
                }
                case 3: {
                    ConfigConverter.getAdFillFullVideoBean(adPlacement.getConfigValue());
                    break;
                }

                case 2: {
                    AdFillInterstitialBean adFillInterstitialBean = ConfigConverter.getAdFillInterstitialBean(adPlacement.getConfigValue());
                    if (adFillInterstitialBean != null) {
                        AdParam.Interstitial interstitialParam = (AdParam.Interstitial) param;
                        // A showTime of zero or less keeps the param's existing timeout. Auto
                        // close is on only when closeType is 1.
                        int timeout = adFillInterstitialBean.showTime;
                        if (timeout > 0) {
                            interstitialParam.setTimeOut(timeout * 1000);
                        }
                        interstitialParam.setAutoClose(adFillInterstitialBean.closeType == 1);
                        interstitialParam.setHuaweiNativeFullScreenClick(adFillInterstitialBean.isFullViewClick == 1);
                    }

                    break;
                }

                case 5: {
                    ConfigConverter.getAdFillNativeBean(adPlacement.getConfigValue());
                    break;
                }
                case 4: {
                    ConfigConverter.getAdFillRewardedVideoBean(adPlacement.getConfigValue());
                    break;
                }
                case 1: {
                    AdFillSplashBean adFillSplashBean = ConfigConverter.getAdFillSplashBean(adPlacement.getConfigValue());
                    if (adFillSplashBean != null) {
                        AdParam.Splash splashParam = (AdParam.Splash) param;
                        // The value is multiplied before the test, so a showTime of 5 sets 5000
                        // ms, and zero or less keeps the existing timeout.
                        int timeout = adFillSplashBean.showTime * 1000;
                        if (timeout > 0) {
                            splashParam.setTimeOut(timeout);
                        }
                        splashParam.setHuaweiNativeFullScreenClick(adFillSplashBean.isFullScreenClick == 1);
                    }
                    break;
                }
                case 6: {

                    AdFillVideoPatchBean adFillVideoPatchBean = ConfigConverter.getAdFillVideoPatchBean(adPlacement.getConfigValue());
                    if (adFillVideoPatchBean != null) {
                        AdParam.VideoPatch videoPatch = (AdParam.VideoPatch) param;
                        int showTime = adFillVideoPatchBean.picShowTime;
                        if (showTime > 0) {
                            videoPatch.setPicShowTime(showTime * 1000);
                        }
                        videoPatch.setPicIsSkip(adFillVideoPatchBean.picIsSkip == 1);

                        int videoShowTime = adFillVideoPatchBean.videoShowTime;
                        if (videoShowTime > 0) {
                            videoPatch.setVideoShowTime(videoShowTime * 1000);
                        }

                        videoPatch.setVideoIsSkip(adFillVideoPatchBean.videoIsSkip == 1);
                        videoPatch.setMute(adFillVideoPatchBean.isSound == 1);
                        // Unlike the other times, the skip-button time is set even when it is
                        // zero.
                        videoPatch.setSkipShowTime(adFillVideoPatchBean.skipButtonTime * 1000);
                        videoPatch.setHuaweiNativeFullScreenClick(adFillVideoPatchBean.isFullViewClick == 1);
                    }
                    break;
                }
                case 7: {
                    ConfigConverter.getAdFillFloatingBannerBean(adPlacement.getConfigValue());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the cached ad must not be reported as loaded. A null cache bean, helper or
     * tracking info counts as no limit. Placement limits are read from the cached impression and
     * fail data, with isCache set to true.
     */
    public boolean checkLimitForIsLoaded(AdCacheBean availableAdCacheBean) {
        if (availableAdCacheBean == null || availableAdCacheBean.getBaseHelper() == null || availableAdCacheBean.getBaseHelper().getTrackingInfo() == null) {
            return false;
        }
        AdTrackInfo trackingInfo = availableAdCacheBean.getBaseHelper().getTrackingInfo();
        boolean isLimit = false;
        try {
            AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(mPlacementId, mScene);
            PlacementImpressionBean placementImpressionBean = AdLimitManager.getInstance(mApplicationContext).getPlacementImpressionInfoFromCache(mPlacementId);
            FailBean failBean = AdFailManager.getInstance(mApplicationContext).getFailBeanWithPlacementIdFromCache(mPlacementId);
            checkLimitForAdPlacement(mPlacementId, adPlacement, placementImpressionBean, failBean, trackingInfo, true);
        } catch (AdStatusException e) {
            isLimit = true;
            AdError adError = e.adError;
            // A limit with code 304 keeps the cached ad, so it can still be shown once the
            // interval passes; any other limit code clears the placement's cache.
            AdEventManager.onSdkLoadFail(trackingInfo, adError);
            //? 属于show相关的限制时，不需要清除缓存
            if (!"304".equals(adError.getCode())) {
                AdCacheManager.getInstance().clearCache(mPlacementId, mScene);
            }
        } catch (Throwable e) {
            isLimit = true;
        }
        return isLimit;
    }

    public void clearCache() {
        AdCacheManager.getInstance().clearCache(mPlacementId, mScene);
    }

    /**
     * Does nothing but log unless setMediaionManagerAfterShow was called since the last close.
     */
    public void close(Context context) {
        if (mMediaionManagerAfterShow == null) {
            LogUtil.eP(mPlacementId, TAG, () -> "close mMediaionGroupManagerAfterShow is null");
            return;
        }
        mMediaionManagerAfterShow.close(context);
        mMediaionManagerAfterShow = null;
    }

    public void close(Context context, AdNativeBean adNativeBean) {
        if (mMediaionManagerAfterShow == null) {
            LogUtil.eP(mPlacementId, TAG, () -> "close adNativeBean mMediaionManagerAfterShow is null");
            return;
        }
        mMediaionManagerAfterShow.close(context, adNativeBean);
        mMediaionManagerAfterShow = null;
    }

    /**
     * Called once per waterfall entry, after filtering, with the current load's params.
     */
    public abstract BaseMediationManager createFormatMediationManager(LoadParams loadParams);

    /**
     * The placement's param, manager, placement config and cache are unregistered first. Then the
     * current manager is destroyed, and its request id is dropped from the history so it is not
     * destroyed twice, before the remaining history entries are destroyed. Exceptions are printed
     * and stop the remaining destroys.
     */
    public void destroy(Context context) {
        AdPlacementManager.getInstance().removeAdParam(mPlacementId, mScene);
        AdPlacementManager.getInstance().removeAdManager(mPlacementId, mScene);
        AdPlacementManager.getInstance().removeAdPlacement(mPlacementId, mScene);
        AdCacheManager.getInstance().clearCache(mPlacementId, mScene);
        try {
            if (mMediaionManager != null) {
                mMediaionManager.destroy(context);
            }
            if (mHistoryMediationManager.containsKey(mRequestId)) {
                mHistoryMediationManager.remove(mRequestId);
            }
            Collection<BaseMediationManager<T>> values = mHistoryMediationManager.values();
            for (BaseMediationManager<T> mediationManager : values) {
                if (mediationManager != null) {
                    mediationManager.destroy(context);
                }
            }
            mHistoryMediationManager.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until the first waterfall has created a manager.
     */
    public BAdInfo getAvailableBAdInfo() {
        if (mMediaionManager == null) {
            return null;
        }
        return mMediaionManager.getAvailableBAdInfo();
    }

    /**
     * Returns false with no manager, or when checkLimitForIsLoaded rejects the cached ad. In that
     * case, if showTracing is set, the ad's track info gets error 315 and is recorded as a
     * placement show-limit event. Only after that does it ask the mediation manager.
     */
    public boolean isLoaded(boolean showTracing) {
        if (mMediaionManager == null) {
            return false;
        }
        AdCacheBean availableAdCacheBean = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
        boolean isLimit = checkLimitForIsLoaded(availableAdCacheBean);
        if (isLimit) {
            if (showTracing) {
                AdTrackInfo trackInfo = null;
                if (availableAdCacheBean != null && availableAdCacheBean.getBaseHelper() != null && availableAdCacheBean.getBaseHelper().getTrackingInfo() != null) {
                    trackInfo = availableAdCacheBean.getBaseHelper().getTrackingInfo();
                    AdError adError = ErrorCode.getErrorCode("315");
                    trackInfo.setAdError(adError);
                }
                AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(AdTrackManager.TYPE_PLACEMENT_SHOW_LIMIT, trackInfo);
            }
            return false;
        }
        return mMediaionManager.isLoaded(showTracing);
    }

    /**
     * Busy when the flag is set, or when the manager stored for the current request id has not
     * finished loading. Example: setLoadFail has cleared the flag but that manager's hasFinishLoad
     * is still false, so this still returns true and a new loadAd is rejected with code 305.
     */
    public boolean isLoading() {
        if (!mIsLoading) {
            if (TextUtils.isEmpty(mRequestId)) {
                return false;
            }
            BaseMediationManager<T> mediationManager = mHistoryMediationManager.get(mRequestId);
            if (mediationManager != null && !mediationManager.hasFinishLoad()) {
                LogUtil.iP(mPlacementId, TAG, () -> "isLoading mediationManager.hasFinishLoad() false, mRequestId:" + mRequestId);
            } else {
                return false;
            }
        } else {
            LogUtil.iP(mPlacementId, TAG, () -> "isLoading mIsLoading true");
        }
        return true;
    }

    /**
     * True only when the placement has more than one unit, at least one of them WEMEDIA, and the
     * cache holds exactly one entry whose unit is WEMEDIA. A missing placement, empty lists, or
     * any exception give false.
     */
    public boolean isWeMediaSuccessAndOtherFail() {
        try {
            AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(mPlacementId, mScene);
            if (adPlacement == null) {
                return false;
            }
            CopyOnWriteArrayList<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
            if (adUnitList == null || adUnitList.isEmpty()) {
                return false;
            }
            if (adUnitList.size() == 1 && AdProviderType.WEMEDIA.equals(adUnitList.get(0).getAdProviderType())) {
                return false;
            }

            boolean isContainWeMedia = false;
            for (AdPlacement.AdUnit adUnit : adPlacement.getAdUnitList()) {
                if (adUnit == null) {
                    continue;
                }
                if (adUnit.getAdProviderType() != null && adUnit.getAdProviderType() == AdProviderType.WEMEDIA) {
                    isContainWeMedia = true;
                    break;
                }
            }
            if (!isContainWeMedia) {
                return false;
            }

            ConcurrentHashMap<AdCacheManager.Key, AdCacheBean> cacheBeanMap = AdCacheManager.getInstance().getCacheAdCacheBeanMap(mPlacementId, mScene);
            if (cacheBeanMap == null || cacheBeanMap.isEmpty()) {
                return false;
            }
            AdCacheBean cache = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
            return cacheBeanMap.size() == 1 && cache != null && cache.getBaseHelper() != null && cache.getBaseHelper().getAdUnit() != null && AdProviderType.WEMEDIA.equals(cache.getBaseHelper().getAdUnit().getAdProviderType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When the SDK config limits third-party ads, units whose provider is neither WEMEDIA nor OWN
     * are removed from the placement's own list. Null units and units with no provider stay. The
     * list is a CopyOnWriteArrayList, whose iterator works on a snapshot, so removing during the
     * loop does not throw.
     */
    public void limiteThirdAd(AdPlacement adPlacement) {
        if (JalnoRenAd.getInstance().getAdConfig().isLimitThirdAd() && adPlacement != null && adPlacement.getAdUnitList() != null) {
            Iterator<AdPlacement.AdUnit> iterator = adPlacement.getAdUnitList().iterator();
            List<AdPlacement.AdUnit> list = new ArrayList<>();
            while (iterator.hasNext()) {
                AdPlacement.AdUnit adUnit = iterator.next();

                if (adUnit != null && adUnit.getAdProviderType() != null && !AdProviderType.WEMEDIA.equals(adUnit.getAdProviderType()) && !AdProviderType.OWN.equals(adUnit.getAdProviderType())) {
                    list.add(adUnit);
                }
                if (!list.isEmpty()) {
                    adPlacement.getAdUnitList().removeAll(list);
                }
            }
        }
    }

    /**
     * Third-party units are trimmed before the load parameters are built, and a null context falls
     * back to the application context.
     */
    public void loadAd(final Context context, final AdPlacement adPlacement, final T param, final LoadListener listener, boolean isPreLoad) {
        limiteThirdAd(adPlacement);
        Context ctx = context == null ? mApplicationContext : context;
        LoadParams loadParams = new LoadParams(ctx, adPlacement, param, listener, isPreLoad);
        loadAd(ctx, loadParams);
    }

    /**
     * With no active network the listener gets code 201 on the UI thread, and no request id or
     * tracking event is created. All other work runs on a worker thread.
     */
    public void loadAd(Context context, final LoadParams loadParams) {
        if (!NetworkUtils.isNetActive()) {
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    AdError adError = ErrorCode.getErrorCode("201");
                    onCallbackInternalError(loadParams, adError);
                }
            });
            return;
        }
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                // A new request id is made for every call, even one that is then rejected.
                String requestId = SDKUtil.createRequestId();
                AdPlacement adPlacement = loadParams.getAdPlacement();
                // A missing placement or placement id fails with code 401 and reason 18.
                if (adPlacement == null || mPlacementId == null) {
                    AdTrackInfo trackingInfo = TrackingInfoUtil.getTrackingInfoBeforeEnterWaterfallList(requestId, mPlacementId, adPlacement, false, loadParams.isPreload());
                    AdError adError = ErrorCode.getErrorCode("401");
                    trackingInfo.setReason(18);
                    onCallbackFail(trackingInfo, new AdStatusException(adError), loadParams);
                    return;
                }
                LogUtil.iP(mPlacementId, TAG, () -> "loadAd:\n" + JsonUtil.getJsonFormatStringFromObject(adPlacement.toJson()));
                AdParam.Base param = loadParams.getParam();
                //解决遍历顺序处理中的并发问题
                param.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
                getParamFromAdPlacement(param, adPlacement);
                // The placement and param are stored before the busy check, so a call rejected as
                // busy still replaces the stored placement config and param.
                AdPlacementManager.getInstance().addAdPlacement(mPlacementId, mScene, adPlacement);
                AdPlacementManager.getInstance().addAdParam(mPlacementId, mScene, param);
                // The subclass hook sees every new request id, including those of calls that are
                // then rejected as busy.
                onCreateRequestId(requestId);
                AdTrackInfo trackingInfoBeforeEnterWaterfallList = TrackingInfoUtil.getTrackingInfoBeforeEnterWaterfallList(requestId, mPlacementId, adPlacement, false, loadParams.isPreload());
                // A load still running rejects the new call with code 305 and reason 14 and leaves
                // the running load untouched.
                if (isLoading()) {
                    AdError adError = ErrorCode.getErrorCode("305");
                    trackingInfoBeforeEnterWaterfallList.setReason(14);
                    onCallbackFail(trackingInfoBeforeEnterWaterfallList, new AdStatusException(adError), loadParams);
                    return;
                }
                // Managers from the previous request are told to stop returning results before
                // enterWaterfallList replaces them.
                if (mHistoryMediationManager != null) {
                    if (!mHistoryMediationManager.isEmpty()) {
                        Collection<BaseMediationManager<T>> values = mHistoryMediationManager.values();
                        for (BaseMediationManager<T> mediationManager : values) {
                            LogUtil.iP(mPlacementId, TAG, () -> "BaseAdManager loadAd mHistoryMediationManager mediationManager:" + System.identityHashCode(mediationManager));
                            mediationManager.notifyCancelReturnResult();
                        }
                    }
                }
                enterWaterfallList(context, mPlacementId, requestId, adPlacement, trackingInfoBeforeEnterWaterfallList, loadParams);
            }
        });
    }

    /**
     * A null listener is allowed; the error is then dropped here, but the failure event is still
     * sent by onCallbackFail.
     */
    public void onCallbackInternalError(LoadParams loadParams, AdError adError) {
        if (loadParams.getListener() != null) {
            loadParams.getListener().onFail(adError);
        }
    }

    /**
     * Empty by default; subclasses may override it to react to each new request id.
     */
    public void onCreateRequestId(String requestId) {

    }

    /**
     * Only the current manager is paused; managers left in the history are not.
     */
    public void pause(Activity activity) {
        if (mMediaionManager == null) {
            return;
        }
        mMediaionManager.pause(activity);
    }

    /**
     * Removing the current request's entry makes isLoading rely on mIsLoading alone.
     */
    public void removeMediationManager(String requestId) {
        mHistoryMediationManager.remove(requestId);
    }

    public void resume(Activity activity) {
        if (mMediaionManager == null) {
            return;
        }
        mMediaionManager.resume(activity);
    }

    /**
     * The fail start time is recorded only when no fail interval is open and the placement is
     * registered. The loading flag is cleared in every case.
     */
    public void setLoadFail(AdError adError) {
        AdPlacement adPlacement = AdPlacementManager.getInstance().getAdPlacement(mPlacementId, mScene);
        if (!mIsInLoadFailInterval && adPlacement != null) {
            mIsInLoadFailInterval = true;
            mLoadFailStartTime = System.currentTimeMillis();
        }
        mIsLoading = false;
    }

    /**
     * Ends any fail interval and clears the loading flag, so the next loadAd is not rejected as
     * busy unless the current manager is still unfinished.
     */
    public void setLoaded() {
        mIsInLoadFailInterval = false;
        mLoadFailStartTime = 0;
        mIsLoading = false;
    }

    /**
     * This manager is the one a later close call will use; it is released after that close.
     */
    public void setMediaionManagerAfterShow(BaseMediationManager mediationManagerAfterShow) {

        this.mMediaionManagerAfterShow = mediationManagerAfterShow;
    }

}
