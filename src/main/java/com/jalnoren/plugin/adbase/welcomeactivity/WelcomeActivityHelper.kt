/*
 * Holds the welcome activity native ad. load replaces any earlier BNative with a new one and
 * starts loading it on the current activity. The listener logs load and failure and ignores show,
 * click and close.
 */
package com.jalnoren.plugin.adbase.welcomeactivity

import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugins.interfaces.IAdWelcomeActivity
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener

/** The welcome activity ad (placement 5), a native ad loaded at app launch. */
internal object WelcomeActivityHelper : IAdWelcomeActivity {
    private const val PLACEMENT_ID = 5
    private var ad: BNative? = null

    fun load() {
        // There is no in-progress check: each call that passes builds and loads a fresh ad in
        // place of the earlier one.
        if (!AdBaseManager.isAdCanLoad(PLACEMENT_ID)) return
        // With no current activity nothing loads, and the previous ad stays in place.
        val activity = App.get().curAct ?: return
        ad = BNative().apply {
            adPlacementId = PLACEMENT_ID
            listener = object : BNativeListener {
                override fun onLoad(bAdInfo: BAdInfo?) = BBLogUtil.ad("WelcomeActivity onLoad")
                override fun onFail(adError: AdError?) = BBLogUtil.ad("WelcomeActivity onFail $adError")
                override fun onShow(bAdInfo: BAdInfo?) {}
                override fun onClick(bAdInfo: BAdInfo?) {}
                override fun onClose(bAdInfo: BAdInfo?) {}
            }
        }
        ad?.load(activity)
    }
}
