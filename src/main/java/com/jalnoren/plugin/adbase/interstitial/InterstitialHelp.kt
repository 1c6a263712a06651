package com.jalnoren.plugin.adbase.interstitial

import com.jalnoren.app.App
import com.jalnoren.bean.CommonConfig
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity
import com.jalnoren.plugin.adbase.interstitial.render.InsertH5TypeView
import com.jalnoren.plugin.removeads.help.RemoveInterstitialAdsHelper
import com.jalnoren.plugins.ad.IInterstitial
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.widget.loading.BBLoadingLayout
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager
import android.app.Activity
import android.view.ViewGroup

/**
 * The interstitial (placement 21), AdManager.interstitial. None loads or shows for paid users or in
 * the ad-free time earned with reward videos, nor within the remote config's interval after the last
 * one; a closed one is followed by the next load.
 */
object InterstitialHelp : IInterstitial {
    private const val PLACEMENT_ID = 21
    private var ad: BInterstitial? = null
    private var loadingLayout: BBLoadingLayout? = null

    /** The loaded ad is an own H5 ad (its material opens a web page): it shows in InsertH5TypeView. */
    private var isH5 = false

    /** The H5 view of the interstitial on screen: it hears the ad's click and its page's pause and resume. */
    private var h5View: InsertH5TypeView? = null

    fun getTag(): String = "Interstitial"

    private fun isBlocked(): Boolean = BBPayHelper.isPaid() || RemoveInterstitialAdsHelper.isCanRemoveAds()

    override fun load() {
        if (isBlocked() || !AdBaseManager.isAdCanLoad(PLACEMENT_ID)) return
        if (ad?.isLoading == true || ad?.isLoaded == true) return
        val activity = App.get().curAct ?: return
        ad = BInterstitial().apply {
            adPlacementId = PLACEMENT_ID
            listener = object : BInterstitialListener {
                override fun onLoad(bAdInfo: BAdInfo?) {
                    BBLogUtil.ad("${getTag()} onLoad")
                    isH5 = (bAdInfo?.adNativeBean?.content?.ownBean as? OwnBean)?.adConfig != null
                }

                override fun onFail(adError: AdError?) {
                    hideLoading()
                    BBLogUtil.ad("${getTag()} onFail $adError")
                }

                override fun onShow(bAdInfo: BAdInfo?) = hideLoading()

                override fun onClick(bAdInfo: BAdInfo?) {
                    h5View?.onClick()
                }

                override fun onClose(bAdInfo: BAdInfo?) {
                    ad = null
                    (App.get().curAct as? AdBridgeActivity)?.finish()
                    load()
                }
            }
        }
        ad?.load(activity)
    }

    override fun isLoaded(): Boolean = ad?.isLoaded == true

    /** Shows the loaded interstitial; withLoading first puts the loading overlay over the page. */
    override fun show(withLoading: Boolean) {
        if (isBlocked() || !isLoaded() || inShowInterval()) return
        val activity = App.get().curAct ?: return
        if (withLoading) {
            loadingLayout = BBLoadingLayout(activity).also {
                (activity.window.decorView as ViewGroup).addView(it)
                it.showLoading()
            }
        }
        h5View = null
        ad?.let { if (isH5) showInView(it.param, InsertH5TypeView(it).also { view -> h5View = view }) }
        if (ad?.show(activity) != true) hideLoading()
    }

    /** Within the remote config's interval (seconds) after the last interstitial shown, none shows. */
    private fun inShowInterval(): Boolean = AdShowIntervalManager.getInstance()
        .isPlacementInShowInterval(App.get(), PLACEMENT_ID.toString(), CommonConfig.get().interstitial_interval * 1000)

    /** The own ad renders in the view: set on the native params that the load derived from this one. */
    private fun showInView(param: AdParam.Base, view: BaseNativeView) {
        param.destParamList?.toList()?.forEach {
            if (it is AdParam.Native) it.baseNativeViewMap = hashMapOf(AdProviderType.OWN to view) else showInView(it, view)
        }
    }

    /** The page the interstitial shows in hands on its pause and resume: back from a clicked H5 ad, it closes. */
    fun onPause(activity: Activity) {
        h5View?.onPause(activity)
    }

    fun onResume(activity: Activity) {
        h5View?.onResume(activity)
    }

    private fun hideLoading() {
        loadingLayout?.let {
            it.hideLoading()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        loadingLayout = null
    }

    /** Closes the interstitial on screen (an H5 interstitial's back with no page to go back to). */
    fun closeNowInterstitial() {
        hideLoading()
        ad?.close(App.get())
    }
}
