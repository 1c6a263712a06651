package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;

/** A splash served from a network's native ads: shown for the splash time, then over. */
public abstract class BaseNativeSplashHelper extends BaseHelper implements NativeHybrid.Target {
    protected AdParam.Splash mParam;
    protected IAdListener.SplashListener mListener;
    protected BaseNativeHelper mHelper;
    private final Runnable mTimeOver = this::onTimeOver;
    private boolean mShowing;

    public BaseNativeSplashHelper(Context context) {
        super(context);
    }

    public abstract BaseNativeHelper getNativeHelper(Context context);

    public void load(Context context, AdParam.Splash param, IAdListener.SplashListener listener) {
        mParam = param;
        mListener = listener;
        mHelper = getNativeHelper(context);
        NativeHybrid.load(this, mHelper, context, param, this);
    }

    public IAdListener.SplashListener getListener() {
        return mListener;
    }

    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded();
    }

    /** Shows the ad in the container for its show time, with a skip button when the config allows it. */
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        if (container == null) {
            callbackRenderFail(mParam, mListener, CoreErrorCode.RENDER_EXCEPTION, CoreErrorCode.getErrorMessage(CoreErrorCode.RENDER_EXCEPTION, "container is null"));
            return false;
        }
        if (checkShowLimit(activity, mParam, mListener, adNativeBean) || !mHelper.show(activity, container, adNativeBean)) {
            return false;
        }
        mShowing = true;
        if (true) {
            NativeHybrid.addControl(container, R.string.ad_core_skip, this::onSkip);
        }
        ThreadHelper.postUiThread(mTimeOver, mParam.getTimeOut() > 0 ? mParam.getTimeOut() : 5000);
        return true;
    }

    private void onSkip() {
        if (mShowing) {
            callbackSplashSkip(mParam, mListener);
            close();
        }
    }

    private void onTimeOver() {
        if (mShowing) {
            if (mListener != null) {
                mListener.onTimeOver(type(mParam), getBAdInfo(null));
            }
            close();
        }
    }

    @Override
    public void close() {
        if (mShowing && mHelper != null) {
            mShowing = false;
            mHelper.close();
        }
    }

    @Override
    protected void destroyAd() {
        mShowing = false;
        if (mHelper != null) {
            mHelper.destroy();
        }
    }

    public void callbackSplashLoad(AdParam.Base param, IAdListener.SplashListener listener) {
        onLoaded(null);
        if (listener != null) {
            listener.onLoad(type(param), getBAdInfo(null));
        }
    }

    public void callbackSplashShow(AdParam.Base param, IAdListener.SplashListener listener) {
        if (onShown(getBAdInfo(null)) && listener != null) {
            listener.onShow(type(param), getBAdInfo(null));
        }
    }

    public void callbackSplashClick(AdParam.Base param, IAdListener.SplashListener listener) {
        onClicked(getBAdInfo(null));
        if (listener != null) {
            listener.onClick(type(param), getBAdInfo(null));
        }
    }

    public void callbackSplashSkip(AdParam.Base param, IAdListener.SplashListener listener) {
        if (listener != null) {
            listener.onSkip(type(param), getBAdInfo(null));
        }
    }

    public void callbackSplashClose(AdParam.Base param, IAdListener.SplashListener listener) {
        ThreadHelper.removeUiThread(mTimeOver);
        if (listener != null) {
            listener.onClose(type(param), getBAdInfo(null));
        }
    }

    @Override
    public void onNativeRequest() {
        callbackRequest(mParam, mListener);
    }

    @Override
    public void onNativeRequestFail(int code, String msg) {
        callbackRequestFail(mParam, mListener, code, msg);
    }

    @Override
    public void onNativeLoad(BAdInfo info) {
        setLoadedList(info.getAdNativeList());
        callbackSplashLoad(mParam, mListener);
    }

    @Override
    public void onNativeShow() {
        callbackSplashShow(mParam, mListener);
    }

    @Override
    public void onNativeClick() {
        callbackSplashClick(mParam, mListener);
    }

    @Override
    public void onNativeClose() {
        callbackSplashClose(mParam, mListener);
    }

    @Override
    public void onNativeRenderFail(int code, String msg) {
        callbackRenderFail(mParam, mListener, code, msg);
    }
}
