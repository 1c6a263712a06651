/*
 * Describes a banner ad handler keyed by page, with preload, a load check, a display time and
 * cache clearing. DEFAULT ignores every call, reports not loaded and gives a show time of 0.
 */
package com.jalnoren.plugins.ad

/**
 * A banner ad handler; AdManager holds one per banner type, DEFAULT until the ad plugin sets it.
 */
interface IBanner {
    /** Shows the banner over the page that [key] names (the page's toString). */
    fun showBanner(key: String)

    /**
     * Takes the same page key as showBanner.
     */
    fun removeBanner(key: String)

    fun removeAllBanner()

    fun preLoad()

    /**
     * The key may be null here, unlike in showBanner.
     */
    fun isLoaded(key: String?): Boolean

    /** How long the banner stays, in seconds. */
    fun getShowTime(): Int

    fun cleanCache()

    companion object {
        // Lets callers use every member without a null check while no handler is set.
        val DEFAULT: IBanner = object : IBanner {
            override fun showBanner(key: String) {}
            override fun removeBanner(key: String) {}
            override fun removeAllBanner() {}
            override fun preLoad() {}
            override fun isLoaded(key: String?) = false
            override fun getShowTime() = 0
            override fun cleanCache() {}
        }
    }
}
