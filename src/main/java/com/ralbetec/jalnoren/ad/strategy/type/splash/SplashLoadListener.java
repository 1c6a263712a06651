/*
 * Wraps a splash load callback in a one-shot guard with an optional countdown. Whichever of load,
 * failure or timer expiry comes first is delivered and later ones are dropped. onAdLoad and
 * onAdFail cancel the timer before checking the flag. An expired countdown posts onTimeout to the
 * UI thread with the id given to setRequestId.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 开屏加载回调
 *
 */
public abstract class SplashLoadListener {

    /**
     * Created lazily by the first startCountDown and named so its thread is recognizable.
     */
    Timer mTimer;
    String mRequestId;

    /**
     * Set by whichever result arrives first and never reset, so one instance reports only once.
     */
    boolean mHasReturn = false;

    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (!mHasReturn) {
                mHasReturn = true;
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mRequestId is read only when this runs, so an id set after the countdown
                        // started is still used.
                        onTimeout(mRequestId);
                    }
                });
            }
        }
    };

    public void startCountDown(int timeout) {
        if (mTimer == null) {
            mTimer = new Timer("JalnorenAd_SplashLoad");
        }
        // The delay is in milliseconds, so 3000 fires the timeout after three seconds unless a
        // load or failure cancels the timer first.
        mTimer.schedule(mTimerTask, timeout);
    }

    public void onAdLoad(AdParam.Base param, AdPlacement.AdUnit insertAdUnit, List<AdNativeBean> adNativeBean) {
        if (mTimer != null) {
            // Timer.cancel discards the scheduled task, so the timeout cannot fire after a result.
            mTimer.cancel();
        }
        if (!mHasReturn) {
            mHasReturn = true;
            onLoad(param, insertAdUnit, adNativeBean);
        }
    }

    public void onAdFail(AdError error) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (!mHasReturn) {
            mHasReturn = true;
            onFail(error);
        }
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public abstract void onLoad(AdParam.Base param, AdPlacement.AdUnit insertAdUnit, List<AdNativeBean> adNativeBean);

    public abstract void onFail(AdError error);

    /**
     * Runs on the UI thread with the id from setRequestId, or null if none was set.
     */
    public abstract void onTimeout(String requestId);


}
