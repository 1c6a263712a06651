/*
 * A holder for the welcome interstitial. load keeps one BInterstitial, and startPage opens
 * WelcomeInsertActivity. show stores the page's listener in the public field, then shows the ad.
 * close clears both the listener and the ad. Pause and resume pass through to the ad.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.app.Activity
import android.content.Intent
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugins.interfaces.IAdWelcomeInsert
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial

/**
 * The welcome interstitial (placement 4), loaded at app launch and shown by WelcomeInsertActivity,
 * which the start-window chain opens; its events go to the page through mIWelcomeInsertPageListener.
 */
internal object WelcomeInsertHelper : IAdWelcomeInsert {
    private const val PLACEMENT_ID = 4
    private var ad: BInterstitial? = null
    var mIWelcomeInsertPageListener: IWelcomeInsertPageListener? = null

    fun load() {
        if (!AdBaseManager.isAdCanLoad(PLACEMENT_ID)) return
        val activity = App.get().curAct ?: return
        ad = BInterstitial().apply {
            adPlacementId = PLACEMENT_ID
            listener = WelcomeInsertLoadListener()
        }
        ad?.load(activity)
    }

    override fun isLoaded(): Boolean = ad?.isLoaded == true

    override fun startPage(activity: Activity) {
        activity.startActivity(Intent(activity, WelcomeInsertActivity::class.java))
    }

    fun show(activity: Activity, listener: IWelcomeInsertPageListener) {
        mIWelcomeInsertPageListener = listener
        // If the ad is missing or its show does not return true, the page is told to finish at
        // once instead of waiting.
        if (ad?.show(activity) != true) listener.onFinishPage()
    }

    fun close(activity: Activity) {
        // The listener is cleared before the ad is closed.
        mIWelcomeInsertPageListener = null
        ad?.close(activity)
        // Once the ad is dropped, isLoaded stays false until the next load.
        ad = null
    }

    fun onPause(activity: Activity) {
        ad?.pause(activity)
    }

    fun onResume(activity: Activity) {
        ad?.resume(activity)
    }
}
