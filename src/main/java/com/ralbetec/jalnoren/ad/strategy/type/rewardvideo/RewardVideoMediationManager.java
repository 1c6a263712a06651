/*
 * Connects reward-video ads to the JalnoRenAd singleton. loadAd starts an SDK load with a fresh
 * RewardVideoListener. That listener reports load success or failure to the LoadListener and
 * forwards display events, including video cached, video complete, reward and skip, to a
 * RewardVideoAdEventListener. The protected show attaches that event listener to the SDK's stored
 * listener before asking the SDK to show. No container or other field state is kept, so close and
 * destroy only pass the call to the SDK.
 */
package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

/**
 * Reward-video mediation over JalnoRenAd. It needs no container, and close has no bean-specific
 * overload.
 */
public class RewardVideoMediationManager extends BaseMediationManager<AdParam.RewardVideo> {

    public RewardVideoMediationManager(Context context) {
        super(AdParam.RewardVideo.class, context);
    }

    @Override
    protected void close(Context context, AdParam.RewardVideo adParam) {
        JalnoRenAd.getInstance().closeRewardVideo(context, adParam);
    }

    @Override
    public void destroy(Context context, AdParam.RewardVideo adParam) {
        JalnoRenAd.getInstance().destroyRewardVideo(context, adParam);
    }

    @Override
    protected boolean isLoaded(AdParam.RewardVideo adParam) {
        // Checks with the application context kept by the base class, not with a context from the
        // caller.
        return JalnoRenAd.getInstance().isRewardVideoLoaded(mApplicationContext, adParam);
    }

    @java.lang.Override
    public void loadAd(Context context, AdParam.Base placement, LoadListener loadListener) {
        // The base class handles its part of the load before the SDK request is sent.
        super.loadAd(context, placement, loadListener);
        // A new listener is made on every load. Every event callback checks mAdEventListener,
        // which stays null until show attaches one, so events before that are dropped.
        IAdListener.RewardVideoListener listener = new IAdListener.RewardVideoListener() {

            private RewardVideoAdEventListener mAdEventListener;

            @Override
            public void setAdEventListener(BaseAdEventListener listener) {
                mAdEventListener = (RewardVideoAdEventListener) listener;
            }

            @Override
            public void onRequest(AdProviderType type) {

            }

            @Override
            public void onLoad(AdProviderType adProviderType) {
                if (loadListener != null) {
                    // A reward-video load carries no native beans, so only the placement is
                    // reported, with a null list.
                    loadListener.onLoad(placement, null);
                }
            }

            @Override
            public void onRequestFail(AdProviderType type, int code, String msg) {
                if (loadListener != null) {
                    // The SDK code is turned into text under the "501" prefix, e.g. code 3 with
                    // message "no fill" becomes getErrorCode("501", "3", "no fill").
                    loadListener.onFail(
                            ErrorCode.getErrorCode("501", String.valueOf(code), msg));
                }
            }

            // Only onRequestFail reaches the load listener; this callback and onFailAll do
            // nothing.
            @Override
            public void onFail(AdProviderType adProviderType, int code, String msg) {
            }

            @Override
            public void onFailAll(int code, String msg) {
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(adInfo);
                }
            }

            // Video cached and video complete events are forwarded only when an event listener is
            // attached; neither one affects the load listener.
            @Override
            public void onVideoCached(AdProviderType type, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onVideoCached(adInfo);
                }
            }

            @Override
            public void onVideoComplete(AdProviderType type, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onVideoComplete(adInfo);
                }
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClick(adInfo);
                }
            }

            // The reward is forwarded to the attached event listener only, with the SDK's ad info
            // unchanged.
            @Override
            public void onReward(AdProviderType type, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onReward(adInfo);
                }
            }

            @Override
            public void onSkip(AdProviderType type, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onSkip(adInfo);
                }
            }

            // Unlike the native version, closing leaves no local state to clear.
            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(adInfo);
                }
            }

            @Override
            public void onRenderFail(AdProviderType type, BAdInfo adInfo, int code, String msg) {
                if (mAdEventListener != null) {
                    // Render failures use the "312" prefix and go to the event listener, not the
                    // load listener.
                    mAdEventListener.onRenderFail(adInfo,
                            ErrorCode.getErrorCode("312", String.valueOf(code), msg));
                }
            }
        };

        JalnoRenAd.getInstance().loadRewardVideo(context, (AdParam.RewardVideo) placement, listener);
    }

    @Override
    protected boolean show(Activity activity, AdParam.RewardVideo adParam, BaseAdEventListener adEventListener, AdNativeBean nativeBean) {
        // Fetches the listener the SDK stored for this adParam during loadAd and attaches the
        // caller's event listener, so events during display reach the caller; if either one is
        // null, any earlier attachment stays.
        IAdListener.RewardVideoListener listener = JalnoRenAd.getInstance().getRewardVideoListener(adParam);

        if (listener != null && adEventListener != null) {
            listener.setAdEventListener(adEventListener);
        }
        // The nativeBean argument goes to the SDK unchanged; the public show below passes none of
        // its own.
        return JalnoRenAd.getInstance().showRewardVideo(activity, adParam, adEventListener, nativeBean);
    }

    /**
     * Needs no container or bean, so it calls the two-argument base show directly.
     */
    public boolean show(Activity activity, RewardVideoAdEventListener adEventListener) {
        return super.show(activity, adEventListener);
    }
}
