/*
 * Loads a network's native ads through the helper that getNativeHelper gives and shows them in the
 * app's container as a banner. NativeHybrid forwards the native helper's load, show, click and
 * close to the onNative methods, which turn them into banner callbacks; close and destroy go
 * straight to the native helper.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;

/** A banner served from a network's native ads. */
public abstract class BaseNativeBannerHelper extends BaseBannerHelper implements NativeHybrid.Target {
    protected BaseNativeHelper mHelper;

    public BaseNativeBannerHelper(Context context) {
        super(context);
    }

    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        super.load(context, param, listener);
        // A fresh native helper per load, so an earlier load's list does not count towards
        // isLoaded.
        mHelper = getNativeHelper(context);
        NativeHybrid.load(this, mHelper, context, param, listener);
    }

    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        // The banner's own limit check runs first; the native helper then runs its own check on
        // the native parameters before drawing into the container.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            return false;
        }
        // Assumes load has run, since mHelper is null before that.
        return mHelper.show(activity, container, adNativeBean);
    }

    @Override
    public void close() {
        if (mHelper != null) {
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
        // The native list is copied to this helper before the listener hears of the load.
        setLoadedList(info.getAdNativeList());
        callbackBannerLoad(mParam, mListener);
    }

    @Override
    public void onNativeShow() {
        callbackBannerShow(mParam, mListener);
    }

    @Override
    public void onNativeClick() {
        callbackBannerClick(mParam, mListener);
    }

    @Override
    public void onNativeClose() {
        callbackBannerClose(mParam, mListener);
    }
}
