/*
 * Supplies the splash rules to the timed native helper: the show time is the splash timeout, the
 * ad can always be skipped, and a skip or the end of the time is reported to the splash listener
 * before the ad closes. The native close event ends in callbackSplashClose, which stops the timer.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;

/** A splash served from a network's native ads: shown for the splash time, then over. */
public abstract class BaseNativeSplashHelper extends BaseNativeTimedHelper<AdParam.Splash, IAdListener.SplashListener> {

    public BaseNativeSplashHelper(Context context) {
        super(context);
    }

    @Override
    protected int showTime() {
        // A timeout of 0 or less makes the timed helper use 5000 ms.
        return mParam.getTimeOut();
    }

    @Override
    protected boolean isSkippable() {
        return true;
    }

    @Override
    protected void callbackSkip() {
        if (mListener != null) {
            mListener.onSkip(type(mParam), getBAdInfo(null));
        }
    }

    @Override
    protected void callbackTimeOver() {
        if (mListener != null) {
            mListener.onTimeOver(type(mParam), getBAdInfo(null));
        }
    }

    public void callbackSplashClose(AdParam.Base param, IAdListener.SplashListener listener) {
        callbackTimedClose(param, listener);
    }

    @Override
    public void onNativeClose() {
        callbackSplashClose(mParam, mListener);
    }
}
