/*
 * Builds and drives the native ad for the bottom-right corner of the welcome screen. request
 * creates a BNative with the placement id given to the base class, a preload setup and
 * WelcomeRightBottomNativeElementLimit, then loads it for the current activity. show later
 * attaches the custom render view and draws into the given parent, and close forwards to the ad.
 * The listener only logs, so load results are not reported elsewhere.
 */
package com.jalnoren.plugin.adbase.welcomerightbottom

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.base.BaseProvider
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener

/**
 * 启动页右下角位置广告提供者。
 *
 * 使用自渲染广告加载与展示右下角广告。
 */
internal class WelcomeRightBottomProvider : BaseProvider<BNative>(10012) {

    override fun getTag(): String {
        return WelcomeRightBottomHelper.getTag()
    }

    override fun request() {
        // With no current activity, nothing is built and bAd keeps its previous value.
        val act = App.get().curAct ?: return
        val param = AdParam.Native()
        param.isDisableOwnAudioAutoPlay = true
        param.isForcePreloadResReady = true
        param.isPreloadRes = true
        param.setNativeElementLimit(WelcomeRightBottomNativeElementLimit())
        // Each request replaces bAd with a new instance, and the old one is not closed here.
        bAd = BNative().apply {
            this.param = param
            adPlacementId = mPlacementId
            listener = object : BNativeListener {
                override fun onClick(bAdInfo: BAdInfo?) {
                    showLog("onClick")
                }

                override fun onClose(bAdInfo: BAdInfo?) {
                    showLog("onClose")
                }

                override fun onFail(adError: AdError?) {
                    showLog("onFail:${adError?.toString()}")
                }

                override fun onLoad(bAdInfo: BAdInfo?) {
                    showLog("onLoad")
                }

                override fun onShow(bAdInfo: BAdInfo?) {
                    showLog("onShow")
                }
            }
        }
        bAd?.load(act)
    }

    fun show(activity: Activity?, parent: ViewGroup?) {
        // Both activity and parent are required; if either is null, show returns without a word.
        if (activity == null) return
        if (parent == null) return
        // The render map is set at show time with a fresh view each call, and only
        // AdProviderType.OWN ads use the custom layout.
        bAd?.param?.baseNativeViewMap = HashMap<AdProviderType, BaseNativeView>().also {
            it[AdProviderType.OWN] = WelcomeRightBottomRenderView()
        }
        bAd?.show(activity, parent, null)
    }

    fun close(context: Context) {
        bAd?.close(context)
    }
}
