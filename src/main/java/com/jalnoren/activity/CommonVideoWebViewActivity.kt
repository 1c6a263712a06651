/*
 * Opens a web page that hosts a video player, picking a portrait or landscape activity from a
 * flag. After the base setup, initView registers a script bridge whose two methods show or hide
 * the base activity's loading overlay. createBackLayout builds the back button and keeps it in
 * backIv. onNotchUpdate uses that stored button to apply the left margin again when notch data
 * arrives, so it has no effect until createBackLayout has run.
 */
package com.jalnoren.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import com.jalnoren.base.BaseWebViewActivity
import com.jalnoren.baseservice.R
import com.jalnoren.widget.loading.BBLoadingLayout
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import java.lang.ref.WeakReference

open class CommonVideoWebViewActivity : CommonWebViewActivity() {

    companion object {
        /**
         * @param isVertical 横竖屏
         */
        fun toActivity(activity: Activity?, isVertical: Boolean, url: String) {
            // A null activity or an empty URL returns quietly and starts nothing.
            activity ?: return
            if (TextUtils.isEmpty(url)) return
            val intent = if (isVertical) {
                Intent(activity, CommonVideoWebViewActivity::class.java)
            } else {
                Intent(activity, CommonVideoLandscapeWebViewActivity::class.java)
            }
            // The page address is passed under the extra key URL_KEY.
            intent.putExtra("URL_KEY", url)
            activity.startActivity(intent)
        }
    }

    private var backIv: ImageView? = null
    override fun initView() {
        super.initView()
        // Scripts in the page call the bridge through the global name activity, e.g.
        // activity.showLoading().
        mIBaseWebView.webView.addJavascriptInterface(YoutubeJsOperation(this), "activity")
    }

    private inner class YoutubeJsOperation(activity: BaseWebViewActivity) :
        BaseWebViewActivity.JsOperation(activity) {

        /**
         * Held weakly; once the activity is collected, get() returns null and both bridge methods
         * do nothing.
         */
        private var activityReference: WeakReference<BaseWebViewActivity>?

        init {
            activityReference = WeakReference(activity)
        }

        @JavascriptInterface
        fun onVideoComponentLoadSuccess() {
            LogUtil.e("webview", "onVideoComponentLoadSuccess")
            activityReference?.get()?.let {
                it.hideLoadingLayout()
            }
        }

        @JavascriptInterface
        fun showLoading() {
            LogUtil.e("webview", "showLoading")
            activityReference?.get()?.let {
                it.showLoadingLayout()
            }
        }
    }

    override fun createLoadingLayout(): View {
        return BBLoadingLayout(this).apply {
            // Closing the loading overlay ends the whole activity, not just the overlay.
            setOnCloseListener {
                finish()
            }
        }
    }

    override fun createBackLayout(): View {
        val root = View.inflate(this, R.layout.view_video_actionbar, null)
        // The !! throws if the inflated layout has no iv_back view.
        val backIv = root.findViewById<ImageView>(R.id.iv_back)!!
        // Left margin is the notch size in layout units but never below 12, e.g. notch 30 gives
        // 30, notch 0 gives 12.
        LayoutUtil.adapterView4RL(
            backIv, 0f, 0f,
            12.coerceAtLeast(NotchScreenUtil.getNotchUnitSize(this).toInt()).toFloat(),
            8f, 0f, 0f
        )
        backIv.setOnClickListener {
            goBackAction()
        }
        // Kept so onNotchUpdate can move the button later.
        this.backIv = backIv
        return root
    }

    override fun onNotchUpdate(position: Int, custom: Int, callPosition: Int, width: Int) {
        val backIv = backIv ?: return
        // Pixel position becomes layout units, e.g. position 90 at unit size 3 gives 30 and a
        // margin of 30, while position 0 falls back to 12.
        val notchSize = LayoutUtil.float2Int(position / AutoLayout.getUnitSize())
        LayoutUtil.adapterView4RL(
            backIv, 0f, 0f,
            12.coerceAtLeast(notchSize).toFloat(),
            8f, 0f, 0f
        )
    }
}
