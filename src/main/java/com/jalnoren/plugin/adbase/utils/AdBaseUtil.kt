/*
 * Small static helpers for ad placements: a log tag string, and pausing a placement's ad on the
 * current activity.
 */
package com.jalnoren.plugin.adbase.utils

import com.jalnoren.plugin.adbase.AdBaseManager
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager

/** Ad base helpers: a placement's log tag, and muting its ad when the page leaves. */
object AdBaseUtil {
    @JvmStatic
    fun getADPositionLogTag(placementId: Int): String = "广告位[$placementId]"

    /** Pauses what the placement's ad plays (audio of video ads) on the current page. */
    @JvmStatic
    fun releaseAudio(placementId: Int) {
        // Nothing is paused unless AdBaseManager knows the placement; the manager is looked up
        // with the format "interstitial", whatever the placement.
        AdBaseManager.getAdPlacement(placementId) ?: return
        com.jalnoren.app.App.get().curAct?.let { activity ->
            AdPlacementManager.getInstance().getAdManager(placementId.toString(), "interstitial")?.pause(activity)
        }
    }
}
