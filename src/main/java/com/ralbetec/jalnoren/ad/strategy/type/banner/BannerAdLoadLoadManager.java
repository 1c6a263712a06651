/*
 * Manages banner ad loading for one placement. getInstance looks up the manager registered in
 * AdPlacementManager under the placement id and unique sign, and reuses it when it is a banner
 * manager. Otherwise it creates one and registers it. createFormatMediationManager supplies the
 * banner-specific mediation manager wired to the load listener. show hands display to the current
 * mediation manager, so a load must have produced one before show can succeed.
 */
package com.ralbetec.jalnoren.ad.strategy.type.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

/**
 * Banner 广告管理
 */

public class BannerAdLoadLoadManager extends BaseAdLoadManager<AdParam.Banner> {

    public static BannerAdLoadLoadManager getInstance(Context context, String placementId, String uniqueSign) {
        BaseAdLoadManager adLoadManager = AdPlacementManager.getInstance().getAdManager(placementId, uniqueSign);
        // The instanceof test alone would already reject null. A non-banner manager registered
        // under the same keys is replaced here, not reused.
        if (adLoadManager == null || !(adLoadManager instanceof BannerAdLoadLoadManager)) {
            // The constructor is private, so new instances come only from this path and are always
            // registered right after creation.
            adLoadManager = new BannerAdLoadLoadManager(context, placementId, uniqueSign);
            AdPlacementManager.getInstance().addAdManager(placementId, uniqueSign, adLoadManager);
        }
        return (BannerAdLoadLoadManager) adLoadManager;
    }

    private BannerAdLoadLoadManager(Context context, String placementId, String uniqueSign) {
        super(context, placementId, uniqueSign);
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
        BannerMediationManager mediationManager = new BannerMediationManager(loadParams.getContext());
        // The caller's listener is attached before the manager is returned, so load results reach
        // it.
        mediationManager.setCallbackListener(loadParams.getListener());
        return mediationManager;
    }

    /**
     * 展示banner广告
     *
     * @param activity 父context
     * @param parent   要展示到的父容器
     * @return 是否展示成功
     */
    public boolean show(Activity activity, ViewGroup parent, BannerAdEventListener eventListener) {
        // With no mediation manager there is nothing to show, so the failure is logged against the
        // placement and false is returned.
        if (mMediaionManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mMediaionGroupManager is null");
            return false;
        }
        boolean result = ((BannerMediationManager) mMediaionManager).show(activity, parent, eventListener);
        // Only a successful show passes the manager to setMediaionManagerAfterShow; a failed show
        // leaves that state untouched.
        if(result) setMediaionManagerAfterShow(mMediaionManager);
        return result;
    }
}
