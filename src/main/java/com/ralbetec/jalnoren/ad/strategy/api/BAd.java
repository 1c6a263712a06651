/*
 * Subclasses supply the load manager and the format's param. load looks the placement up in the
 * cache and fails with PLACEMENT_CONFIG when it is absent. Otherwise it fetches a manager and
 * starts the load, setting loading until the load listener answers. A subclass's show hands the
 * manager showListener(), which keeps showing in step with show, close and render failure. pause,
 * resume, destroy and isLoaded act only once a load has got as far as creating a manager; before
 * that they do nothing or answer false.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdEventListener;

import java.util.List;

/**
 * What BNative and BInterstitial share: the placement's config from the config cache, a load
 * through the format's load manager (the mediation waterfall) and events passed to the listener.
 */
public abstract class BAd<T extends AdParam.Base, L extends BAd.Listener> implements IBaseAd {

    /** Events of one ad. */
    public interface Listener {
        void onLoad(BAdInfo bAdInfo);

        void onFail(AdError adError);

        void onShow(BAdInfo bAdInfo);

        void onClick(BAdInfo bAdInfo);

        void onClose(BAdInfo bAdInfo);
    }

    /**
     * Must be set before load, which turns it into the string id used for the cache lookup and the
     * manager.
     */
    private int adPlacementId;
    /**
     * With no listener set, every event is dropped.
     */
    private L listener;
    /**
     * Null until a load finds the placement's config. The subclasses' show returns false while it
     * is null.
     */
    protected BaseAdLoadManager<T> manager;
    /**
     * Set to true just before loadAd and cleared by either load answer. A load that stops because
     * the config is missing never sets it.
     */
    private boolean loading;
    private boolean showing;

    public int getAdPlacementId() {
        return adPlacementId;
    }

    public void setAdPlacementId(int adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    public L getListener() {
        return listener;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /**
     * Called on every load that finds the placement's config.
     */
    protected abstract BaseAdLoadManager<T> createManager(Context context, String placementId);

    protected abstract T param();

    protected void onLoad(BAdInfo info) {
        if (listener != null) {
            listener.onLoad(info);
        }
    }

    protected void onFail(AdError error) {
        if (listener != null) {
            listener.onFail(error);
        }
    }

    protected void onShow(BAdInfo info) {
        if (listener != null) {
            listener.onShow(info);
        }
    }

    protected void onClick(BAdInfo info) {
        if (listener != null) {
            listener.onClick(info);
        }
    }

    protected void onClose(BAdInfo info) {
        if (listener != null) {
            listener.onClose(info);
        }
    }

    public void load(Activity activity) {
        String id = String.valueOf(adPlacementId);
        AdPlacement placement = AdPlacementRequestManager.getInstance(activity).getAdPlacementInCache(id);
        if (placement == null) {
            onFail(AdError.PLACEMENT_CONFIG);
            return;
        }
        manager = createManager(activity, id);
        // Set before loadAd, because the listener may answer synchronously. If the flag were set
        // afterwards, a synchronous answer would be overwritten and loading would stay true.
        loading = true;
        manager.loadAd(activity, placement, param(), new LoadListener() {
            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> list) {
                loading = false;
                // The first bean is passed as the main ad. It is null when the list is null or
                // empty.
                BAd.this.onLoad(new BAdInfo(adUnit, list, list == null || list.isEmpty() ? null : list.get(0)));
            }

            @Override
            public void onFail(AdError adError) {
                loading = false;
                BAd.this.onFail(adError);
            }

            @Override
            public void onAutoRefreshLoad() {
            }
        }, false);
    }

    /** The listener that follows a shown ad, of whichever format. */
    protected interface ShowListener extends InterstitialAdEventListener, NativeAdEventListener {
    }

    /**
     * Each show gets its own listener. showing turns true on show and false on close or render
     * failure, and a render failure reaches the app as onFail.
     */
    protected ShowListener showListener() {
        return new ShowListener() {
            @Override
            public void onShow(BAdInfo adInfo) {
                showing = true;
                BAd.this.onShow(adInfo);
            }

            @Override
            public void onClick(BAdInfo adInfo) {
                BAd.this.onClick(adInfo);
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                showing = false;
                BAd.this.onClose(adInfo);
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError adError) {
                showing = false;
                BAd.this.onFail(adError);
            }
        };
    }

    public void close(Context context) {
        // Cleared even before any load, and without waiting for an onClose.
        showing = false;
        if (manager != null) {
            manager.close(context);
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public boolean isLoaded() {
        // False before the first load has created a manager.
        return manager != null && manager.isLoaded(false);
    }

    @Override
    public void pause(Activity activity) {
        if (manager != null) {
            manager.pause(activity);
        }
    }

    @Override
    public void resume(Activity activity) {
        if (manager != null) {
            manager.resume(activity);
        }
    }

    @Override
    public void destroy(Context context) {
        if (manager != null) {
            manager.destroy(context);
        }
    }
}
