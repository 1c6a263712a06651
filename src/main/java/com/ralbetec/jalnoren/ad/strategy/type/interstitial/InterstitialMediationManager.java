/*
 * Adapts the interstitial format to the load, show, close and destroy lifecycle of
 * BaseMediationManager by forwarding each step to the JalnoRenAd singleton, keyed by the
 * AdParam.Interstitial. loadAd builds a listener and passes it to JalnoRenAd with the request.
 * That listener reports load success with the loaded native beans, or request failure, to the
 * LoadListener. It relays show, click, close and render-fail events to an event listener attached
 * later. show fetches a listener from JalnoRenAd by Activity and param, attaches the caller's
 * event listener to it, then displays the ad. Debug logs carry identity hashes of this manager and
 * its listeners so one load and show cycle can be traced across calls.
 */
package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

import java.util.List;

/**
 * 混合插屏广告具体管理类
 */
public class InterstitialMediationManager extends BaseMediationManager<AdParam.Interstitial> {

    public InterstitialMediationManager(Context context) {
        super(AdParam.Interstitial.class, context);
    }

    @Override
    protected boolean isLoaded(AdParam.Interstitial adParam) {
        // Readiness uses the base class's mApplicationContext, so no Activity is needed.
        return JalnoRenAd.getInstance().isInterstitialLoaded(mApplicationContext, adParam);
    }

    /**
     * Unlike the other formats, the listener lookup also receives the Activity.
     */
    @Override
    protected boolean show(Activity context, AdParam.Interstitial interstitialAdParam, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        //将BaseMediationManager的mAdEventListener赋值给IAdListener.InterstitialListener
        IAdListener.InterstitialListener interstitialListener = JalnoRenAd.getInstance().getInterstitialListener(context, interstitialAdParam);
        // The log records the identity hashes of this manager, the event listener and the
        // looked-up listener; if no listener was found, the last hash is that of null.
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager show InterstitialMediationManager "
                + System.identityHashCode(InterstitialMediationManager.this)
                + ",adEventListener:" + System.identityHashCode(adEventListener)
                + ",interstitialListener:" + System.identityHashCode(interstitialListener));
        // Attachment needs both a looked-up listener and a caller listener; without it the ad is
        // still shown, but show, click and close events are dropped by the null checks in the
        // load-time listener.
        if (interstitialListener != null) {
            if (adEventListener != null) {
                interstitialListener.setAdEventListener(adEventListener);
            }
        }
        // The Activity, the param, the event listener and the native bean are all forwarded to
        // JalnoRenAd.
        return JalnoRenAd.getInstance().showInterstitial(context, interstitialAdParam, adEventListener, adNativeBean);
    }

    /**
     * Typed overload limited to InterstitialAdEventListener, which keeps the cast in
     * setAdEventListener valid.
     */
    public boolean show(Activity context, InterstitialAdEventListener mAdEventListener) {
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager show InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(mAdEventListener));
        return super.show(context, mAdEventListener);
    }

    @Override
    protected void close(Context context, AdParam.Interstitial interstitialAdParam) {
        // Closes through JalnoRenAd under the same param key used for loading.
        JalnoRenAd.getInstance().closeInterstitial(context, interstitialAdParam);
    }

    @Override
    public void loadAd(Context context, AdParam.Base adParam, LoadListener bannerLoadingListener) {
        // Base load first, then the JalnoRenAd request with a new listener.
        super.loadAd(context, adParam, bannerLoadingListener);
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager loadAd InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this));
        // The callbacks capture adParam and bannerLoadingListener from this call; the event
        // listener field stays null until show attaches one.
        IAdListener.InterstitialListener interstitialListener = new IAdListener.InterstitialListener() {
            private InterstitialAdEventListener mAdEventListener;

            // A BaseAdEventListener of any other type throws ClassCastException at the cast.
            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                // 强制转换为InterstitialAdEventListener
                mAdEventListener = (InterstitialAdEventListener) adEventListener;
                // A stack trace for the placement is printed each time a listener is attached,
                // showing which call path attached it.
                StackTraceUtil.printStack(mPlacementId);
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager setAdEventListener InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(mAdEventListener) + ",interstitialListener:" + System.identityHashCode(this));
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager onLoad InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(mAdEventListener));
                if (bannerLoadingListener != null) {
                    // The loaded native beans are read from bAdInfo and passed to the load
                    // listener; the floating-banner and full-video managers pass null instead.
                    List<AdNativeBean> adNativeBeans = bAdInfo.getAdNativeBeanListForLoad();
                    bannerLoadingListener.onLoad(adParam, adNativeBeans);
                }
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                // 插屏播放事件
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager onShow InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(mAdEventListener));
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(bAdInfo);
                }
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int i, String s) {
                if (bannerLoadingListener != null) {
                    // A request failure with provider code 5 and message "network" is reported as
                    // ErrorCode.getErrorCode("501", "5", "network").
                    bannerLoadingListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(i), s));
                }
            }

            // onFail and onFailAll are no-ops, so only onRequestFail reaches the load listener.
            @Override
            public void onFail(AdProviderType adProviderType, int i, String s) {

            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int i, String s) {
                if (mAdEventListener != null) {
                    // Render failures are reported to the event listener under "312" with the
                    // provider code and message.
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
                // The close is logged with both identity hashes so it can be matched with the
                // earlier show and attach logs.
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager onClose InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(mAdEventListener));
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(bAdInfo);
                }
            }
        };
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager loadAd interstitialListener:" + System.identityHashCode(interstitialListener));
        // ClassCastException results if adParam is not an AdParam.Interstitial.
        JalnoRenAd.getInstance().loadInterstitial(context, (AdParam.Interstitial) adParam, interstitialListener);
    }

    @Override
    public void destroy(Context context, AdParam.Interstitial interstitialAdParam) {
        // Releases the interstitial through JalnoRenAd under the same param key used for loading
        // and showing.
        JalnoRenAd.getInstance().destroyInterstitial(context, interstitialAdParam);
    }

}
