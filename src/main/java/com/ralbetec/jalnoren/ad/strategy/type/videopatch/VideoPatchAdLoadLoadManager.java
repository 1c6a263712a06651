/*
 * Returns one video-patch load manager per placement and scene, reusing the one already registered
 * in AdPlacementManager when it is of this type. Otherwise it creates a new manager and registers
 * it. For each load, createFormatMediationManager supplies a VideoPatchMediationManager wired to
 * the caller's listener. show then passes the activity and container to the mediation manager held
 * in mMediaionManager.
 */
package com.ralbetec.jalnoren.ad.strategy.type.videopatch;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

public class VideoPatchAdLoadLoadManager extends BaseAdLoadManager<AdParam.VideoPatch> {

    private VideoPatchAdLoadLoadManager(Context context, String placementId, String scene) {
        super(context, placementId, scene);
    }

    public static VideoPatchAdLoadLoadManager getInstance(Context context, String placementId, String scene) {

        // Any registered manager of a different type for the same placement and scene is not
        // reused; a new one is built and passed to addAdManager under the same key.
        BaseAdLoadManager oldManager = AdPlacementManager.getInstance().getAdManager(placementId, scene);
        if (oldManager == null || !(oldManager instanceof VideoPatchAdLoadLoadManager)) {
            VideoPatchAdLoadLoadManager manager = new VideoPatchAdLoadLoadManager(context, placementId, scene);
            AdPlacementManager.getInstance().addAdManager(placementId, scene, manager);
            return manager;
        } else {
            return (VideoPatchAdLoadLoadManager) oldManager;
        }
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
        // A fresh mediation manager is built from the load parameters' context, and the load
        // listener from those parameters receives its load callbacks.
        BaseMediationManager<AdParam.VideoPatch> mediationManager = new VideoPatchMediationManager(loadParams.getContext());
        mediationManager.setCallbackListener(loadParams.getListener());

        return mediationManager;
    }

    public boolean show(Activity activity, ViewGroup videoPatchContainer, VideoPatchAdEventListener listener) {
        // A null mediation manager means nothing has been assigned yet, so the method returns
        // false without showing.
        if (mMediaionManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mMediaionGroupManager is null");
            return false;
        }
        boolean ret = ((VideoPatchMediationManager)mMediaionManager).show(activity, videoPatchContainer, listener);
        // Only a successful show passes the manager to setMediaionManagerAfterShow; after a failed
        // show it stays as it was.
        if (ret) {
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return ret;
    }

}
