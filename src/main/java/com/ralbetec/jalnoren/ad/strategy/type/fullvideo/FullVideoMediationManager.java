/*
 * Adapts the full-screen video format to the load, show, close and destroy lifecycle of
 * BaseMediationManager by forwarding each step to the JalnoRenAd singleton, keyed by the
 * AdParam.FullVideo. loadAd builds a listener and passes it to JalnoRenAd with the request. That
 * listener reports load success or request failure to the LoadListener. It then relays show,
 * click, close, skip, cache and render-fail events to an event listener attached later. show
 * fetches a listener from JalnoRenAd by the same param, attaches the caller's event listener to it
 * if both exist, and then starts playback.
 */
package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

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
 * 混合全屏视频广告具体管理类
 */
public class FullVideoMediationManager extends BaseMediationManager<AdParam.FullVideo> {

    public FullVideoMediationManager(Context context) {
        super(AdParam.FullVideo.class, context);
    }

    @Override
    protected boolean isLoaded(AdParam.FullVideo adParam) {
        // Readiness is checked with the base class's mApplicationContext, not an Activity.
        return JalnoRenAd.getInstance().isFullVideoLoaded(mApplicationContext, adParam);
    }

    /**
     * If JalnoRenAd returns no listener or adEventListener is null, the video still plays, but
     * every playback event is dropped by the null checks below.
     */
    @Override
    protected boolean show(Activity context, AdParam.FullVideo bVideoAdParam, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        //将BaseMediationManager的mAdEventListener赋值给IAdListener.FullVideoListener
        IAdListener.FullVideoListener fullVideoListener = JalnoRenAd.getInstance().getFullVideoListener(bVideoAdParam);
        if (fullVideoListener != null) {
            if (adEventListener != null) {
                fullVideoListener.setAdEventListener(adEventListener);
            }
        }
        // Unlike the other formats, adNativeBean is accepted but not forwarded to JalnoRenAd.
        return JalnoRenAd.getInstance().showFullVideo(context, bVideoAdParam, adEventListener);
    }

    /**
     * Typed overload limited to FullVideoAdEventListener, which keeps the cast in
     * setAdEventListener valid.
     */
    public boolean show(Activity context, FullVideoAdEventListener mAdEventListener) {
        return super.show(context, mAdEventListener);
    }

    /**
     * Left empty, so calling close through the base class has no effect for this format.
     */
    @Override
    protected void close(Context context, AdParam.FullVideo bVideoAdParam) {
        // 全屏视频无需主动关闭
    }

    @Override
    public void destroy(Context context, AdParam.FullVideo bVideoAdParam) {
        JalnoRenAd.getInstance().destroyFullVideo(context, bVideoAdParam);
    }

    @Override
    public void loadAd(Context context, AdParam.Base adParam, LoadListener bannerLoadingListener) {
        // The base load runs before the request to JalnoRenAd is made.
        super.loadAd(context, adParam, bannerLoadingListener);
        // The callbacks capture adParam and bannerLoadingListener from this call; the event
        // listener stays null until show attaches one.
        IAdListener.FullVideoListener fullVideoListener = new IAdListener.FullVideoListener() {
            private FullVideoAdEventListener mAdEventListener;

            // A BaseAdEventListener of any other type throws ClassCastException here.
            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                // 强制转换为FullVideoAdEventListener
                mAdEventListener = (FullVideoAdEventListener) adEventListener;
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {
            }

            // This onLoad has no BAdInfo argument, and the load listener always receives a null
            // native list.
            @Override
            public void onLoad(AdProviderType adProviderType) {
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
                    // For example, provider code 7 with message "no fill" is reported as
                    // ErrorCode.getErrorCode("501", "7", "no fill").
                    bannerLoadingListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(i), s));
                }
            }

            // onFail and onFailAll are no-ops, so only onRequestFail surfaces a load failure.
            @Override
            public void onFail(AdProviderType adProviderType, int i, String s) {

            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int i, String s) {
                if (mAdEventListener != null) {
                    // Render failures go to the event listener with "312", the provider code and
                    // the message, never to the load listener.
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

            // Skip and video-cached events are specific to this format and are forwarded
            // unchanged.
            @Override
            public void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null)
                    mAdEventListener.onSkip(bAdInfo);
            }

            @Override
            public void onVideoCached(AdProviderType adProviderType, BAdInfo bAdInfo) {
                if (mAdEventListener != null)
                    mAdEventListener.onVideoCached(bAdInfo);
            }
        };
        // ClassCastException results if adParam is not an AdParam.FullVideo.
        JalnoRenAd.getInstance().loadFullVideo(context, (AdParam.FullVideo) adParam, fullVideoListener);
    }
}
