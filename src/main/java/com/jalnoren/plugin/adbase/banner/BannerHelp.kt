/*
 * A banner handler for one placement, keyed by page tag. preLoad asks the mediation manager for a
 * banner, and the loading flag stops a second request. showBanner takes the current page's
 * toString as its tag and shows the loaded ad in a bottom FrameLayout, added once per tag to the
 * page's content view. The ad's close or a render failure removes that container. Everything
 * resolves the manager through the current activity, so with no activity nothing loads, shows or
 * clears.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.app.App
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugins.ad.IBanner
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerAdEventListener
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerAdLoadLoadManager
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

/**
 * A banner placement as AdManager's banner handler: loaded through the mediation and shown at the
 * bottom of the page that the key names (the page's toString); paid users get none.
 */
class BannerHelp(private val placementId: Int) : IBanner {
    /**
     * Maps a tag to the bottom container added for that page; an entry stays until removeBanner,
     * so a page reuses one container across repeated shows.
     */
    private val containers = HashMap<String, ViewGroup>()
    /**
     * Set before loadAd and cleared by either listener outcome, so preLoads do not overlap.
     */
    private var loading = false

    private fun manager(activity: Activity) =
        BannerAdLoadLoadManager.getInstance(activity, placementId.toString(), "banner")

    override fun preLoad() {
        // A paid user, a load in progress, or a placement AdBaseManager says cannot load stops
        // here, before any activity lookup.
        if (BBPayHelper.isPaid() || loading || !AdBaseManager.isAdCanLoad(placementId)) return
        val activity = App.get().curAct ?: return
        // Without a placement the flag is never set, so a later preLoad can try again.
        val placement = AdBaseManager.getAdPlacement(placementId) ?: return
        loading = true
        manager(activity).loadAd(activity, placement, AdParam.Banner(), object : LoadListener {
            override fun onLoad(param: AdParam.Base?, adUnit: AdPlacement.AdUnit?, list: MutableList<AdNativeBean>?) {
                loading = false
            }

            override fun onFail(adError: AdError?) {
                loading = false
                BBLogUtil.ad("banner $placementId onFail $adError")
            }

            override fun onAutoRefreshLoad() {}
        }, true)
    }

    override fun isLoaded(tag: String?): Boolean {
        val activity = App.get().curAct ?: return false
        return manager(activity).isLoaded(false)
    }

    /** How long the banner stays, in seconds: the placement config's showTime. */
    override fun getShowTime(): Int = AdBaseManager.getBPlacementConfig(placementId)?.showTime ?: 0

    override fun showBanner(tag: String) {
        if (BBPayHelper.isPaid()) return
        // The tag must equal the current activity's toString, so a show aimed at a page no longer
        // in front does nothing.
        val activity = App.get().curAct?.takeIf { it.toString() == tag } ?: return
        if (!isLoaded(tag)) {
            // When the banner is not loaded yet, this starts a load and returns; the banner
            // appears only on a later showBanner call.
            preLoad()
            return
        }
        val container = containers.getOrPut(tag) {
            FrameLayout(activity).also {
                (activity.findViewById<ViewGroup>(android.R.id.content)).addView(it, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            }
        }
        manager(activity).show(activity, container, object : BannerAdEventListener {
            override fun onShow(adInfo: BAdInfo?) {}
            override fun onClick(adInfo: BAdInfo?) {}
            override fun onClose(adInfo: BAdInfo?) = removeBanner(tag)
            override fun onRenderFail(adInfo: BAdInfo?, adError: AdError?) = removeBanner(tag)
        })
    }

    override fun removeBanner(tag: String) {
        // The container is detached from its parent before it is forgotten, so the page also loses
        // the bottom frame.
        containers.remove(tag)?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    override fun removeAllBanner() {
        // The keys are copied first because removeBanner changes the map while the loop runs.
        containers.keys.toList().forEach { removeBanner(it) }
    }

    override fun cleanCache() {
        App.get().curAct?.let { manager(it).clearCache() }
    }
}
