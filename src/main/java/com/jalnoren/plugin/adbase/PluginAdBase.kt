/*
 * The plugin module wires the ad SDK into the app shell. afterSDKInit installs the placement
 * handlers on AdManager and then starts the SDK. The home-page, foreground and background hooks
 * forward to AdBaseManager and to the WeMedia provider. On exit it chains the ad stat upload, then
 * the WeMedia exit, then the caller's callback. The parent-centre interstitial is the one ad held
 * here: loading creates a BNative kept in parentCenterAd, show, pause and resume act on it, and
 * closing drops the reference first.
 */
package com.jalnoren.plugin.adbase

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.plugin.adbase.banner.BannerHelp
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.jalnoren.plugin.adbase.welcomeactivity.WelcomeActivityHelper
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertHelper
import com.jalnoren.plugin.adbase.welcomerightbottom.WelcomeRightBottomHelper
import com.jalnoren.plugin.googlead.logic.WeMediaManager
import com.jalnoren.plugin.removeads.manager.RemoveAdsDebugHelper
import com.jalnoren.bean.WeMediaData
import com.ralbetec.jalnoren.ds.base.DebugSystemManager
import com.jalnoren.plugin.removeads.help.RemoveInterstitialAdsHelper
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.interfaces.IADSendDataCallback
import com.jalnoren.plugins.interfaces.IAdBase
import com.jalnoren.plugins.interfaces.IWeMediaCallback
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.IWeMediaProvider
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager

/**
 * The "AdBase" plugin: AdBaseManager behind IAdBase. At start it sets AdManager's ad handlers and
 * starts the ad SDK (which requests the placements' config); the game's home page is the game-start
 * half of the first-load gate.
 */
class PluginAdBase(context: Context) : AppModule<IAdBase>(context), IAdBase {

    override fun getModuleImpl(): IAdBase = this

    override fun getModuleName(): String = "AdBase"

    override fun desc(): String = "广告基座"

    override fun afterSDKInit() {
        // Each banner slot gets its own BannerHelp with its own placement id, so their containers
        // and loading flags stay separate.
        AdManager.banner = BannerHelp(17)
        AdManager.bannerVideo = BannerHelp(41)
        AdManager.bannerSplash = BannerHelp(70)
        AdManager.interstitial = InterstitialHelp
        AdManager.rewordVideo = RewardVideoHelper
        AdManager.welComeInsert = WelcomeInsertHelper
        AdManager.welcomeActivity = WelcomeActivityHelper
        AdManager.welcomeRightBottom = WelcomeRightBottomHelper
        RemoveInterstitialAdsHelper.updateRemoveAdsState()
        // The SDK starts only after every AdManager slot is set and the remove-ads state is
        // refreshed.
        initAdSDK()
    }

    override fun onHomePageCreate(activity: Activity, bundle: Bundle?) {
        AdBaseManager.tryFirstLoadAdByGameStart()
        DebugSystemManager.getInstance().addPage(AdSdkTestPageWidgetGroup())
        RemoveAdsDebugHelper.addRemoveAdsDebugPage()
    }

    override fun initAdSDK() = AdBaseManager.init()

    override fun requestAdConfig() {
        AdBaseManager.requestAdConfig()
    }

    override fun isAdCanLoad(type: Int): Boolean = AdBaseManager.isAdCanLoad(type)

    /**
     * Uploads the ad stats not sent yet before the app exits (at most 3 s), then the recommend
     * SDK's (its exit, at most 3 s more, when it has started), then tells the caller.
     */
    override fun sendDataWhenExit(adSendDataCallback: IADSendDataCallback?) {
        // The lambda runs once the stat upload ends; the recommend SDK's exit and the caller's
        // onFinish are chained inside it, so onFinish always comes last.
        AdStatManager.getInstance().sendAllWhenExit(App.get()) {
            val weMedia = weMedia()
            // The exit runs only when the provider implements IWeMediaProvider and reports itself
            // initialised; otherwise the caller finishes at once, and a null callback is allowed.
            if (weMedia is IWeMediaProvider && weMedia.isInited(null)) weMedia.exit { adSendDataCallback?.onFinish() }
            else adSendDataCallback?.onFinish()
        }
    }

    /**
     * The recommend SDK sends its stats when the app goes to the background; back from a long
     * enough stay there, the hot-start splash shows.
     */
    override fun onAppBackground() {
        // The manager is told first, then the WeMedia provider, but only when one is loaded and
        // implements IWeMediaProvider.
        AdBaseManager.onAppBackground()
        (weMedia() as? IWeMediaProvider)?.intoBackground()
    }

    override fun onAppForeground() {
        // The recommend core hears about the return before the hot splash is tried.
        WMRCoreManager.getInstance().fromBackground()
        AdBaseManager.tryShowHotSplash()
    }

    /**
     * The provider is looked up on every call rather than kept in a field.
     */
    private fun weMedia() = AdProviderLoader.loadAdProvider(App.get(), AdProviderType.WEMEDIA)

    /** A market-tips result (app key, app name, place, back pressed) goes on to its WeMedia place. */
    override fun weMediaNext(position: String?, className: String?, packageName: String?, isPriExecute: Boolean) {
        // The position goes into appKey, packageName into places, and isPriExecute into isCancel.
        WeMediaManager.getInstance().handleMediaData(WeMediaData().apply {
            appKey = position
            places = packageName
            isCancel = isPriExecute
        })
    }

    /** The parent-centre interstitial (placement 16): a native ad shown in AdMediaDialog's content. */
    private var parentCenterAd: BNative? = null

    override fun loadAdParentCenterInsert(callback: IWeMediaCallback?) {
        // With no current activity nothing happens, and the callback hears nothing, not even
        // onRequest.
        val activity = App.get().curAct ?: return
        // A load under way answers the first caller; a second one would fail it as "loading".
        if (parentCenterAd?.isLoading == true) return
        // onRequest fires once for each new load, before any other callback.
        callback?.onRequest()
        // A new BNative replaces any earlier one, which by now is loaded or finished.
        parentCenterAd = BNative().apply {
            adPlacementId = PARENT_CENTER_INSERT
            listener = object : BNativeListener {
                // Each callback converts the SDK's native bean through WeMediaHelper; a missing
                // info, bean or content gives the caller null.
                private fun bean(info: BAdInfo?): ADMediaBean? =
                    info?.adNativeBean?.let { WeMediaHelper.getInstance().convert(it) }

                override fun onLoad(bAdInfo: BAdInfo?) { callback?.onLoad(bean(bAdInfo)) }
                // The error is passed as its toString, which for a null error is the text "null".
                override fun onFail(adError: AdError?) { callback?.onFail(adError.toString()) }
                override fun onShow(bAdInfo: BAdInfo?) { callback?.onShow(bean(bAdInfo)) }
                override fun onClick(bAdInfo: BAdInfo?) { callback?.onClick(bean(bAdInfo)) }
                override fun onClose(bAdInfo: BAdInfo?) { callback?.onClose(bean(bAdInfo)) }
            }
        }
        parentCenterAd?.load(activity)
    }

    override fun isAdParentCenterInsertCanLoad(): Boolean = AdBaseManager.isAdCanLoad(PARENT_CENTER_INSERT)

    /**
     * Nothing shows without an activity and a container, or before any load, while parentCenterAd
     * is still null.
     */
    override fun showAdParentCenterInsert(container: ViewGroup?) {
        val activity = App.get().curAct ?: return
        container ?: return
        parentCenterAd?.show(activity, container, null)
    }

    /** The ad is let go before it closes: its close callback comes back here through release. */
    override fun closeParentCenterInsert(context: Context?) {
        val ad = parentCenterAd
        parentCenterAd = null
        // With a null context the reference is still dropped, but the ad is not closed.
        context?.let { ad?.close(it) }
    }

    override fun parentCenterInsertOnPause(activity: Activity?) {
        activity?.let { parentCenterAd?.pause(it) }
    }

    override fun parentCenterInsertOnResume(activity: Activity?) {
        activity?.let { parentCenterAd?.resume(it) }
    }

    override fun parentCenterInsertReleaseAudio() {
        // Releasing audio pauses the ad against the current activity without releasing it, so a
        // resume can follow.
        App.get().curAct?.let { parentCenterAd?.pause(it) }
    }

    private companion object {
        const val PARENT_CENTER_INSERT = 16
    }
}
