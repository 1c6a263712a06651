/*
 * Keeps one interstitial load manager per placement and produces a fresh
 * InterstitialMediationManager for each load. getInstance looks the placement up in
 * AdPlacementManager and creates and registers a new manager only when the entry is missing or
 * belongs to another format. createFormatMediationManager supplies the per-load mediation manager
 * with the caller's callback listener. show plays the current mediation manager and, on success,
 * passes it to setMediaionManagerAfterShow.
 */
package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

/**
 * 插屏广告管理
 */
public class InterstitialAdLoadLoadManager extends BaseAdLoadManager<AdParam.Interstitial> {

    /**
     * 构造器私有，不允许外部直接调用
     */
    private InterstitialAdLoadLoadManager(Context context, String placementId, String placementName) {
        // Only getInstance calls this, which keeps every instance registered in
        // AdPlacementManager.
        super(context, placementId, placementName);
    }

    /**
     * 创建插屏广告管理实例
     */
    public static InterstitialAdLoadLoadManager getInstance(Context context, String placementId, String placementName) {
        //先获取当前广告位置分配的插屏广告管理
        BaseAdLoadManager baseAdLoadManager = AdPlacementManager.getInstance().getAdManager(placementId, placementName);
        //判断是否已经在当前广告位置创建了插屏广告
        if (baseAdLoadManager == null || !(baseAdLoadManager instanceof InterstitialAdLoadLoadManager)) {
            //没有创建，则重新创建
            baseAdLoadManager = new InterstitialAdLoadLoadManager(context, placementId, placementName);
            //将创建的插屏广告与广告位置关联起来
            AdPlacementManager.getInstance().addAdManager(placementId, placementName, baseAdLoadManager);
        }
        // The cast is safe because the branch above replaced any entry that was not an
        // InterstitialAdLoadLoadManager.
        return (InterstitialAdLoadLoadManager) baseAdLoadManager;
    }

    @Override
    public BaseMediationManager createFormatMediationManager(final LoadParams loadParams) {
        InterstitialMediationManager interstitialMediationManager = new InterstitialMediationManager(loadParams.getContext());
        // The listener from LoadParams becomes the new mediation manager's callback listener.
        interstitialMediationManager.setCallbackListener(loadParams.getListener());
        // The identity hash lets log lines from this manager be matched with those printed by the
        // mediation manager itself.
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialAdLoadManager" +
                " new interstitialMediationManager:" + System.identityHashCode(interstitialMediationManager));
        return interstitialMediationManager;
    }

    /**
     * Returns false when nothing has been loaded yet, so callers must load before showing.
     */
    public boolean show(Activity context, InterstitialAdEventListener mAdEventListener) {
        //如果该插屏广告还没有加载过，需要先加载
        if (mMediaionManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mMediaionGroupManager is null");
            return false;
        }
        //开始展示广告
        boolean result = ((InterstitialMediationManager) mMediaionManager).show(context, mAdEventListener);
        if (result) {
            // The manager is handed on only after a successful show; on failure mMediaionManager
            // is left unchanged.
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return result;

    }
}
