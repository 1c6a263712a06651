/*
 * Drives a Unity rewarded video through the static UnityAds load and show calls and maps the
 * platform events to the base reward video callbacks. The isLoaded flag is the only state. Load
 * clears it, a load event for the same placement id sets it, and show clears it at once, so each
 * load allows one show. How the video ends decides the callbacks. A completed view sends verify,
 * complete and close in that order, a skipped one sends only close, and no other state sends
 * anything.
 */
package com.ralbetec.jalnoren.ad.unity.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsLoadOptions;
import com.unity3d.ads.UnityAdsShowOptions;

/**
 * 激励视频广告帮助类<br>
 */
public class UnityRewardVideoHelper extends BaseRewardVideoHelper {
    /**
     * True only after a matching load event and before the next load, show or destroyAd.
     */
    private boolean isLoaded;

    public UnityRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    protected void destroyAd() {
        // UnityAds is used through static calls here, so only the flag needs resetting.
        isLoaded = false;
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        String adUnitId = param.getAdUnitId();
        // Only null is rejected, and that failure is reported without a request callback before
        // it.
        if (adUnitId == null) {
            //请求失败：adUnitId为空
            callbackRequestFail(param, listener, CoreErrorCode.NO_UNIT_ID);
            return;
        }
        isLoaded = false;
        //请求广告
        callbackRequest(param, listener);
        // Unlike the interstitial load, this passes a default UnityAdsLoadOptions.
        UnityAds.load(adUnitId, new UnityAdsLoadOptions(), new IUnityAdsLoadListener() {

            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // An event for another placement id is logged and skipped, so loading unit "A"
                // ignores a load event for "B".
                if (!adUnitId.equals(placementId)) {
                    LogUtil.eP(param.getPlacementId(), () -> "onUnityAdsAdLoaded with unitId: " + placementId + " not equals to " + adUnitId);
                    return;
                }
                //平台：加载成功
                isLoaded = true;
                //广告加载成功
                callbackRewardVideoLoad(param, listener);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                // A matching failure clears the flag and reports the error's enum position as the
                // code, along with the message.
                if (!adUnitId.equals(placementId)) {
                    LogUtil.eP(param.getPlacementId(), () -> "onUnityAdsFailedToLoad with unitId: " + placementId + " not equals to " + adUnitId);
                    return;
                }
                //平台：加载失败
                isLoaded = false;
                //广告请求失败
                callbackRequestFail(mParam, mListener, error.ordinal(), message);
            }
        });
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // When the limit check stops the show, nothing is shown and isLoaded keeps its value.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            return false;
        }
        //显示广告
        UnityAds.show(activity, mParam.getAdUnitId(), new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            // The show callback fires when the platform starts playback, not when show is called.
            @Override
            public void onUnityAdsShowStart(String placementId) {
                //广告展示
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                //广告点击
                callbackRewardVideoClick(mParam, mListener);
            }

            // A render failure reports the show error's enum position. The flag has already been
            // cleared by show, so a new load is needed.
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                //广告渲染失败
                callbackRenderFail(mParam, mListener, error.ordinal(), message);
            }

            // Only COMPLETED grants the reward: verify, then complete, then close. SKIPPED sends
            // close without verify, so no reward is reported, and any other state sends no close
            // at all.
            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                //完成：授予奖励
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    //奖励发放
                    callbackRewardVideoVerify(mParam, mListener);
                    //广告播放完成
                    callbackRewardVideoComplete(mParam, mListener);
                    //广告正常关闭
                    callbackRewardVideoClose(mParam, mListener);

                } else if (state == UnityAds.UnityAdsShowCompletionState.SKIPPED) {
                    //广告跳过
                    callbackRewardVideoClose(mParam, mListener);
                }
            }
        });
        // This is cleared as soon as show returns, before the platform reports a start or a
        // failure.
        isLoaded = false;
        return true;
    }
}
