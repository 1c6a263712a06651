/*
 * Shows a native ad in the caller's container for a fixed time. show draws it through the native
 * helper, adds a skip button when the format allows one, and posts a timer; a skip or the timer
 * calls close, which asks the native helper to close. The native close event comes back through
 * NativeHybrid to the subclass's onNativeClose and then to callbackTimedClose, which cancels the
 * timer. mShowing keeps skip, timer and close from acting twice.
 */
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
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseFormatHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;

/**
 * What the splash and the video patch served from a network's native ads share: the ad is shown
 * in the given container for a time (with a skip button where allowed), then it is over.
 */
public abstract class BaseNativeTimedHelper<P extends AdParam.Base, L extends IAdListener.ILoadInfoListener>
        extends BaseFormatHelper<P, L> implements NativeHybrid.Target {
    protected BaseNativeHelper mHelper;
    /**
     * One Runnable kept for the life of the helper, so callbackTimedClose can remove exactly the
     * one it posted.
     */
    private final Runnable mTimeOver = this::onTimeOver;
    /**
     * True from a successful show until close or destroy.
     */
    private boolean mShowing;

    public BaseNativeTimedHelper(Context context) {
        super(context);
    }

    public abstract BaseNativeHelper getNativeHelper(Context context);

    /** How long the ad stays, in ms (0 = the default 5 s). */
    protected abstract int showTime();

    protected abstract boolean isSkippable();

    protected abstract void callbackSkip();

    /** The ad's time is over; the format may tell its listener before the ad closes. */
    protected void callbackTimeOver() {
    }

    @Override
    public void load(Context context, P param, L listener) {
        super.load(context, param, listener);
        mHelper = getNativeHelper(context);
        NativeHybrid.load(this, mHelper, context, param, listener);
    }

    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded();
    }

    /** Shows the ad in the container for its show time, with a skip button when the config allows it. */
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        // A null container is reported to the listener as a render failure rather than passed on.
        if (container == null) {
            callbackRenderFail(mParam, mListener, CoreErrorCode.RENDER_EXCEPTION, CoreErrorCode.getErrorMessage(CoreErrorCode.RENDER_EXCEPTION, "container is null"));
            return false;
        }
        // The native helper runs its own limit check too; if either check fails, no button or
        // timer is added.
        if (checkShowLimit(activity, mParam, mListener, adNativeBean) || !mHelper.show(activity, container, adNativeBean)) {
            return false;
        }
        mShowing = true;
        if (isSkippable()) {
            NativeHybrid.addControl(container, R.string.ad_core_skip, this::onSkip);
        }
        // A showTime of 3000 posts the timer at 3000 ms; 0 or a negative value falls back to 5000
        // ms.
        ThreadHelper.postUiThread(mTimeOver, showTime() > 0 ? showTime() : 5000);
        return true;
    }

    private void onSkip() {
        // After close or destroy the flag is false, so a late skip tap does nothing.
        if (mShowing) {
            callbackSkip();
            close();
        }
    }

    private void onTimeOver() {
        if (mShowing) {
            callbackTimeOver();
            close();
        }
    }

    @Override
    public void close() {
        if (mShowing && mHelper != null) {
            // The flag drops before the native helper closes, so a skip or timer firing afterwards
            // does nothing.
            mShowing = false;
            mHelper.close();
        }
    }

    @Override
    protected void destroyAd() {
        // Clearing the flag makes a timer that is still pending do nothing when it fires.
        mShowing = false;
        if (mHelper != null) {
            mHelper.destroy();
        }
    }

    /** The ad closed: its timer stops and the listener hears of it. */
    protected void callbackTimedClose(AdParam.Base param, L listener) {
        // The timer is removed here, so a close by skip or by the app stops it too.
        ThreadHelper.removeUiThread(mTimeOver);
        callbackClose(param, listener);
    }

    @Override
    public void onNativeLoad(BAdInfo info) {
        setLoadedList(info.getAdNativeList());
        callbackLoad(mParam, mListener);
    }

    @Override
    public void onNativeShow() {
        callbackShow(mParam, mListener);
    }

    @Override
    public void onNativeClick() {
        callbackClick(mParam, mListener);
    }
}
