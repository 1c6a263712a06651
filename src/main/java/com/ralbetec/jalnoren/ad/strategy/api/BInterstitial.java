package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialAdLoadLoadManager;

/**
 * An interstitial ad of one placement.
 */
public class BInterstitial extends BAd<AdParam.Interstitial> {

    private final AdParam.Interstitial param = new AdParam.Interstitial();
    private BInterstitialListener listener;

    public AdParam.Interstitial getParam() {
        return param;
    }

    public BInterstitialListener getListener() {
        return listener;
    }

    public void setListener(BInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected BaseAdLoadManager<AdParam.Interstitial> createManager(Context context, String placementId) {
        return InterstitialAdLoadLoadManager.getInstance(context, placementId, "interstitial");
    }

    @Override
    protected AdParam.Interstitial param() {
        return param;
    }

    public boolean show(Activity activity) {
        if (manager == null) {
            return false;
        }
        BaseAdEventListener events = showListener();
        return ((InterstitialAdLoadLoadManager) manager).show(activity, new InterstitialAdEventListener() {
            @Override
            public void onShow(BAdInfo adInfo) {
                events.onShow(adInfo);
            }

            @Override
            public void onClick(BAdInfo adInfo) {
                events.onClick(adInfo);
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                events.onClose(adInfo);
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError adError) {
                events.onRenderFail(adInfo, adError);
            }
        });
    }

    @Override
    protected void onLoad(BAdInfo info) {
        if (listener != null) {
            listener.onLoad(info);
        }
    }

    @Override
    protected void onFail(AdError error) {
        if (listener != null) {
            listener.onFail(error);
        }
    }

    @Override
    protected void onShow(BAdInfo info) {
        if (listener != null) {
            listener.onShow(info);
        }
    }

    @Override
    protected void onClick(BAdInfo info) {
        if (listener != null) {
            listener.onClick(info);
        }
    }

    @Override
    protected void onClose(BAdInfo info) {
        if (listener != null) {
            listener.onClose(info);
        }
    }
}
