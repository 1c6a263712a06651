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

/** A video patch (an ad before the app's video) served from a network's native ads: shown for its picture time. */
public abstract class BaseNativeVideoPatchHelper extends BaseHelper implements NativeHybrid.Target {
    protected AdParam.VideoPatch mParam;
    protected IAdListener.VideoPatchListener mListener;
    protected BaseNativeHelper mHelper;
    private final Runnable mTimeOver = this::onTimeOver;
    private boolean mShowing;

    public BaseNativeVideoPatchHelper(Context context) {
        super(context);
    }

    public abstract BaseNativeHelper getNativeHelper(Context context);

    public void load(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
        mParam = param;
        mListener = listener;
        mHelper = getNativeHelper(context);
        NativeHybrid.load(this, mHelper, context, param, this);
    }

    public IAdListener.VideoPatchListener getListener() {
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
        if (mParam.isPicIsSkip()) {
            NativeHybrid.addControl(container, R.string.ad_core_skip, this::onSkip);
        }
        ThreadHelper.postUiThread(mTimeOver, mParam.getPicShowTime() > 0 ? mParam.getPicShowTime() : 5000);
        return true;
    }

    private void onSkip() {
        if (mShowing) {
            callbackVideoPatchSkip(mParam, mListener);
            close();
        }
    }

    private void onTimeOver() {
        if (mShowing) {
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

    public void callbackVideoPatchLoad(AdParam.Base param, IAdListener.VideoPatchListener listener) {
        onLoaded(null);
        if (listener != null) {
            listener.onLoad(type(param), getBAdInfo(null));
        }
    }

    public void callbackVideoPatchShow(AdParam.Base param, IAdListener.VideoPatchListener listener) {
        if (onShown(getBAdInfo(null)) && listener != null) {
            listener.onShow(type(param), getBAdInfo(null));
        }
    }

    public void callbackVideoPatchClick(AdParam.Base param, IAdListener.VideoPatchListener listener) {
        onClicked(getBAdInfo(null));
        if (listener != null) {
            listener.onClick(type(param), getBAdInfo(null));
        }
    }

    public void callbackVideoPatchSkip(AdParam.Base param, IAdListener.VideoPatchListener listener) {
        if (listener != null) {
            listener.onSkip(type(param), getBAdInfo(null));
        }
    }

    public void callbackVideoPatchClose(AdParam.Base param, IAdListener.VideoPatchListener listener) {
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
        callbackVideoPatchLoad(mParam, mListener);
    }

    @Override
    public void onNativeShow() {
        callbackVideoPatchShow(mParam, mListener);
    }

    @Override
    public void onNativeClick() {
        callbackVideoPatchClick(mParam, mListener);
    }

    @Override
    public void onNativeClose() {
        callbackVideoPatchClose(mParam, mListener);
    }

    @Override
    public void onNativeRenderFail(int code, String msg) {
        callbackRenderFail(mParam, mListener, code, msg);
    }
}
