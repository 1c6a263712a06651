/*
 * Manages splash ad loads for one placement and source pair, reusing a shared manager from
 * AdPlacementManager and creating a new SplashMediationManager for each load. loadAd stores the
 * caller's SplashLoadListener and wraps it in a base LoadListener, so results go through its
 * one-shot guard. The stored listener then receives the request id from onCreateRequestId. That id
 * is the key sendRequestTimeoutAgent uses to find that request's mediation manager in the history
 * map, report its timeout and release it. show needs a completed load first, and a successful show
 * hands the current mediation manager on to setMediaionManagerAfterShow.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

import java.util.List;

/**
 * 开屏广告加载管理类
 *
 */
public class SplashAdLoadLoadManager extends BaseAdLoadManager<AdParam.Splash> {

    /**
     * Listener from the latest loadAd call; each new load overwrites it, so only the latest caller
     * receives the request id.
     */
    private SplashLoadListener mSplashLoadListener;

    private SplashAdLoadLoadManager(Context context, String placementId, String from) {
        super(context, placementId, from);
    }

    /**
     * Returns the manager registered for this pair when it is a SplashAdLoadLoadManager. If none
     * is registered, or it is another subclass, it creates one and registers it so later calls
     * with the same pair get it.
     */
    public static SplashAdLoadLoadManager getInstance(Context context, String placementId, String from) {
        BaseAdLoadManager adLoadManager = AdPlacementManager.getInstance().getAdManager(placementId, from);
        if (adLoadManager == null || !(adLoadManager instanceof SplashAdLoadLoadManager)) {
            adLoadManager = new SplashAdLoadLoadManager(context, placementId, from);
            AdPlacementManager.getInstance().addAdManager(placementId, from, adLoadManager);
        }
        return ((SplashAdLoadLoadManager) adLoadManager);
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams params) {
        // Each load gets its own mediation manager wired to the listener carried in params, so
        // that request's results flow back through that listener.
        BaseMediationManager mediationGroupManager = new SplashMediationManager(params.getContext());
        mediationGroupManager.setCallbackListener(params.getListener());
        return mediationGroupManager;
    }

    /**
     * 加载开屏广告
     */
    public void loadAd(Context context, AdPlacement adPlacement, AdParam.Splash param, final SplashLoadListener listener, boolean needReport) {
        // Stored before the base load starts, so onCreateRequestId can pass the request id to this
        // listener.
        mSplashLoadListener = listener;
        // The base receives the application context, while the caller's context travels inside
        // LoadParams to the mediation manager.
        loadAd(mApplicationContext, new LoadParams(context, adPlacement, param, new LoadListener() {
            @Override
            public void onLoad(AdParam.Base param, AdPlacement.AdUnit insertAdUnit, List<AdNativeBean> adBeanList) {
                // Uses onAdLoad rather than onLoad so the countdown is cancelled and at most one
                // result is delivered.
                listener.onAdLoad(param, insertAdUnit, adBeanList);
            }

            @Override
            public void onFail(AdError error) {
                listener.onAdFail(error);
            }

            @Override
            public void onAutoRefreshLoad() {

            }
        }, needReport));
    }

    @Override
    public void onCreateRequestId(String tag) {
        if (mSplashLoadListener != null) {
            mSplashLoadListener.setRequestId(tag);
        }
    }

    /**
     * 因为开屏是封装显示和加载的逻辑，所以会出现在loadAd里超时的情况
     *
     * @param requestId requestId
     */
    public void sendRequestTimeoutAgent(String requestId) {
        // An empty or null id finds no request, so nothing is reported or released.
        if (!TextUtils.isEmpty(requestId)) {
            BaseMediationManager<AdParam.Splash> mediationManager = mHistoryMediationManager.get(requestId);
            // Removed from history before the callback, so the request cannot be timed out twice
            // through this method.
            mHistoryMediationManager.remove(requestId);
            if (mediationManager != null && mediationManager instanceof SplashMediationManager) {
                ((SplashMediationManager) mediationManager).callbackTimeout();
                mediationManager.release();
            }
        }
    }

    public boolean show(Activity activity, ViewGroup container, SplashAdEventListener sdkEventListener) {
        // Null until a load has created a mediation manager, in which case show fails without
        // touching the SDK.
        if (mMediaionManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mMediaionGroupManager is null");
            return false;
        }
        boolean isShowSuccess = ((SplashMediationManager) mMediaionManager).show(activity, container, sdkEventListener);
        if (isShowSuccess) {
            // Only a successful show passes the manager on, so a failed show leaves it current.
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return isShowSuccess;
    }

}
