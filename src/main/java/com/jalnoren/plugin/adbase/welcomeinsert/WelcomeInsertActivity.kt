/*
 * Hosts the welcome interstitial. initView passes this activity to WelcomeInsertHelper as both
 * context and page listener. An ad click, an ad close, a back press and a fold change all lead
 * into closePage. closePage runs once, tells the helper to close, posts the outcome to
 * "StartWindowsLinksManger" on RxBus, and usually finishes the activity. Pause and resume are
 * forwarded to the helper.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.view.View
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.ralbetec.jalnoren.utils.RxBus

/**
 * 启动页插屏 Activity。
 *
 * 展示插屏广告，点击/关闭/折叠屏变化后均会关闭 Activity。
 */
internal class WelcomeInsertActivity : BaseAppActivity(), IWelcomeInsertPageListener {

    /**
     * Set on the first closePage call, so later callbacks (a click, then a close) neither post
     * again nor finish again.
     */
    private var isFinish: Boolean = false

    override fun initContentView(): View {
        return View.inflate(this, R.layout.adbase_activity_welcome_insert, null)
    }

    override fun isAdaptFold(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        WelcomeInsertHelper.show(this, this)
    }

    override fun onBackPressed() {
        // Passes true so finishing is left to super.onBackPressed on the next line.
        closePage(true)
        super.onBackPressed()
    }

    override fun onFinishPage() {
        closePage(false)
    }

    override fun onClickPage() {
        // A click posts break_welcome_insert_window, while close, failure and fold changes post
        // finish_welcome_insert_window.
        closePage(false, false)
    }

    override fun onFoldChange(isTabletMode: Boolean) {
        onFinishPage()
    }

    /**
     * 关闭页面并通知启动窗口链路；justClose 为 true 时不调用 finish()。
     */
    private fun closePage(justClose: Boolean, isFinishWindows: Boolean = true) {
        if (!isFinish) {
            isFinish = true
            WelcomeInsertHelper.close(this)
            RxBus.get().post(
                "StartWindowsLinksManger",
                if (isFinishWindows) "finish_welcome_insert_window" else "break_welcome_insert_window"
            )
            if (!justClose) {
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        WelcomeInsertHelper.onPause(this)
        AdBaseUtil.releaseAudio(4)
    }

    override fun onResume() {
        super.onResume()
        WelcomeInsertHelper.onResume(this)
    }
}
