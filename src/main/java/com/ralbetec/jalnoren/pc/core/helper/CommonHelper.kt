/*
 * Shared helpers: a click debounce kept in one timestamp, a tablet check, formatting of
 * millisecond strings, opening a URL and a no-network toast; the context-based helpers use
 * BBHelper's app context and do nothing, or return false, without one.
 */
package com.ralbetec.jalnoren.pc.core.helper

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.pc.core.R
import com.ralbetec.jalnoren.utils.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date

object CommonHelper {
    private var lastClickTime = 0L
    fun isFastClick(): Boolean {
        var flag = true
        val currentClickTime = System.currentTimeMillis()
        val space = currentClickTime - lastClickTime
        // Gaps of 1 to 799 ms count as fast and keep lastClickTime, so the window runs from the
        // last accepted click: accepted at 1000, clicks at 1500 then 1900 give 500 (fast) and 900
        // (accepted).
        if (space in 1..799) {
            flag = true
        } else {
            flag = false
            lastClickTime = currentClickTime
        }
        return flag
    }

    /**
     * 判断是不是平板
     */
    fun isTablet(): Boolean = BBHelper.getAppContext()?.let {
        // Large and xlarge screen sizes count as tablets.
        it.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    } ?: false

    fun millsToDate(format: String, s: String): String {
        return try {
            val sdf = SimpleDateFormat(format)
            // A non-numeric s or a bad pattern is caught and returns an empty string.
            val nowTime = java.lang.Long.parseLong(s)
            sdf.format(Date(nowTime))
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    fun openBrowser(url: String) {
        BBHelper.getAppContext()?.let { context ->
            try {
                if (url.isNotEmpty()) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    // Needed because an application context, not an activity, starts the intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.data = Uri.parse(url)
                    context.startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows a long toast telling that there is no network
     */
    fun showNoNetToast() {
        BBHelper.getAppContext()?.let {
            val noNetTip = it.getString(R.string.pc_common_no_net)
            ToastUtil.showToastLong(noNetTip)
        }
    }
}
