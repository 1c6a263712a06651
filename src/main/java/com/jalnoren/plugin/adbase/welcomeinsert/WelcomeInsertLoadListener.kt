/*
 * Forwards interstitial callbacks to whichever page listener WelcomeInsertHelper holds. A click
 * calls onClickPage, and a close or a failure calls onFinishPage. Nothing happens when no listener
 * is set, and load and show events are ignored.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener

/**
 * 启动页插屏广告监听。
 */
internal class WelcomeInsertLoadListener : BInterstitialListener {

    override fun onClick(bAdInfo: BAdInfo?) {
        WelcomeInsertHelper.mIWelcomeInsertPageListener?.onClickPage()
    }

    override fun onClose(bAdInfo: BAdInfo?) {
        WelcomeInsertHelper.mIWelcomeInsertPageListener?.onFinishPage()
    }

    override fun onFail(adError: AdError?) {
        WelcomeInsertHelper.mIWelcomeInsertPageListener?.onFinishPage()
    }

    override fun onLoad(bAdInfo: BAdInfo?) {
    }

    override fun onShow(bAdInfo: BAdInfo?) {
    }
}
