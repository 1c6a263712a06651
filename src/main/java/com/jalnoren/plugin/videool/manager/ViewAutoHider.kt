/*
 * Runs the show action and then, two seconds later, the hide action; each show restarts that
 * delay.
 */
package com.jalnoren.plugin.videool.manager

import android.os.Handler

/**
 * 自动隐藏视图的计时器，创建时传入视图显示功能和视图隐藏功能
 * 显示视图后会在2秒后请求隐藏视图
 */
class ViewAutoHider(showView: () -> Unit, hideView: () -> Unit) {


    var showAction: () -> Unit = showView

    var hideAction: () -> Unit = hideView


    private val delayMillis = 2000L // 2 seconds
    /**
     * Handler() binds to the creating thread's Looper, so hides run on that thread.
     */
    private val handler = Handler()
    private val hideRunnable = Runnable {
        hideAction() // Call the hide action function
    }

    fun show() {
        showAction()
        // Removing first makes repeated shows push the hide back instead of queuing several.
        cancelHideTimer()
        handler.postDelayed(hideRunnable, delayMillis)
    }

    fun cancelHideTimer() {
        handler.removeCallbacks(hideRunnable)
    }

    fun removeHideCallbacks() {
        handler.removeCallbacks(hideRunnable)
    }


}
