/*
 * Holds one placement's ad object and paces its loading. load resets the retry state and requests
 * at once. startDelayLoad schedules the next request after a growing wait, and retryLoad requests
 * immediately unless a load or a delay is already pending. isDelayLoad, retryIntervalIndex and
 * loadRun are the shared state: each is set by startDelayLoad and cleared by the runnable it posts
 * or by stopDelayLoad and cleanDelayLoad.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import android.content.Context

import com.jalnoren.base.ConstTag
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.WeMediaHelper
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.utils.HandlerUtil

abstract class BaseProvider<T : IBaseAd>(val mPlacementId: Int) {
    // 是否处于延迟加载状态
    var isDelayLoad: Boolean = false

    //失败重试 第几次的重试
    var retryIntervalIndex = 0

    //失败重试 时间间隔
    protected open val retryIntervals: MutableList<Long> =
        arrayListOf(
            15000, 30000, 60000, 90000, 120000,
            120000, 120000, 120000, 120000, 120000
        )

    //延迟加载线程
    private var loadRun: Runnable? = null

    var bAd: T? = null

    abstract fun getTag(): String

    abstract fun request()

    fun load() {
        cleanDelayLoad()
        request()
    }

    open fun otherRetryLogic(): Boolean {
        return false
    }

    open fun isLoading(): Boolean = bAd?.isLoading() ?: false

    open fun isShowing(): Boolean {
        return bAd?.isShowing() == true
    }

    open fun onPause(activity: Activity?) {
        if (null != activity) {
            bAd?.pause(activity)
        }
    }

    open fun onResume(activity: Activity?) {
        if (null != activity) {
            bAd?.resume(activity)
        }
    }

    /**
     * The pending delayed request is cancelled before the ad is destroyed, so it cannot fire
     * afterwards.
     */
    open fun onDestroy(context: Context?) {
        cleanDelayLoad()
        if (null != context) {
            bAd?.destroy(context)
        }
    }

    open fun isLoaded(): Boolean = bAd?.isLoaded() ?: false

    open fun isCanLoad(isCheckNet: Boolean = false): Boolean {
        return AdBaseManager.isAdCanLoad(mPlacementId, isCheckNet)
    }


    open fun isCanShow(): Boolean {
        return true
    }


    /**
     * 重试加载广告逻辑
     */
    fun retryLoad() {
        // Branch order matters: an in-flight request or a pending delay suppresses the retry. Once
        // the index is exhausted, load() resets it to 0 before requesting. Otherwise request()
        // runs without advancing the index.
        if (isLoading()) {
            showLog("重试加载:广告正在请求中")
        } else if (isDelayLoad) {
            showLog("重试加载:正在失败重试间隔中")
        } else if (retryIntervalIndex >= retryIntervals.size) {
            showLog("重试加载:失败重试已达上限 重新开始请求")
            load()
        } else {
            showLog("重试加载:请求广告")
            request()
        }
    }

    /**
     * 失败重新慢慢请求
     */
    fun startDelayLoad() {
        // Any earlier scheduled runnable is cancelled first, so at most one delayed request is
        // pending.
        loadRun?.let {
            //不重叠进行
            HandlerUtil.cancel(it)
            loadRun = null
        }
        if (retryIntervalIndex >= retryIntervals.size) {
            showLog(FRlog() + "失败重试已达上限")
            return
        }
        isDelayLoad = true
        // For example, the first call uses index 0, waits 15000 and leaves the index at 1; the
        // fifth and later calls each wait 120000.
        val delay = retryIntervals[retryIntervalIndex]
        retryIntervalIndex += 1
        loadRun = Runnable {
            loadRun = null
            isDelayLoad = false
            showLog(FRlog() + "到达时间点触发请求")
            request()
        }
        showLog(FRlog() + "延迟" + delay + " 秒后发起请求")
        HandlerUtil.postTaskDelay(loadRun, delay)
    }

    private fun FRlog(): String {
        return "失败重试$retryIntervalIndex:"
    }

    /**
     * Unlike cleanDelayLoad, this keeps retryIntervalIndex, so the next startDelayLoad continues
     * the backoff instead of restarting it.
     */
    fun stopDelayLoad() {
        isDelayLoad = false
        loadRun?.let {
            showLog(FRlog() + "中止延迟请求")
            HandlerUtil.cancel(it)
            loadRun = null
        }
    }

    /**
     * 取消失败重试和延迟加载
     */
    fun cleanDelayLoad() {
        isDelayLoad = false
        retryIntervalIndex = 0
        loadRun?.let {
            showLog(FRlog() + "清除延迟请求")
            HandlerUtil.cancel(it)
            loadRun = null
        }
    }

    /**
     * 把数据从 聚合类型转为 vendor类型
     */
    fun changeAdNativeBeanToADMediaBean(event: BAdInfo?): ADMediaBean? {
        // Only the first native entry is converted. A null event, or a null or empty list, yields
        // null.
        if (event?.adNativeList != null) {
            val adNativeBean = event.adNativeList?.firstOrNull()
            if (adNativeBean != null) {
                return WeMediaHelper.getInstance().convert(adNativeBean)
            }
        }
        return null
    }

    fun showLog(msg: String) {
        ConstTag.log("BBAd", msg, getTag())
    }
}
