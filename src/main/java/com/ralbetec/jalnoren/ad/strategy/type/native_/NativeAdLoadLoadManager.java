/*
 * Keeps one native-ad load manager for each page and position pair. getInstance looks the pair up
 * in the AdPlacementManager registry, and makes and registers a new manager when nothing of this
 * type is stored there, so repeated calls for the same pair share one object.
 * createFormatMediationManager builds a NativeMediationManager wired to the caller's load
 * listener. show hands the ad and its container to the current mediation manager, and on success
 * passes that manager to setMediaionManagerAfterShow.
 */
package com.ralbetec.jalnoren.ad.strategy.type.native_;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

public class NativeAdLoadLoadManager extends BaseAdLoadManager<AdParam.Native> {
    private NativeAdLoadLoadManager(Context context, String page, String positionId) {
        super(context, page, positionId);
    }

    public static NativeAdLoadLoadManager getInstance(Context context, String page, String positionId) {
        BaseAdLoadManager mgr = AdPlacementManager.getInstance().getAdManager(page, positionId);

        // A manager of another type stored under the same page and position is not reused: a new
        // native manager is built and registered under that key in its place.
        if (mgr == null || !(mgr instanceof NativeAdLoadLoadManager)) {
            mgr = new NativeAdLoadLoadManager(context, page, positionId);
            AdPlacementManager.getInstance().addAdManager(page, positionId, mgr);
        }

        return (NativeAdLoadLoadManager) mgr;
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
        BaseMediationManager<AdParam.Native> mediationMgr = new NativeMediationManager(loadParams.getContext());
        mediationMgr.setCallbackListener(loadParams.getListener());
        return mediationMgr;
    }

    public boolean show(Activity activity, NativeAdEventListener listener, ViewGroup container, AdNativeBean nativeBean) {
        // Calling show before any mediation manager exists logs the error and returns false
        // instead of throwing.
        if (mMediaionManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mMediaionGroupManager is null");
            return false;
        }
        // The cast holds only while mMediaionManager came from createFormatMediationManager; a
        // manager of any other type would throw ClassCastException here.
        boolean isShowing = ((NativeMediationManager) mMediaionManager).show(activity, listener, container, nativeBean);
        if (isShowing) {
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return isShowing;
    }
}
