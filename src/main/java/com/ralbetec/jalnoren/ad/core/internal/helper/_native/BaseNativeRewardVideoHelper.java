/*
 * Serves a reward video from a network's native ads: the ad is drawn into a black layer over the
 * activity with a close button, and the reward is granted when the ad closes rather than when a
 * video ends. close asks the native helper to close, and its close event comes back through
 * NativeHybrid to onNativeClose, which removes the layer and sends the reward, completion and
 * close callbacks.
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
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import android.media.AudioManager;

/** A reward video served from a network's native ads, over the activity; closing it earns the reward. */
public abstract class BaseNativeRewardVideoHelper extends BaseRewardVideoHelper implements NativeHybrid.Target {
    protected BaseNativeHelper mHelper;
    /**
     * Set between a successful show and its close; close does nothing while it is null, so a
     * second close is ignored.
     */
    private ViewGroup mLayer;

    public BaseNativeRewardVideoHelper(Context context) {
        super(context);
    }

    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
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
        // With the device's media volume at 0 the mute hook runs before the ad is drawn, so a
        // subclass can start it without sound; a missing audio service skips the check.
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            mute();
        }
        mLayer = NativeHybrid.overlay(activity);
        boolean shown = mHelper.show(activity, mLayer, adNativeBean);
        // On failure the layer is removed at once, so no black screen is left over the activity.
        if (!shown) {
            NativeHybrid.removeOverlay(mLayer);
            mLayer = null;
            return false;
        }
        NativeHybrid.addControl(mLayer, R.string.ad_core_close, this::close);
        return shown;
    }

    @Override
    public void close() {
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
        callbackRewardVideoLoad(mParam, mListener);
    }

    @Override
    public void onNativeShow() {
        callbackRewardVideoShow(mParam, mListener);
    }

    @Override
    public void onNativeClick() {
        callbackRewardVideoClick(mParam, mListener);
    }

    @Override
    public void onNativeClose() {
        // The listener hears these in a fixed order: reward, then video complete (which is also
        // tracked), then close.
        NativeHybrid.removeOverlay(mLayer);
        mLayer = null;
        callbackRewardVideoVerify(mParam, mListener);
        callbackRewardVideoComplete(mParam, mListener);
        callbackRewardVideoClose(mParam, mListener);
    }

    /** Plays the ad without sound, as the device's media volume is off. */
    protected void mute() {
    }
}
