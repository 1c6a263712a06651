/*
 * Adapts the floating-banner format to the load, show, close and destroy lifecycle of
 * BaseMediationManager by forwarding each step to the JalnoRenAd singleton, keyed by the
 * AdParam.FloatingBanner. loadAd builds a listener and hands it to JalnoRenAd with the load
 * request. That listener reports load success or request failure to the LoadListener. It later
 * relays show, click, close and render-fail events to whatever event listener has been attached to
 * it. show asks JalnoRenAd for a listener under the same param and, if one comes back, attaches
 * the caller's event listener before the banner is displayed, so display events only arrive after
 * a load and a show.
 */
package com.ralbetec.jalnoren.ad.strategy.type.floatingbanner;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

/**
 * Bridges the floating-banner calls of BaseMediationManager to JalnoRenAd, one instance per load,
 * keyed by the AdParam.FloatingBanner it was given.
 */
public class FloatingBannerMediationManager extends BaseMediationManager<AdParam.FloatingBanner> {
    public FloatingBannerMediationManager(Context context) {
        super(AdParam.FloatingBanner.class, context);
    }

    @Override
    protected boolean isLoaded(AdParam.FloatingBanner adParam) {
        // Checks readiness with the base class's mApplicationContext rather than an Activity, so
        // it can run before any Activity is supplied to show.
        return JalnoRenAd.getInstance().isFloatingBannerLoaded(mApplicationContext, adParam);
    }

    /**
     * The event listener is attached only when JalnoRenAd returns a listener and the caller passed
     * one; otherwise the banner is still shown, but show, click and close events are dropped by
     * the null checks in the load-time listener.
     */
    @Override
    protected boolean show(Activity context, AdParam.FloatingBanner floatingBannerAdParam, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        //将BaseMediationManager的mAdEventListener赋值给IAdListener.FloatingBannerListener
        IAdListener.FloatingBannerListener floatingbannerListener = JalnoRenAd.getInstance().getFloatingBannerListener(floatingBannerAdParam);
        if (floatingbannerListener != null) {
            if (adEventListener != null) {
                floatingbannerListener.setAdEventListener(adEventListener);
            }
        }
        return JalnoRenAd.getInstance().showFloatingBanner(context, floatingBannerAdParam, adEventListener, adNativeBean);
    }

    /**
     * Typed entry point that accepts only a FloatingBannerAdEventListener, which keeps the cast in
     * setAdEventListener from failing.
     */
    public boolean show(Activity context, FloatingBannerAdEventListener mAdEventListener) {
        return super.show(context, mAdEventListener);
    }

    @Override
    protected void close(Context context, AdParam.FloatingBanner floatingBannerAdParam) {
        JalnoRenAd.getInstance().closeFloatingBanner(context, floatingBannerAdParam);
    }

    @Override
    public void loadAd(Context context, AdParam.Base adParam, LoadListener bannerLoadingListener) {
        // The base load runs first, before the JalnoRenAd request below is started.
        super.loadAd(context, adParam, bannerLoadingListener);
        // The callbacks capture adParam and bannerLoadingListener from this call; the event
        // listener field starts null and is filled only when show attaches one.
        IAdListener.FloatingBannerListener floatingbannerListener = new IAdListener.FloatingBannerListener() {
            private FloatingBannerAdEventListener mAdEventListener;

            // Any BaseAdEventListener that is not a FloatingBannerAdEventListener throws
            // ClassCastException here.
            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                // 强制转换为FloatingBannerAdEventListener
                mAdEventListener = (FloatingBannerAdEventListener) adEventListener;
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                // No native bean list is passed on load; the load listener gets null.
                if (bannerLoadingListener != null) {
                    bannerLoadingListener.onLoad(adParam, null);
                }
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(bAdInfo);
                }
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int i, String s) {
                if (bannerLoadingListener != null) {
                    // A request failure with provider code 3 and message "timeout" becomes
                    // ErrorCode.getErrorCode("501", "3", "timeout").
                    bannerLoadingListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(i), s));
                }
            }

            // onFail and onFailAll do nothing, so those outcomes reach neither listener; only
            // onRequestFail reports failure to the load listener.
            @Override
            public void onFail(AdProviderType adProviderType, int i, String s) {

            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int i, String s) {
                if (mAdEventListener != null) {
                    // Render failures go to the event listener, not the load listener, tagged with
                    // "312" plus the provider code and message.
                    mAdEventListener.onRenderFail(bAdInfo, ErrorCode.getErrorCode("312", String.valueOf(i), s));
                }
            }

            @Override
            public void onFailAll(int i, String s) {
                // 加载全部失败
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClick(bAdInfo);
                }
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null)
                    mAdEventListener.onClose(bAdInfo);
            }
        };
        // The cast fails with ClassCastException if adParam is any subtype other than
        // AdParam.FloatingBanner.
        JalnoRenAd.getInstance().loadFloatingBanner(context, (AdParam.FloatingBanner) adParam, floatingbannerListener);
    }

    @Override
    public void destroy(Context context, AdParam.FloatingBanner floatingBannerAdParam) {
        // Releases the banner through JalnoRenAd under the same param key used for loading and
        // showing.
        JalnoRenAd.getInstance().destroyFloatingBanner(context, floatingBannerAdParam);
    }
}
