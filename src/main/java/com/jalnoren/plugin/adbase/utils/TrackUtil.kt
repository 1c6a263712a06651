/*
 * Records one analytics event for each ad scene entered, with the placement id as key and "show"
 * or the given reason as value.
 */
package com.jalnoren.plugin.adbase.utils

import com.ralbetec.jalnoren.base.proxy.AnalysisManager

/** Ad scene statistics. */
object TrackUtil {
    private const val EVENT_AD_SCENE = "AppStatEntryAdScene"

    /** Records that a placement's scene was entered, whether its ad could show, and why not. */
    @JvmStatic
    fun AppStatEntryAdScene(placementId: Int, canShow: Boolean, reason: String) {
        AnalysisManager.recordEvent(EVENT_AD_SCENE, placementId.toString(), if (canShow) "show" else reason)
    }
}
