package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

/** A network's interstitial: loads one, shows it over the activity. */
public abstract class BaseInterstitialHelper extends BaseHelper {
    protected AdParam.Interstitial mParam;
    protected IAdListener.InterstitialListener mListener;

    public BaseInterstitialHelper(Context context) {
        super(context);
    }

    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        mParam = param;
        mListener = listener;
    }

    public abstract boolean show(Activity activity, AdNativeBean adNativeBean);

    public IAdListener.InterstitialListener getListener() {
        return mListener;
    }

    @Override
    public void close() {
        callbackInterstitialClose(mParam, mListener);
    }

    public void callbackInterstitialLoad(AdParam.Base param, IAdListener.InterstitialListener listener) {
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
