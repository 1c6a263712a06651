/*
 * Shows a loading overlay that plays a count-down SVGA animation from the assets. showLoading
 * finds the player, then shows the layout, starts playback, records an analysis event and starts a
 * timed one. hideLoading hides the layout and calls pauseLoading, which pauses the player and ends
 * the timed event. Visibility is the only state guarding these calls, so repeated show or hide
 * calls do nothing. Leaving the window stops playback, and setOnCloseListener reveals a close
 * button wired to a caller's lambda.
 */
package com.jalnoren.widget.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalnoren.baseservice.R
import com.jalnoren.managers.CrashExtraInfoManager
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.widgets.bbsvga.BBSVGAImageView
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * 描述：插屏广告loading页
 */
class BBLoadingLayout @JvmOverloads constructor(
    private val mContext: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : AutoFrameLayout(
    mContext, attrs, defStyleAttr
) {

    companion object {
        /**
         * Asset path handed to BBSVGAImageView.play, which loads it through SvgaLoadCompletion.
         */
        const val LOADING_PATH = "svga/loading_count_down.svga"
        const val TAG = "BBLoadingLayout_TAG"
        /**
         * Builds the log line as the tag, a comma and the message, e.g. "BBLoadingLayout_TAG,
         * hideLoading 1111". Calls inside the class resolve to the private member showLog below,
         * which builds the same text.
         */
        fun showLog(onAnimationEnd: String) = BBLogUtil.d("$TAG, $onAnimationEnd")
    }

    private var svgaImageView: BBSVGAImageView? = null
    private var detached = false

    init {
        View.inflate(mContext, R.layout.bb_svga_loading_layout, this)
        // Starts hidden, so the first showLoading passes the visibility check.
        visibility = View.GONE
    }

    /**
     * 显示loading，并且svga开始播放
     */
    private fun showLoadingView() {
        visibility = VISIBLE
        showLog("showLoading 2222")
        // showLoading assigns svgaImageView before calling this private method, so the safe call
        // reaches the player here.
        svgaImageView?.play(LOADING_PATH)
        showLog("showLoading 3333")
        // Recorded once each time the overlay goes from hidden to shown, because showLoading
        // returns early while it is visible.
        AnalysisManager.aiolos().recordEvent("D539EAEBB_F825_4E0E_430D_15E66338F798")
        // The timed event started here is ended in pauseLoading; hiding it ends the timing.
        AnalysisManager.aiolos().startEvent("J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD")
    }

    /**
     * 隐藏loading
     */
    fun hideLoading() {
        showLog("hideLoading 1111")
        // Returning when already gone keeps the crash info and the timed event end from being
        // written again for a hidden loading view.
        if (View.GONE == visibility) {
            return
        }

        // From here on, crash reports carry the hidden state under the appState key; showLoading
        // writes the shown state under the same key.
        CrashExtraInfoManager.setExtraInfo("appState", "隐藏插屏loading页")
        visibility = View.GONE
        // Called after the layout is gone, so the player is paused and the timed event is ended
        // only on a real hide.
        pauseLoading()
    }

    override fun onDetachedFromWindow() {
        showLog("onDetachedFromWindow")
        detached = true
        // Stops playback once the view leaves the window; the detached flag is set but not read in
        // this class.
        svgaImageView?.stop()
        super.onDetachedFromWindow()
    }

    /**
     * 取消loading中的svga播放
     */
    fun pauseLoading() {
        showLog("hideLoading 2222")
        // pause keeps the player's path, unlike stop in onDetachedFromWindow, which clears it.
        // pauseLoading has no visibility check, so a direct or repeated call sends endEvent again
        // each time and leaves a visible layout visible.
        svgaImageView?.pause()
        AnalysisManager.aiolos().endEvent("J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD")
    }

    /**
     * Shows the close button, which runs the listener.
     */
    fun setOnCloseListener(onClose: () -> Unit) {
        // The layout must contain loading_close. Each call replaces the button's earlier click
        // listener, so only the last lambda runs.
        findViewById<View>(R.id.loading_close).apply {
            visibility = VISIBLE
            setOnClickListener { onClose() }
        }
    }

    /**
     * 展示loading图
     */
    fun showLoading() {
        // svgaImageView stays null until the first showLoading call, so pauseLoading, hideLoading
        // and onDetachedFromWindow skip the player when showLoading was never called. The !!
        // throws if the inflated layout lacks loading_svgaImageView.
        svgaImageView = findViewById<BBSVGAImageView>(R.id.loading_svgaImageView)!!
        showLog("showLoading 1111")
        // Returning while visible keeps a repeat call from restarting playback, recording the
        // event again or restarting the timed event.
        if (visibility == VISIBLE) {
            // already show current layout
            return
        }

        // Writes the shown state under the same appState key that hideLoading overwrites.
        CrashExtraInfoManager.setExtraInfo("appState", "展示插屏loading页")
        showLoadingView()
    }


    /**
     * Same text as the companion showLog; this member is the one that calls in this class use.
     */
    private fun showLog(message: String) = BBLogUtil.d("$TAG, $message")

}
