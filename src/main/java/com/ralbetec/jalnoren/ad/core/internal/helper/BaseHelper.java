/*
 * Base of every network helper. The strategy gives it a unit, a placement id and an AdTrackInfo;
 * the subclass drives the network's SDK; each callback first records the event and then tells the
 * listener. Recording goes through track, which queues a copy of the tracking info, so later
 * changes do not alter queued events. A request resets the per-load state that the fill time and
 * the once-per-load show count rely on, so callbackRequest must come before the load and show
 * callbacks.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.strategy.material.MaterialInfoBean;

import java.util.List;

/**
 * A network helper loads and shows one ad of one unit. This base keeps what the strategy filled in
 * (unit, tracking info) and records the request, fill, show, click and failure of the ad, so the
 * stats and the show limits count them.
 */
public abstract class BaseHelper {
    protected Context mContext;
    /**
     * Null until the strategy sets it; while it is null, nothing is tracked and no error is
     * stored.
     */
    private AdTrackInfo trackingInfo;
    private AdPlacement.AdUnit adUnit;
    private String placementId;
    private boolean refresh;
    /**
     * The elapsedRealtime value at the last request, used as the baseline of the fill time.
     */
    private long requestTime;
    /**
     * Whether this load has already counted a show; reset by each request.
     */
    private boolean hasShow;
    /**
     * The ads the network returned for this load, passed into every BAdInfo; cleared by each
     * request.
     */
    private List<AdNativeBean> loadedList;

    public BaseHelper(Context context) {
        mContext = context;
    }

    public abstract boolean isLoaded();

    /** Frees the network's ad. */
    protected void destroyAd() {
    }

    /** Takes the shown ad off the screen. */
    public void close() {
    }

    public AdTrackInfo getTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(AdTrackInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public AdPlacement.AdUnit getAdUnit() {
        return adUnit;
    }

    public void setAdUnit(AdPlacement.AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void destroy() {
        destroyAd();
    }

    /**
     * Builds a new BAdInfo on every call from the unit, the loaded list and the given ad.
     */
    protected BAdInfo getBAdInfo(AdNativeBean adNativeBean) {
        return new BAdInfo(adUnit, loadedList, adNativeBean);
    }

    protected static AdProviderType type(AdParam.Base param) {
        return param == null ? null : param.getAdProviderType();
    }

    protected void track(int type) {
        if (trackingInfo != null) {
            // A copy is queued because the same info keeps changing, and a later failure or fill
            // would otherwise rewrite an event already queued.
            AdTrackManager.getInstance(mContext).addAdTrackInfo(type, trackingInfo.copy());
        }
    }

    protected void setLoadedList(List<AdNativeBean> list) {
        loadedList = list;
    }

    protected void onRequest() {
        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes, so a clock
        // change cannot skew the fill time.
        requestTime = SystemClock.elapsedRealtime();
        hasShow = false;
        loadedList = null;
        track(AdTrackManager.TYPE_REQUEST);
    }

    protected void onRequestFail(int code, String msg) {
        if (trackingInfo != null) {
            // The error joins a fixed group with the network's code and message, and it stays on
            // the info until the next recorded failure replaces it.
            trackingInfo.setAdError(ErrorCode.getErrorCode("501", String.valueOf(code), msg));
        }
        track(AdTrackManager.TYPE_REQUEST_FAIL);
    }

    protected void onLoaded(List<AdNativeBean> list) {
        // A null list keeps whatever setLoadedList stored; this is how callbackLoad passes on a
        // list the subclass set.
        if (list != null) {
            loadedList = list;
        }
        if (trackingInfo != null) {
            // Example: a request at 10000 ms and a fill at 10850 ms give a fill time of 850.
            trackingInfo.setFillTime(SystemClock.elapsedRealtime() - requestTime);
            trackingInfo.setLoadStatus(1);
        }
        track(AdTrackManager.TYPE_FILL);
    }

    /** Counts one show per load; a network that reports a show twice is counted once. */
    protected boolean onShown(BAdInfo info) {
        if (hasShow) {
            return false;
        }
        hasShow = true;
        track(AdTrackManager.TYPE_SHOW);
        MaterialInfoBean material = MaterialHelper.getMaterialInfoBean(info);
        if (material != null) {
            material.sendExposure();
        }
        return true;
    }

    protected void onClicked(BAdInfo info) {
        // Clicks are not deduplicated. Each one is tracked and, where the ad has material info,
        // reported.
        track(AdTrackManager.TYPE_CLICK);
        MaterialInfoBean material = MaterialHelper.getMaterialInfoBean(info);
        if (material != null) {
            material.sendClick();
        }
    }

    protected void onShowFail(int code, String msg) {
        if (trackingInfo != null) {
            // Like a request failure but in the show group; the failures from checkShowLimit are
            // recorded here too.
            trackingInfo.setAdError(ErrorCode.getErrorCode("312", String.valueOf(code), msg));
        }
        track(AdTrackManager.TYPE_SHOW_FAIL);
    }

    public void callbackRequest(AdParam.Base param, IAdListener.IRequestListener listener) {
        // Resets the per-load state before the listener hears of the request.
        onRequest();
        if (listener != null) {
            listener.onRequest(type(param));
        }
    }

    public void callbackRequestFail(AdParam.Base param, IAdListener.IRequestListener listener, int code) {
        // Uses the default message for the code.
        callbackRequestFail(param, listener, code, CoreErrorCode.getErrorMessage(code, ""));
    }

    public void callbackRequestFail(AdParam.Base param, IAdListener.IRequestListener listener, int code, String msg) {
        onRequestFail(code, msg);
        if (listener != null) {
            listener.onRequestFail(type(param), code, msg);
        }
    }

    /** The ad loaded: its fill is counted and the listener hears of it. */
    public void callbackLoad(AdParam.Base param, IAdListener.ILoadInfoListener listener) {
        onLoaded(null);
        if (listener != null) {
            listener.onLoad(type(param), getBAdInfo(null));
        }
    }

    /** The ad showed (counted once a load) and the listener hears of it. */
    public void callbackShow(AdParam.Base param, IAdListener.IEventListener listener) {
        // A repeated show returns false here, so the listener hears only the first. The listener
        // gets a different BAdInfo object from the one used for counting.
        if (onShown(getBAdInfo(null)) && listener != null) {
            listener.onShow(type(param), getBAdInfo(null));
        }
    }

    public void callbackClick(AdParam.Base param, IAdListener.IEventListener listener) {
        onClicked(getBAdInfo(null));
        if (listener != null) {
            listener.onClick(type(param), getBAdInfo(null));
        }
    }

    public void callbackClose(AdParam.Base param, IAdListener.IEventListener listener) {
        // Closes are not tracked, only passed on.
        if (listener != null) {
            listener.onClose(type(param), getBAdInfo(null));
        }
    }

    public void callbackRenderFail(AdParam.Base param, IAdListener.IRequestListener listener, int code, String msg) {
        onShowFail(code, msg);
        if (listener != null) {
            listener.onRenderFail(type(param), getBAdInfo(null), code, msg);
        }
    }

    /**
     * True (and a render failure reported) when the ad cannot be shown now: not loaded, or no live
     * activity to show it in.
     */
    protected boolean checkShowLimit(Activity activity, AdParam.Base param, IAdListener.IRequestListener listener, AdNativeBean adNativeBean) {
        // The load is checked before the activity, so an unloaded ad reports not ready even when
        // there is no activity. Either failure is counted as a show failure.
        if (!isLoaded()) {
            callbackRenderFail(param, listener, CoreErrorCode.NOT_READY, CoreErrorCode.getErrorMessage(CoreErrorCode.NOT_READY, ""));
            return true;
        }
        if (activity == null || activity.isFinishing()) {
            callbackRenderFail(param, listener, CoreErrorCode.NEED_ACTIVITY, CoreErrorCode.getErrorMessage(CoreErrorCode.NEED_ACTIVITY, ""));
            return true;
        }
        return false;
    }
}
