/*
 * An interstitial of one placement, loaded through the shared interstitial load manager. Its param
 * is fixed for the life of the object but can be configured through getParam before load.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialAdLoadLoadManager;

/**
 * An interstitial ad of one placement.
 */
public class BInterstitial extends BAd<AdParam.Interstitial, BInterstitialListener> {

    private final AdParam.Interstitial param = new AdParam.Interstitial();

    public AdParam.Interstitial getParam() {
        return param;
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
        // False before a load has created a manager. Otherwise the manager decides whether it can
        // show, and the show events reach the listener through BAd.
        return manager != null && ((InterstitialAdLoadLoadManager) manager).show(activity, showListener());
    }
}
