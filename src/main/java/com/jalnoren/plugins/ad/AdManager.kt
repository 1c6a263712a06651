/*
 * Holds the active ad implementations for the whole process, one mutable slot per ad kind, each
 * starting as its interface's DEFAULT. @JvmField exposes the slots to Java as plain static fields,
 * and assigning a slot swaps the implementation every reader sees.
 */
package com.jalnoren.plugins.ad

import com.jalnoren.plugins.interfaces.IAdWelcomeActivity
import com.jalnoren.plugins.interfaces.IAdWelcomeInsert

/**
 * Description: 广告总管理类
 */
internal object AdManager {
    @JvmField
    var banner: IBanner = IBanner.DEFAULT
    @JvmField
    var bannerVideo: IBanner = IBanner.DEFAULT
    @JvmField
    var bannerSplash: IBanner = IBanner.DEFAULT
    @JvmField
    var interstitial: IInterstitial = IInterstitial.DEFAULT
    @JvmField
    var rewordVideo: IRewordVideo = IRewordVideo.DEFAULT

    @JvmField
    var welComeInsert: IAdWelcomeInsert = IAdWelcomeInsert.DEFAULT
    @JvmField
    var welcomeActivity: IAdWelcomeActivity = IAdWelcomeActivity.DEFAULT
    @JvmField
    var welcomeRightBottom: IAdWelcomeActivity = IAdWelcomeActivity.DEFAULT
}
