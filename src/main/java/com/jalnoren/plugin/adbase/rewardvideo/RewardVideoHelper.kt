/*
 * A reward video loader built on a private BAd subclass. RewardVideoAd supplies its own load
 * manager with a reward-video mediation manager, a new RewardVideo param and logging, and its
 * close reports a watched reward. load keeps at most one ad loading or loaded.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.app.Activity
import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.removeads.help.RemoveInterstitialAdsHelper
import com.jalnoren.plugins.ad.IRewordVideo
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BAd
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams
import com.ralbetec.jalnoren.ad.strategy.type.rewardvideo.RewardVideoMediationManager

/** The reward video (placement 23), AdManager.rewordVideo: loaded ahead through the mediation. */
object RewardVideoHelper : IRewordVideo {
    private const val PLACEMENT_ID = 23
    private var ad: RewardVideoAd? = null

    /**
     * The anonymous BaseAdLoadManager uses the format "reward_video" and creates a
     * RewardVideoMediationManager for each mediation, wiring the load params' listener in as its
     * callback.
     */
    private class RewardVideoAd : BAd<AdParam.RewardVideo, BAd.Listener>() {
        override fun createManager(context: Context, placementId: String): BaseAdLoadManager<AdParam.RewardVideo> =
            object : BaseAdLoadManager<AdParam.RewardVideo>(context, placementId, "reward_video") {
                override fun createFormatMediationManager(loadParams: LoadParams<*>): BaseMediationManager<*> =
                    RewardVideoMediationManager(loadParams.context).also { it.setCallbackListener(loadParams.listener) }
            }

        override fun param() = AdParam.RewardVideo()
        override fun onLoad(info: BAdInfo?) = BBLogUtil.ad("RewardVideo onLoad")
        override fun onFail(error: AdError?) = BBLogUtil.ad("RewardVideo onFail $error")
        /** A reward video watched to its close counts toward the ad-free time. */
        override fun onClose(info: BAdInfo?) = RemoveInterstitialAdsHelper.onRewardWatched()
    }

    override fun load() {
        // Unlike the interstitial, there is no paid-user or ad-free check; only the placement's
        // load permission is checked.
        if (!AdBaseManager.isAdCanLoad(PLACEMENT_ID)) return
        if (ad?.isLoading == true || ad?.isLoaded == true) return
        val activity: Activity = App.get().curAct ?: return
        // A new ad object replaces the old one only after the guards above, when no ad is loading
        // or loaded.
        ad = RewardVideoAd().apply { adPlacementId = PLACEMENT_ID }
        ad?.load(activity)
    }

    override fun isLoaded(): Boolean = ad?.isLoaded == true
}
