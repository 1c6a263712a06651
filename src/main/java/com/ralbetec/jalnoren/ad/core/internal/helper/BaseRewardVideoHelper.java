/*
 * Adds reward-video callbacks over the shared format helper: load, show, click and close go
 * through its common callbacks, while the reward and the end of the video have their own listener
 * calls. Subclasses load and play the network's video and call these methods as the network
 * reports each event.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;

/** A network's reward video: loads one, plays it, and says when the reward is earned. */
public abstract class BaseRewardVideoHelper extends BaseFormatHelper<AdParam.RewardVideo, IAdListener.RewardVideoListener> {

    public BaseRewardVideoHelper(Context context) {
        super(context);
    }

    public abstract boolean show(Activity activity, AdNativeBean adNativeBean);

    @Override
    public void close() {
        // Closing from the app goes through the same path as a close reported by the network.
        callbackRewardVideoClose(mParam, mListener);
    }

    public void callbackRewardVideoLoad(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        // A reward video has no native list, so onLoaded gets null.
        onLoaded(null);
        if (listener != null) {
            listener.onLoad(type(param));
        }
    }

    public void callbackRewardVideoShow(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        callbackShow(param, listener);
    }

    public void callbackRewardVideoClick(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        callbackClick(param, listener);
    }

    /** The network confirmed the reward. */
    public void callbackRewardVideoVerify(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        if (listener != null) {
            listener.onReward(type(param), getBAdInfo(null));
        }
    }

    public void callbackRewardVideoComplete(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        // The completion is tracked before the listener is told, and is tracked even when there is
        // no listener.
        track(AdTrackManager.TYPE_REWARD_COMPLETE);
        if (listener != null) {
            listener.onVideoComplete(type(param), getBAdInfo(null));
        }
    }

    public void callbackRewardVideoClose(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        callbackClose(param, listener);
    }
}
