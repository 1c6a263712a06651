/*
 * Reads the first-activation timestamp from shared preferences; the first call stores the current
 * time, and every later call returns that same value, because zero means nothing was stored yet.
 */
package com.jalnoren.plugin.adbase.core

import com.ralbetec.jalnoren.pc.core.utils.SpUtil

/** When the app was first activated (first asked), kept across starts. */
object AppActivateManager {
    private const val KEY = "APP_FIRST_ACTIVATE_TIME"

    @JvmStatic
    fun getAppFirstActivateTime(): Long {
        var time = SpUtil.getLong(KEY, 0L)
        if (time == 0L) {
            time = System.currentTimeMillis()
            SpUtil.putLong(KEY, time)
        }
        return time
    }
}
