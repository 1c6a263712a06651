/*
 * Grants a timed break from interstitial ads once the user has watched enough reward videos,
 * keeping every counter and flag in SpUtil so the state survives restarts. onRewardWatched raises
 * the watch count and, at the in-use threshold, sets the flag and starts a countdown.
 * updateRemoveAdsState refreshes the in-use thresholds from config and resumes a pending
 * countdown. CountTimerListener stores the remaining milliseconds on each tick, formats them for
 * the one registered CountDownCallback, and on finish resets everything to the current config.
 * Callers should pair setCountDownListener with clearCountDownListener or release.
 */
package com.jalnoren.plugin.removeads.help

import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CountTimeHelp
import com.ralbetec.jalnoren.pc.core.utils.SpUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * 描述：去广告 插屏相关处理
 */
object RemoveInterstitialAdsHelper {

    const val TAG = "RemoveInterstitialAdsHelper"
    //控制插屏广告展不展示的条件
    private const val WATCH_REWARD_VIDEO_IS_CAN_REMOVE_ADS =
        "WATCH_REWARD_VIDEO_IS_CAN_REMOVE_ADS"
    //倒计时剩余的时间，单位：毫秒
    private const val WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME =
        "WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME"
    //正在使用中的配置
    private const val WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM_CONFIG_IN_USE =
        "WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM_CONFIG_IN_USE"
    /**
     * This key holds the in-use duration in minutes, and the key above holds the in-use watch
     * count. Only resetData writes them, or updateRemoveAdsState while the flag is false, so a
     * config change cannot alter a break already earned.
     */
    private const val
            WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME_CONFIG_IN_USE =
        "WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME_CONFIG_IN_USE"

    //累计观看激励广告的次数
    private const val WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM =
        "WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM"

    //去广告倒计时
    private var countTimer: CountTimeHelp? = null
    /**
     * At most one listener is held; setCountDownListener replaces any earlier one.
     */
    private var countDownListener: CountDownCallback? = null


    /**
     * 观看激励广告次数+1
     */
    fun onRewardWatched() {
        // Reads the stored count, so counting continues across restarts; a stored 1 becomes 2.
        val plusNum = getWatchNum() + 1
        saveWatchNum(plusNum)
        BBLogUtil.e(TAG, "累计观看次数加1，WatchNum：$plusNum")
        // Compares against the in-use threshold, not live config. If that threshold was never
        // stored it reads 0, so the first watch already meets it. Watches made after the flag is
        // set still pass this test, and each one restarts the timer from the saved remaining time.
        if (getWatchNum() >= getWatchNumInUse()) {
            saveCanRemoveAds(true)
            startCountDown()
            AiolosAnalysisManager.getInstance()
                .recordEvent("EDEDDC1A8_771F_4EF2_AA77_A79EA5DE84B3")
        }
    }

    /**
     * 开始计时
     */
    private fun startCountDown() {
        // Destroys any running timer first so repeated calls don't leave the old one ticking.
        countTimer?.destory()
        // A non-zero saved value means a countdown was interrupted, so it resumes from there. Zero
        // starts a fresh one of the in-use minutes: 10 minutes gives 10 * 60 * 1000 = 600000 ms.
        var exemptTime = getWatchExemptTime()
        if (exemptTime == 0L) {
            exemptTime = getExemptTimeInUse() * 60 * 1000L
        }
        BBLogUtil.e(
            TAG,
            "开始倒计时，time：" + exemptTime
        )
        countTimer = CountTimeHelp.newCountDownHelp(exemptTime)
        countTimer?.let {
            it.setOnCountListener(CountTimerListener())
        }
        countTimer?.start()
    }

    /**
     * 计时监听器
     */
    private class CountTimerListener : CountTimeHelp.OnCountListener {
        override fun onCount(
            time: Long, hour: Long, minute: Long, second: Float
        ) {
            BBLogUtil.e(
                TAG,
                "计时器：time: " + time + ", hour: " + hour + ", minute: " + minute + ", second: " + second
            )
            // Storing every tick is what lets startCountDown resume after a restart; time is the
            // remaining milliseconds.
            saveExemptTime(time)
            // Formatting runs only while a listener is registered. Hours appear only when
            // non-zero, each part is zero-padded to two digits, and seconds are truncated: hour 1,
            // minute 5, second 9.7 gives "01:05:09", and hour 0, minute 4, second 30.2 gives
            // "04:30".
            countDownListener?.let {
                val stringBuilder = StringBuffer()
                if (hour != 0L) {
                    stringBuilder.append(
                        if (hour >= 10) hour.toInt() else "0" + hour.toInt()
                    )
                    stringBuilder.append(":")
                }
                stringBuilder.append(
                    if (minute >= 10) minute.toInt() else "0" + minute.toInt()
                )
                stringBuilder.append(":")
                stringBuilder.append(
                    if (second >= 10) second.toInt() else "0" + second.toInt()
                )
                it.onTick(stringBuilder.toString())
            }
        }

        override fun onFinish() {
            BBLogUtil.e(TAG, "倒计时结束")
            // The reset runs before the listener is told, so onFinish observers already see the
            // flag false and the in-use values reloaded from config.
            resetData()
            cancelTimer()
            countDownListener?.onFinish()
            AiolosAnalysisManager.getInstance()
                .recordEvent("E02AA8CCA_9763_4684_875C_1FC76002DA99")
        }
    }

    /**
     * Swallows any exception from destory and drops the reference, so a later startCountDown
     * builds a new timer.
     */
    private fun cancelTimer() {
        try {
            if (countTimer != null) {
                countTimer?.destory()
                countTimer = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 重置记录数据
     */
    private fun resetData() {
        // Copies the current config into the in-use thresholds for the next cycle. It also zeroes
        // the remaining time so the next countdown starts fresh.
        BBLogUtil.e(TAG, "重置数据")
        saveCanRemoveAds(false)
        saveWatchNum(0)
        saveExemptTime(0)
        saveWatchNumInUse(getConfigWatchNum())
        saveExemptTimeInUse(getConfigExemptTime())
    }

    /**
     * 同步使用中的配置，满足去广告条件时开始倒计时
     */
    fun updateRemoveAdsState() {
        // The in-use copy is refreshed only outside a break; during one, the earned duration is
        // kept.
        if (!isCanRemoveAds()) {
            val watchNum = getConfigWatchNum()
            val exemptTime = getConfigExemptTime()
            saveWatchNumInUse(watchNum)
            saveExemptTimeInUse(exemptTime)
            BBLogUtil.e(
                TAG,
                "重置使用中配置，WatchNum：$watchNum，ExemptTime：$exemptTime"
            )
            // If the new threshold is already met, the count is clamped to it and the break is
            // granted at once. For example, 3 watches against a new threshold of 2 saves 2 and
            // sets the flag.
            if (getWatchNum() >= watchNum) {
                saveWatchNum(watchNum)
                saveCanRemoveAds(true)
                BBLogUtil.e(
                    TAG, "配置更新，累计观看次数>=配置观看次数，更新累计观看次数，" +
                            "WatchNum：$watchNum，满足去广告条件"
                )
            }
        }
        // Covers a break granted just above or one already pending, resuming from the saved
        // remaining time if there is one.
        if (isCanRemoveAds()) {
            startCountDown()
        }
    }

    /**
     * 获取配置的解除时长
     */
    private fun getConfigExemptTime(): Int {
        // The value is in minutes, since startCountDown multiplies it by 60 * 1000. Falls back to
        // 10 when rewardRemoveAd or its value is null.
        return RemoveAdEntryConfigBean.create().rewardRemoveAd?.exemptTime
            ?: 10
    }

    /**
     * 获取观看次数配置
     */
    private fun getConfigWatchNum(): Int {
        // Falls back to 2 when rewardRemoveAd or its count is null.
        return RemoveAdEntryConfigBean.create().rewardRemoveAd?.cumulativeNum
            ?: 2
    }

    /**
     * 已经观看次数
     */
    fun getWatchNum(): Int {
        return SpUtil.getInt(
            WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM, 0
        )
    }

    /**
     * 倒计时剩余的时间，单位：毫秒
     */
    private fun getWatchExemptTime(): Long {
        return SpUtil.getLong(
            WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME, 0
        )
    }

    /**
     * 正在使用中的观看次数
     */
    fun getWatchNumInUse(): Int {
        // Reads 0 until resetData or updateRemoveAdsState first stores a value.
        return SpUtil.getInt(
            WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM_CONFIG_IN_USE, 0
        )
    }

    /**
     * 正在使用中的解除时长
     */
    fun getExemptTimeInUse(): Int {
        return SpUtil.getInt(
            WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME_CONFIG_IN_USE, 0
        )
    }

    /**
     * 是否去广告状态
     */
    fun isCanRemoveAds(): Boolean {
        return SpUtil.getBoolean(
            WATCH_REWARD_VIDEO_IS_CAN_REMOVE_ADS, false
        )
    }

    private fun saveExemptTimeInUse(config: Int) {
        SpUtil.putInt(
            WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME_CONFIG_IN_USE,
            config
        )
    }

    private fun saveWatchNumInUse(config: Int) {
        SpUtil.putInt(
            WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM_CONFIG_IN_USE,
            config
        )
    }

    private fun saveExemptTime(time: Long) {
        SpUtil.putLong(
            WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME, time
        )
    }

    private fun saveWatchNum(num: Int) {
        SpUtil.putInt(WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM, num)
    }

    private fun saveCanRemoveAds(enableRemoveAds: Boolean) {
        SpUtil.putBoolean(
            WATCH_REWARD_VIDEO_IS_CAN_REMOVE_ADS,
            enableRemoveAds
        )
    }

    /**
     * 去广告倒计时监听器
     */
    interface CountDownCallback {

        /**
         * 计时中
         *
         * @param remaining 字符串格式的剩余时间
         */
        fun onTick(remaining: String)

        /**
         * 计时结束
         *
         */
        fun onFinish()
    }

    /**
     * 注册监听器（注意不用的时候需要解除绑定防止内存泄漏）
     *
     * @param countDownListener 监听器
     */
    fun setCountDownListener(countDownListener: CountDownCallback) {
        this.countDownListener = countDownListener
    }

    /**
     * 清除监听器
     */
    fun clearCountDownListener() {
        if (countDownListener != null) {
            countDownListener = null
        }
    }

    /**
     * Stops the in-memory timer and drops the listener but leaves the stored flag, count and
     * remaining time, so updateRemoveAdsState can resume the break later.
     */
    fun release() {
        clearCountDownListener()
        cancelTimer()
    }

}
