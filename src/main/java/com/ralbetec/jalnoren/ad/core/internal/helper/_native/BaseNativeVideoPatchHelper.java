/*
 * Supplies the video patch rules to the timed native helper: the ad stays for the picture show
 * time, can be skipped only when the parameters allow, and reports a skip to the patch listener.
 * The end of the time has no patch callback; the ad simply closes, and callbackVideoPatchClose
 * stops the timer.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;

/** A video patch (an ad before the app's video) served from a network's native ads: shown for its picture time. */
public abstract class BaseNativeVideoPatchHelper extends BaseNativeTimedHelper<AdParam.VideoPatch, IAdListener.VideoPatchListener> {

    public BaseNativeVideoPatchHelper(Context context) {
        super(context);
    }

    @Override
    protected int showTime() {
        return mParam.getPicShowTime();
    }

    @Override
    protected boolean isSkippable() {
        return mParam.isPicIsSkip();
    }

    @Override
    protected void callbackSkip() {
        if (mListener != null) {
            mListener.onSkip(type(mParam), getBAdInfo(null));
        }
    }

    public void callbackVideoPatchClose(AdParam.Base param, IAdListener.VideoPatchListener listener) {
        callbackTimedClose(param, listener);
    }

    @Override
    public void onNativeClose() {
        callbackVideoPatchClose(mParam, mListener);
    }
}
