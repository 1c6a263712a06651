/*
 * Three strategy callbacks take the placement config the ad SDK delivers and store it on
 * AdBaseManager. LastAdsCallback writes both maps into that shared state and logs any failure
 * under its label. RequestAdConfigCallback stores them through super and then starts the ad loads.
 * The non-main-process variant only stores them.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy

/** The config kept from the last start: placements are known before the server answers. */
internal open class LastAdsCallback(private val label: String = "「上次广告配置」") : JalnoRenAdStrategy.AdsCallback {
    override fun onAds(configs: Map<Int, BPlacementConfig>, placements: Map<Int, AdPlacement>) {
        // Both maps are replaced by assignment, not merged, so each later callback overwrites what
        // an earlier one stored.
        AdBaseManager.adMap = configs
        AdBaseManager.adPlacementMap = placements
    }

    override fun onFail(message: String) {
        // The label goes directly in front of the message with no separator; the subclasses pass
        // labels that end in a colon.
        BBLogUtil.ad("$label$message")
    }
}

/**
 * The server's config: it replaces the kept one, then the first ads load (at app launch the
 * welcome ads and the splash banner at once, the others when the game has started too).
 */
internal class RequestAdConfigCallback(private val isAppLaunch: Boolean) : LastAdsCallback("「广告配置请求」失败：") {
    override fun onAds(configs: Map<Int, BPlacementConfig>, placements: Map<Int, AdPlacement>) {
        // Storing comes first, so AdBaseManager already holds the new config when the calls below
        // run.
        super.onAds(configs, placements)
        if (isAppLaunch) {
            // This happens only when the callback was created for app launch; other config
            // requests skip it.
            AdBaseManager.requestAd()
        }
        AdBaseManager.tryFirstLoadAdByRequestConfig()
    }
}

/** Outside the main process only the config is kept; no ad loads there. */
internal class NotMainProcessAdConfigCallback : LastAdsCallback("「广告配置请求」非主进程失败：")
