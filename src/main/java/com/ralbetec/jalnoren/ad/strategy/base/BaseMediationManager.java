/*
 * Runs one load of a placement: init records the request, the C2S units are bid for at once, and
 * finishBidding puts the winners ahead of the normal units. loadNext then walks that waterfall one
 * unit at a time, each unit reporting through the inner LoadListener, which either caches the fill
 * or moves on to the next unit. The first fill, the end of the list or a cancel sets
 * mHasReturnResult, after which nothing more is loaded or handed to the app. show, isLoaded and
 * close later work from the placement's entry in AdCacheManager.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.c2s.C2SHeadBiddingHandler;
import com.ralbetec.jalnoren.ad.strategy.c2s.HeadBiddingRequest;
import com.ralbetec.jalnoren.ad.strategy.c2s.IBiddingRequestCallback;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdEventManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One load of a placement in one format: bids for the client-side (C2S) units, then tries the
 * units in order (winning bids first, by price) until one fills. The filled ad is cached for the
 * placement and shown from there. A format's manager says how its network loads and shows.
 */
public abstract class BaseMediationManager<T extends AdParam.Base> {
    private static final String TAG = "SDK";
    /**
     * Used when a unit gives no positive cache time: 30 minutes, that is 1,800,000 ms.
     */
    private static final long DEFAULT_CACHE_MS = 30 * 60 * 1000L;
    /**
     * Bidding ends after this many ms even if some bids have not come back.
     */
    private static final long BIDDING_TIMEOUT_MS = 5000L;

    /**
     * Params of other formats are skipped in loadNext and fail the cache checks, so a subclass
     * only ever gets its own T.
     */
    private final Class<T> mParamClass;
    protected Context mApplicationContext;
    protected String mPlacementId;
    protected String mRequestId;
    protected String mScene;
    protected AdPlacement mAdPlacement;
    protected String mAdUnitString;
    /**
     * 1-based position in the waterfall of the unit now loading; set in loadNext.
     */
    protected int mCurrentHierarchyLevel;
    protected boolean mIsRefresh;
    protected volatile boolean mHasTotalTimeout;
    /**
     * Once true, the result has been handed on or cancelled: loadNext stops and late fills are
     * only cached.
     */
    protected volatile boolean mHasReturnResult;
    private volatile boolean mFinishLoad;
    private LoadParams mLoadParams;
    private com.ralbetec.jalnoren.ad.strategy.common.LoadListener mCallbackListener;
    /**
     * Bid winners first, then the normal units; mWaterfallIndex points at the next one to try.
     */
    private final List<AdPlacement.AdUnit> mWaterfall = new ArrayList<>();
    private int mWaterfallIndex;
    private boolean mBiddingDone;
    private AdError mLastError;
    /**
     * Every param a unit was loaded with, kept so destroy can release all of them and not only the
     * shown one.
     */
    private final List<T> mParams = new CopyOnWriteArrayList<>();
    /**
     * Param of the last ad shown; close acts on it and does nothing before any show.
     */
    private T mShownParam;

    public BaseMediationManager(Class<T> paramClass, Context context) {
        mParamClass = paramClass;
        // Falls back to the given context only when getApplicationContext returns null.
        mApplicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setCallbackListener(com.ralbetec.jalnoren.ad.strategy.common.LoadListener listener) {
        mCallbackListener = listener;
    }

    public void init(String placementId, String requestId, AdPlacement adPlacement, LoadParams loadParams, String scene,
                     List<AdPlacement.AdUnit> c2sList, List<AdPlacement.AdUnit> normalList) {
        mPlacementId = placementId;
        mRequestId = requestId;
        mAdPlacement = adPlacement;
        mLoadParams = loadParams;
        mScene = scene;
        // Joins every unit id of the placement, bid or not, with commas, e.g. "u1,u2,u3", for the
        // tracking info.
        List<String> unitIds = new ArrayList<>();
        for (AdPlacement.AdUnit unit : adPlacement.getAdUnitList()) {
            unitIds.add(unit.getUnitId());
        }
        mAdUnitString = String.join(",", unitIds);
        mWaterfall.addAll(normalList);
        // Without C2S units the first load is posted rather than run, so init returns before any
        // unit starts; with them, loading waits for finishBidding.
        if (c2sList == null || c2sList.isEmpty()) {
            ThreadHelper.postUiThread(this::loadNext);
        } else {
            startBidding(c2sList);
        }
    }

    private AdTrackInfo trackInfo(AdPlacement.AdUnit unit) {
        AdTrackInfo info = TrackingInfoUtil.initTrackingInfo(mRequestId, mPlacementId, mAdPlacement,
                unit == null ? null : unit.getAdProviderType(), mAdUnitString, mCurrentHierarchyLevel, mIsRefresh,
                unit == null ? 0 : unit.getHybridType(), unit);
        // The preload flag is false when no load params were set.
        info.setPreLoad(mLoadParams != null && mLoadParams.isPreload());
        return info;
    }

    /** Every C2S unit is bid for at once; the units whose bid came back go first in the waterfall, dearest first. */
    private void startBidding(List<AdPlacement.AdUnit> c2sList) {
        // One request object is shared by every unit's bid handler.
        HeadBiddingRequest request = new HeadBiddingRequest(mRequestId, mPlacementId, mLoadParams, mApplicationContext);
        List<AdPlacement.AdUnit> winners = Collections.synchronizedList(new ArrayList<>());
        // pending counts bids not yet answered; winners is a synchronized list because bid
        // callbacks may add to it from other threads.
        AtomicInteger pending = new AtomicInteger(c2sList.size());
        // The timeout is posted before any bid starts, so bidding ends after 5000 ms even if a
        // network never answers; finishBidding's flag makes the later of the two calls do nothing.
        ThreadHelper.postUiThread(() -> finishBidding(winners), BIDDING_TIMEOUT_MS);
        for (AdPlacement.AdUnit unit : c2sList) {
            AdTrackInfo info = trackInfo(unit);
            info.setFromHB(true);
            // Each event gets a copy because addAdTrackInfo writes the event type onto the info it
            // is given, and this info is reused for the bid's result event.
            AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(AdTrackManager.TYPE_REQUEST_PRICE, info.copy());
            new C2SHeadBiddingHandler(request).startBidRequest(unit, new IBiddingRequestCallback() {
                @Override
                public void onSuccess(String requestId, AdPlacement.AdUnit adUnit) {
                    info.setPrice(adUnit.getPrice());
                    AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(AdTrackManager.TYPE_REQUEST_PRICE_SUCCESS, info.copy());
                    winners.add(adUnit);
                    // Success and failure both count down through onFinished; the last answer ends
                    // bidding without waiting for the timeout.
                    onFinished(requestId, winners);
                }

                @Override
                public void onFailed(String requestId, AdPlacement.AdUnit adUnit) {
                    info.setAdError(ErrorCode.getErrorCode("317", "", "", adUnit.biddingErrorMsg));
                    AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(AdTrackManager.TYPE_REQUEST_PRICE_FAIL, info.copy());
                    onFinished(requestId, winners);
                }

                @Override
                public void onFinished(String requestId, List<AdPlacement.AdUnit> resultList) {
                    if (pending.decrementAndGet() == 0) {
                        ThreadHelper.postUiThread(() -> finishBidding(winners));
                    }
                }
            });
        }
    }

    private void finishBidding(List<AdPlacement.AdUnit> winners) {
        // Reached from whichever comes first, the timeout or the last bid; the second call returns
        // here. Winners that answer after that are not in the sorted copy and are never tried.
        if (mBiddingDone) {
            return;
        }
        mBiddingDone = true;
        List<AdPlacement.AdUnit> sorted = new ArrayList<>(winners);
        // Highest price first: prices "1.5", "0.8" and an unparsable one sort as 1.5, 0.8, 0.
        Collections.sort(sorted, (a, b) -> Float.compare(price(b), price(a)));
        for (AdPlacement.AdUnit unit : sorted) {
            unit.setBiddingWin(true);
        }
        // Winners go before the normal units, so a normal unit is tried only after every winning
        // bid has failed.
        mWaterfall.addAll(0, sorted);
        loadNext();
    }

    private static float price(AdPlacement.AdUnit unit) {
        try {
            return Float.parseFloat(unit.getPrice());
        } catch (Exception e) {
            return 0;
        }
    }

    private void loadNext() {
        if (mHasReturnResult) {
            return;
        }
        // Waterfall used up without a fill.
        if (mWaterfallIndex >= mWaterfall.size()) {
            onAllFail();
            return;
        }
        AdPlacement.AdUnit unit = mWaterfall.get(mWaterfallIndex++);
        // After the increment the first unit gets level 1, the second level 2.
        mCurrentHierarchyLevel = mWaterfallIndex;
        AdParam.Base param = AdBusinessUtils.getParamFromAdUnit(mPlacementId, mLoadParams.getParam(), unit);
        // A unit whose param is not of this format is passed over and the next one tried at once,
        // without posting.
        if (!mParamClass.isInstance(param)) {
            loadNext();
            return;
        }
        T typed = mParamClass.cast(param);
        mParams.add(typed);
        // The unit's own LoadListener carries its unit and tracking info to onLoad or onFail.
        loadAd(mLoadParams.getContext(), typed, new LoadListener(unit));
    }

    /** Gets the unit's helper ready with its tracking info; a format's manager then starts the network's load. */
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        AdPlacement.AdUnit unit = loadListener.mAdUnit;
        // Each unit gets fresh tracking info at its own hierarchy level; the request fields are
        // filled in only when createHelper returns a helper.
        loadListener.mTrackInfo = trackInfo(unit);
        BaseHelper helper = JalnoRenAd.getInstance().createHelper(context, param);
        if (helper != null) {
            TrackingInfoUtil.fillTrackingInfoForStartAdRequest(mApplicationContext, mAdPlacement, helper, loadListener.mTrackInfo,
                    unit, mCurrentHierarchyLevel, unit.isBiddingWin());
        }
    }

    private void onAllFail() {
        mFinishLoad = true;
        // Code 507 carries the last failed unit's platform code and message, or empty strings when
        // no unit reported a failure, e.g. an empty waterfall.
        AdError error = ErrorCode.getErrorCode("507", mLastError == null ? "" : mLastError.getPlatformCode(),
                mLastError == null ? "" : mLastError.getPlatformMSG());
        AdTrackInfo info = trackInfo(null);
        info.setAdError(error);
        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(AdTrackManager.TYPE_PLACEMENT_REQUEST_FAIL, info.copy());
        // The failure is tracked and reported even if a result was already returned; only the load
        // manager and the app's listener are guarded by the flag.
        AdEventManager.onSdkLoadFail(info, error);
        if (mHasReturnResult) {
            return;
        }
        mHasReturnResult = true;
        BaseAdLoadManager manager = AdPlacementManager.getInstance().getAdManager(mPlacementId, mScene);
        if (manager != null) {
            manager.setLoadFail(error);
        }
        // The listener is read into a local before posting, so a release between posting and
        // running does not stop this call.
        com.ralbetec.jalnoren.ad.strategy.common.LoadListener callback = mCallbackListener;
        if (callback != null) {
            ThreadHelper.postUiThread(() -> callback.onFail(error));
        }
    }

    protected abstract boolean isLoaded(T param);

    protected abstract void close(Context context, T param);

    /** Closes the shown ad; a native ad can say which of its ads. */
    protected void close(Context context, T param, AdNativeBean adNativeBean) {
        // By default the bean is ignored and the two-argument close runs.
        close(context, param);
    }

    protected abstract boolean show(Activity activity, T param, BaseAdEventListener adEventListener, AdNativeBean adNativeBean);

    public abstract void destroy(Context context, T param);

    public boolean show(Activity activity, BaseAdEventListener adEventListener) {
        return show(activity, adEventListener, null);
    }

    /** Shows the placement's cached ad; once shown it leaves the cache. */
    public boolean show(Activity activity, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        // getCache returns the newest usable ad of the placement and scene and drops expired ones
        // on the way.
        AdCacheBean cache = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
        BaseHelper helper = cache == null ? null : cache.getBaseHelper();
        // Uses the cached helper's tracking info when there is one, else fresh placement-level
        // info.
        AdTrackInfo info = helper != null && helper.getTrackingInfo() != null ? helper.getTrackingInfo().copy() : trackInfo(null);
        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(AdTrackManager.TYPE_PLACEMENT_SHOW_REQUEST, info.copy());
        // 314: nothing cached, or the cache holds another format's param.
        if (cache == null || !mParamClass.isInstance(cache.getParam())) {
            info.setAdError(ErrorCode.getErrorCode("314"));
            AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(AdTrackManager.TYPE_PLACEMENT_SHOW_LIMIT, info);
            return false;
        }
        T param = mParamClass.cast(cache.getParam());
        // The caller's bean wins; otherwise the first cached ad object, or null when that list is
        // null or empty.
        AdNativeBean bean = adNativeBean != null || cache.getAdObjectList() == null || cache.getAdObjectList().isEmpty()
                ? adNativeBean : cache.getAdObjectList().get(0);
        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(AdTrackManager.TYPE_SHOW_REQUEST, info.copy());
        if (helper != null) {
            TrackingInfoUtil.setSourceDataWhenShow(helper.getTrackingInfo(), helper.getAdUnit());
        }
        // Only a successful show takes the ad out of the cache; after a 313 failure the ad stays
        // cached and can be tried again.
        boolean shown = show(activity, param, adEventListener, bean);
        if (shown) {
            AdCacheManager.getInstance().removeCache(mPlacementId, mScene, cache);
            mShownParam = param;
        } else {
            info.setAdError(ErrorCode.getErrorCode("313"));
            AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(AdTrackManager.TYPE_PLACEMENT_SHOW_LIMIT, info);
        }
        return shown;
    }

    public BAdInfo getAvailableBAdInfo() {
        // Null when nothing is cached or the cached entry has no helper; the third BAdInfo value
        // is always null here.
        AdCacheBean cache = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
        if (cache == null || cache.getBaseHelper() == null) {
            return null;
        }
        return new BAdInfo(cache.getBaseHelper().getAdUnit(), cache.getAdObjectList(), null);
    }

    /**
     * With showTracing a show-limit event with 314 is added when nothing is ready; with false the
     * check is silent.
     */
    public boolean isLoaded(boolean showTracing) {
        AdCacheBean cache = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
        boolean loaded = cache != null && mParamClass.isInstance(cache.getParam()) && isLoaded(mParamClass.cast(cache.getParam()));
        if (!loaded && showTracing) {
            AdTrackInfo info = trackInfo(null);
            info.setAdError(ErrorCode.getErrorCode("314"));
            AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(AdTrackManager.TYPE_PLACEMENT_SHOW_LIMIT, info);
        }
        return loaded;
    }

    public boolean hasFinishLoad() {
        return mFinishLoad;
    }

    /** A newer load of the placement took over: this one's result is no longer handed on. */
    public void notifyCancelReturnResult() {
        // Unlike release, the app's listener stays set, but with both flags true no more units are
        // loaded and late fills are only cached.
        mHasReturnResult = true;
        mFinishLoad = true;
    }

    public void close(Context context) {
        if (mShownParam != null) {
            close(context, mShownParam);
        }
    }

    public void close(Context context, AdNativeBean adNativeBean) {
        if (mShownParam != null) {
            close(context, mShownParam, adNativeBean);
        }
    }

    public void destroy(Context context) {
        // Destroys every param ever tried, then releases so a unit still running cannot report
        // back.
        for (T param : mParams) {
            destroy(context, param);
        }
        mParams.clear();
        release();
    }

    /** The placement's own-ad audio follows the page: paused with it and started again on its resume. */
    public void pause(Activity activity) {
        AudioHelper.getDefault().pause(mPlacementId);
    }

    public void resume(Activity activity) {
        AudioHelper.getDefault().start(mPlacementId);
    }

    public void release() {
        // Clearing the listener and setting both flags means nothing more is loaded or handed to
        // the app.
        mCallbackListener = null;
        mHasReturnResult = true;
        mFinishLoad = true;
    }

    /** What one unit's load reports to this manager. */
    public class LoadListener {
        private final AdPlacement.AdUnit mAdUnit;
        private AdTrackInfo mTrackInfo;
        /**
         * Only a unit's first report counts; a second onLoad or onFail from the same unit is
         * ignored.
         */
        private boolean mDone;

        public LoadListener(AdPlacement.AdUnit adUnit) {
            mAdUnit = adUnit;
        }

        /** The unit filled: its ad is cached, and the app hears of it if this load is still current. */
        public void onLoad(AdParam.Base param, List<AdNativeBean> list) {
            if (mDone) {
                return;
            }
            mDone = true;
            BaseHelper helper = JalnoRenAd.getInstance().getHelper(param);
            AdCacheBean cache = new AdCacheBean();
            cache.setParam(param);
            cache.setBaseHelper(helper);
            cache.setAdObjectList(list != null ? list : new ArrayList<>());
            cache.setUpdateTime(System.currentTimeMillis());
            // The unit's cache time is in minutes: 10 gives 600,000 ms, while 0 or less uses the
            // 30-minute default.
            cache.setCacheTime(mAdUnit.getCacheTime() > 0 ? mAdUnit.getCacheTime() * 60 * 1000L : DEFAULT_CACHE_MS);
            // Keyed by unit id, so a new fill from the same unit replaces its old entry.
            AdCacheManager.getInstance().putCache(mPlacementId, mScene, mAdUnit.getUnitId(), cache);
            // The helper's tracking info is preferred, else the one made in loadAd.
            AdTrackInfo info = helper != null && helper.getTrackingInfo() != null ? helper.getTrackingInfo() : mTrackInfo;
            TrackingInfoUtil.fillTrackingInfoInHandleAfterLoad(info, mAdUnit);
            AdEventManager.fillEvent(info);
            AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(AdTrackManager.TYPE_TRAFFIC_FILL, info.copy());
            // A late fill, after another unit's result or a cancel, stays in the cache for a later
            // show but is not reported.
            if (mHasReturnResult) {
                LogUtil.iP(mPlacementId, TAG, () -> "late fill kept in cache: " + mAdUnit.getUnitId());
                return;
            }
            mHasReturnResult = true;
            mFinishLoad = true;
            BaseAdLoadManager manager = AdPlacementManager.getInstance().getAdManager(mPlacementId, mScene);
            if (manager != null) {
                manager.setLoaded();
            }
            com.ralbetec.jalnoren.ad.strategy.common.LoadListener callback = mCallbackListener;
            if (callback != null) {
                ThreadHelper.postUiThread(() -> callback.onLoad(param, mAdUnit, list));
            }
        }

        /** The unit failed: the next one is tried. */
        public void onFail(AdError adError) {
            if (mDone) {
                return;
            }
            mDone = true;
            // Kept so onAllFail can report the last network's code and message.
            mLastError = adError;
            TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceRequestFail(mApplicationContext, mTrackInfo);
            AdEventManager.onAdsourceLoadFail(mTrackInfo, mAdUnit, mCurrentHierarchyLevel, 5, adError, System.currentTimeMillis());
            // The next unit is posted rather than called, so this network's callback returns
            // before the next load starts.
            ThreadHelper.postUiThread(BaseMediationManager.this::loadNext);
        }
    }
}
