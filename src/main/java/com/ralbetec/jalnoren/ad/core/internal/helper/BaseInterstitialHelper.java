/*
 * Interstitial base of the network helpers. A subclass shows the ad over the activity, and the
 * callbackInterstitial methods fix the listener type and pass through to the shared counting
 * callbacks.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

/** A network's interstitial: loads one, shows it over the activity. */
public abstract class BaseInterstitialHelper extends BaseFormatHelper<AdParam.Interstitial, IAdListener.InterstitialListener> {

    public BaseInterstitialHelper(Context context) {
        super(context);
    }

    public abstract boolean show(Activity activity, AdNativeBean adNativeBean);

    @Override
    public void close() {
        // Uses the param and listener of the last load, which are null before any load. Unlike the
        // banner, there is no view to remove.
        callbackInterstitialClose(mParam, mListener);
    }

    public void callbackInterstitialLoad(AdParam.Base param, IAdListener.InterstitialListener listener) {
        // Goes through callbackLoad, which counts the fill with the time since the last request.
        callbackLoad(param, listener);
    }

    public void callbackInterstitialShow(AdParam.Base param, IAdListener.InterstitialListener listener) {
        callbackShow(param, listener);
    }

    public void callbackInterstitialClick(AdParam.Base param, IAdListener.InterstitialListener listener) {
        callbackClick(param, listener);
    }

    public void callbackInterstitialClose(AdParam.Base param, IAdListener.InterstitialListener listener) {
        callbackClose(param, listener);
    }

    /** The network tells whether the user skipped; the close is the same either way. */
    public void callbackInterstitialClose(AdParam.Base param, IAdListener.InterstitialListener listener, boolean skipped) {
        callbackInterstitialClose(param, listener);
    }
}
