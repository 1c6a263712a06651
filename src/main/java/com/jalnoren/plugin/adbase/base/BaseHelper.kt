/*
 * Wraps a BaseProvider for one ad placement. It gates loading on provider.isCanLoad and reports
 * whether an ad is ready, asking the provider to retry when it is not. Pause, resume and destroy
 * calls are forwarded to the provider through HandlerUtil.post. Subclasses supply the log tag and
 * can override isNeedReload to turn off the automatic reload in isLoaded.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import android.content.Context

import com.jalnoren.base.ConstTag
import com.jalnoren.plugin.adbase.utils.TrackUtil
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.utils.HandlerUtil

abstract class BaseHelper<S : IBaseAd, T : BaseProvider<S>> {

    private val tag: String

    abstract fun getTag(): String

    val provider: T

    constructor(provider: T) {
        this.provider = provider
        tag = getTag()
    }

    open fun isNeedReload(): Boolean {
        return true
    }

    open fun isCanLoad(isCheckNet: Boolean = false): Boolean {
        return provider.isCanLoad(isCheckNet)
    }

    open fun onPause(activity: Activity?) {
        showLog("onPause:$activity")
        HandlerUtil.post {
            provider.onPause(activity)
        }
    }

    open fun onResume(activity: Activity?) {
        showLog("onResume:$activity")
        HandlerUtil.post {
            provider.onResume(activity)
        }
    }

    /**
     * isAutoReload doubles as the network-check flag for isCanLoad. The returned value is read
     * before any retry, so a retry started here never changes the result. && binds tighter than
     * ||, so a reload happens when (not loaded and isNeedReload) or when otherRetryLogic is true.
     * For example, a loaded ad with otherRetryLogic true still reloads.
     */
    open fun isLoaded(isAutoReload: Boolean = false): Boolean {
        if (!isCanLoad(isAutoReload)) {
            showLog("isLoaded false")
            return false
        }
        var isLoaded = provider.isLoaded()
        // The NOT_FILLED stat is recorded only for auto-reload checks that find no ad.
        if (isAutoReload && !isLoaded) {
            TrackUtil.AppStatEntryAdScene(
                provider.mPlacementId, false, StatConst.ShowFailReason.NOT_FILLED
            )
        }
        var isOtherRetryLogic = provider.otherRetryLogic()
        showLog("provider.otherRetryLogic():$isOtherRetryLogic")
        if (!isLoaded && isNeedReload() || isOtherRetryLogic) {
            showLog("isLoaded $isLoaded 重新加载广告")
            provider.retryLoad()
        } else {
            showLog("isLoaded $isLoaded")
        }
        return isLoaded
    }

    open fun load() {
        if (!isCanLoad()) {
            return
        }
        showLog("开始加载广告")
        // provider.load resets the retry index and any pending delayed request before requesting.
        provider.load()
    }

    open fun onDestroy(context: Context?) {
        showLog("onDestroy:$context")
        HandlerUtil.post {
            provider.onDestroy(context)
        }
    }

    fun showLog(msg: String) {
        ConstTag.log("BBAd", msg, getTag())
    }
}
