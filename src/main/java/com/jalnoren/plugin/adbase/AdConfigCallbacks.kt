package com.jalnoren.plugin.adbase

import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.ad.strategy.api.JalnoRenAdStrategy

/** The config kept from the last start: placements are known before the server answers. */
internal class LastAdsCallback : JalnoRenAdStrategy.AdsCallback {
    override fun onAds(configs: Map<Int, BPlacementConfig>, placements: Map<Int, AdPlacement>) {
        AdBaseManager.adMap = configs
        AdBaseManager.adPlacementMap = placements
    }

    override fun onFail(message: String) {
        BBLogUtil.ad("「上次广告配置」$message")
    }
}

/**
 * The server's config: it replaces the kept one, then the first ads load (at app launch the
 * welcome ads at once, the others when the game has started too).
 */
internal class RequestAdConfigCallback(private val isAppLaunch: Boolean) : JalnoRenAdStrategy.AdsCallback {
    override fun onAds(configs: Map<Int, BPlacementConfig>, placements: Map<Int, AdPlacement>) {
        AdBaseManager.adMap = configs
        AdBaseManager.adPlacementMap = placements
        if (isAppLaunch) {
            AdBaseManager.requestAd()
        }
        AdBaseManager.tryFirstLoadAdByRequestConfig()
    }

    override fun onFail(message: String) {
        BBLogUtil.ad("「广告配置请求」失败：$message")
    }
}

/** Outside the main process only the config is kept; no ad loads there. */
internal class NotMainProcessAdConfigCallback : JalnoRenAdStrategy.AdsCallback {
    override fun onAds(configs: Map<Int, BPlacementConfig>, placements: Map<Int, AdPlacement>) {
        AdBaseManager.adMap = configs
        AdBaseManager.adPlacementMap = placements
    }

    override fun onFail(message: String) {
        BBLogUtil.ad("「广告配置请求」非主进程失败：$message")
    }
}
