/*
 * Keeps a one-pass iterator over window functions, each returning true when it opened a window.
 * next pulls functions until one opens, then waits. Every message on the bus tag, whatever its
 * text, resumes the pull. Once the iterator is spent, further messages do nothing.
 */
package com.jalnoren.managers

import com.jalnoren.app.App
import com.jalnoren.config.ConfigConstants
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.RatePao
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.utils.RxBus

/**
 * 启动窗口链路: at the game's start the start windows show one after another, the welcome insert
 * page when its ad is loaded, then the rate guide when the config allows it. Each window's page
 * posts on this tag when it ends ("finish_…_window", or "break_…_window" when an ad click ended
 * it), and the chain moves on to the next.
 */
object StartWindowsLinksManger {
    private const val TAG = "StartWindowsLinksManger"
    private var windows: Iterator<() -> Boolean>? = null

    /** Runs the chain once, at the first game start. */
    fun start() {
        // The iterator is never reset, so later calls return here and the chain runs once per
        // process.
        if (windows != null) return
        windows = listOf(::showWelcomeInsert, ::showRate).iterator()
        // Subscribed before the first window opens, so an end message posted straight away is
        // still caught.
        RxBus.get().register(TAG, String::class.java).subscribe { next() }
        next()
    }

    /** Shows the next window that can show; those that cannot are passed over. */
    private fun next() {
        val windows = windows ?: return
        while (windows.hasNext()) {
            if (windows.next()()) return
        }
    }

    private fun showWelcomeInsert(): Boolean {
        val activity = App.get().curAct ?: return false
        // An unloaded ad skips the welcome window rather than waiting for it.
        if (!AdManager.welComeInsert.isLoaded()) return false
        AdManager.welComeInsert.startPage(activity)
        return true
    }

    /**
     * The && short-circuits, so RatePao is asked only when the config switch is on, and the switch
     * defaults to off.
     */
    private fun showRate(): Boolean =
        ConfigManager.getInstance().getConfig(ConfigConstants.SHOW_RATE_DIALOG, false, Boolean::class.javaObjectType)
            && RatePao.showRateDialogInWindowLinks(TAG)
}
