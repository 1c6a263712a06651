/*
 * Loads an interstitial, tells whether it is loaded and shows it. DEFAULT ignores load and show
 * and always reports not loaded.
 */
package com.jalnoren.plugins.ad

/**
 * The interstitial ad handler; DEFAULT until the ad plugin sets it.
 */
interface IInterstitial {
    fun load()

    fun isLoaded(): Boolean

    /** Shows a loaded interstitial; [withLoading] first shows the loading overlay. */
    fun show(withLoading: Boolean)

    companion object {
        val DEFAULT: IInterstitial = object : IInterstitial {
            override fun load() {}
            override fun isLoaded() = false
            override fun show(withLoading: Boolean) {}
        }
    }
}
