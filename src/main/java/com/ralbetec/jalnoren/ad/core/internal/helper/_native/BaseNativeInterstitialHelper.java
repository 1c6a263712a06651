/*
 * Serves an interstitial from a network's native ads by drawing the ad into a full-screen layer
 * over the activity's content, topped by a close button. show creates the layer, close asks the
 * native helper to close, and the native close event that follows comes back through NativeHybrid
 * to onNativeClose, which removes the layer and tells the interstitial listener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;

/** An interstitial served from a network's native ads, over the activity. */
public abstract class BaseNativeInterstitialHelper extends BaseInterstitialHelper implements NativeHybrid.Target {
    protected BaseNativeHelper mHelper;
    /**
     * Non-null only between a successful show and its close; close uses it to tell whether an ad
     * is on screen.
     */
    private ViewGroup mLayer;

    public BaseNativeInterstitialHelper(Context context) {
        super(context);
    }

    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        mHelper = getNativeHelper(context);
        NativeHybrid.load(this, mHelper, context, param, listener);
    }

    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        mLayer = NativeHybrid.overlay(activity);
        boolean shown = mHelper.show(activity, mLayer, adNativeBean);
        // A failed show leaves no empty black layer over the activity.
        if (!shown) {
            NativeHybrid.removeOverlay(mLayer);
            mLayer = null;
            return false;
        }
        NativeHybrid.addControl(mLayer, R.string.ad_core_close, this::close);
        // With auto close and a timeout of, say, 5000 ms, close runs 5 s after the show; if the ad
        // was already closed the layer is null and that close does nothing.
        if (mParam.isAutoClose() && mParam.getTimeOut() > 0) {
            ThreadHelper.postUiThread(this::close, mParam.getTimeOut());
        }
        return shown;
    }

    @Override
    public void close() {
        // The native helper's close clears the layer and fires its close event, which reaches
        // onNativeClose.
        if (mHelper != null && mLayer != null) {
            mHelper.close();
        }
    }

    @Override
    protected void destroyAd() {
        if (mHelper != null) {
            mHelper.destroy();
        }
    }

    @Override
    public void onNativeLoad(BAdInfo info) {
        setLoadedList(info.getAdNativeList());
        callbackInterstitialLoad(mParam, mListener);
    }

    @Override
    public void onNativeShow() {
        callbackInterstitialShow(mParam, mListener);
    }

    @Override
    public void onNativeClick() {
        callbackInterstitialClick(mParam, mListener);
    }

    @Override
    public void onNativeClose() {
        // The layer is removed before the listener hears of the close.
        NativeHybrid.removeOverlay(mLayer);
        mLayer = null;
        callbackInterstitialClose(mParam, mListener);
    }
}
