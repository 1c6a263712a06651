/*
 * Coordinates the startup loading overlay on the main activity with the splash banner ad, and
 * tells StartProcessManager when both the ad period and game loading are done. showLoading(tag)
 * resets the state. If no ad is loaded, it marks the banner phase as over at once; otherwise it
 * shows the banner for its configured seconds and then sets splash_banner_end. checkLoadingEnd
 * runs after the ad timer, setGameLoad, hideLoading and onResume. It moves splash_banner_end to
 * process_end by marking the tag done, then process_end to none by removing the overlay and the
 * banner. Nothing advances while paused.
 */
package com.jalnoren.managers

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.jalnoren.app.App
import com.jalnoren.app.AppGlobal
import com.jalnoren.base.ConstTag
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.utils.UIUtil
import com.jalnoren.widget.loading.BBLoadingLayout
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager
import com.ralbetec.jalnoren.utils.HandlerUtil
import java.lang.ref.SoftReference

/**
 * 启动场景的Loading管理类，在展示Loading时，需要同时播放场景的Banner广告
 */
object GoogleSplashGameLoadingManager {

    /**
     * 软引用BBLoadingLayout
     */
    private var softBBLoadingLayout: SoftReference<BBLoadingLayout>? = null

    /**
     * 启动流程标识，结束时用于标记完成
     */
    private var processTag: String = ""

    /**
     * 当前界面是否可见
     */
    private var isResume = true

    /**
     * 当前状态
     */
    private var curState = State.none

    /**
     * 游戏是否加载完成
     */
    private var isGameLoad = false

    /**
     * SOURCE retention makes this a source-only marker; the states are plain string constants, so
     * curState is an ordinary String.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class State {
        companion object {
            const val none = "none"
            const val splash_banner_end = "splash_banner_end"
            const val process_end = "process_end"
            const val show_splash_banner = "show_splash_banner"
        }
    }

    /**
     * This overload only shows the overlay on the UI thread, without touching the state or the ad.
     */
    fun showLoading() {
        HandlerUtil.runOnUiThread(Runnable {
            showLog("showLoading")
            addLoading()
        })
    }

    fun showLoading(tag: String): Boolean {
        curState = State.none
        this.processTag = tag
        showLog("showLoading，tag=$tag")

        // 检查场景Banner广告是否加载成功
        if (!AdManager.bannerSplash.isLoaded(null)) {

            // 如果开启预加载，则提前显示
            if (AppGlobal.preLoadEngine) {
                addLoading()
            }

            // With no loaded ad, the banner phase counts as finished at once, and the flow then
            // waits only for the game to finish loading.
            curState = State.splash_banner_end

            // Returning false tells the caller that no banner is being shown.
            return false
        }

        curState = State.show_splash_banner

        HandlerUtil.runOnUiThread(Runnable {

            // 如果开启预加载，则提前显示
            if (AppGlobal.preLoadEngine) {
                addLoading()
            }

            // 展示场景Banner广告
            val mainActivity = App.get().mainActivity
            // getShowTime is treated as seconds; for example, 5 becomes 5000 ms before the banner
            // phase ends.
            val delayTime = AdManager.bannerSplash.getShowTime() * 1000L

            showLog("showLoading，showAd，delayTime:$delayTime")

            // 显示广告
            AdManager.bannerSplash.showBanner(mainActivity.toString())

            // 一定时间后结束广告展示
            HandlerUtil.postTaskDelay({
                showLog("showLoading，showAd，end")

                curState = State.splash_banner_end
                checkLoadingEnd()
            }, delayTime)

        })

        return true
    }

    fun setGameLoad() {
        showLog("setGameLoad")
        // The flag is set inside the posted task, on the same path that then runs checkLoadingEnd.
        UIUtil.postTaskSafely {
            isGameLoad = true
            checkLoadingEnd()
        }
    }

    fun hideLoading() {
        showLog("hideLoading")
        UIUtil.postTaskSafely {
            checkLoadingEnd()
        }
    }

    private fun addLoading() {
        // 如果视图还未创建
        if (softBBLoadingLayout?.get()?.parent == null) {
            addViewIntoMainActivity()
        }

        // 显示视图
        softBBLoadingLayout?.get()?.showLoading()
    }

    fun onResume() {
        showLog("onResume")
        isResume = true
        checkLoadingEnd()
    }

    fun onPause() {
        showLog("onPause")
        isResume = false
    }

    @Synchronized
    private fun checkLoadingEnd() {
        showLog("checkLoadingEnd, isResume=$isResume, curState=$curState, isGameLoad=$isGameLoad")

        // While paused nothing advances; onResume calls this method again so a pending step can
        // continue.
        if (!isResume) {
            return
        }
        // The states none and show_splash_banner do nothing here; show_splash_banner waits for the
        // ad timer to set splash_banner_end.
        when (curState) {
            State.splash_banner_end -> {
                if (isGameLoad) {
                    curState = State.process_end
                    // After markDone the state is process_end, but the overlay stays until a later
                    // call here finds the game still loaded, for example from hideLoading or
                    // onResume.
                    StartProcessManager.getInstance().markDone(processTag, App.get().mainActivity, null)
                }
            }
            State.process_end -> {
                if (isGameLoad) {
                    curState = State.none
                    realHideLoading()
                }
            }
        }
    }

    private fun addViewIntoMainActivity() {
        val mainActivity = App.get().mainActivity
        // 创建视图
        val bbLoadingLayout = BBLoadingLayout(mainActivity)
        // The layout starts hidden and only becomes visible when its showLoading is called.
        bbLoadingLayout.visibility = View.GONE

        // addContentView places the full-screen layout above the activity's existing content.
        mainActivity.addContentView(bbLoadingLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        // The soft reference lets the layout be reclaimed; if it is, addLoading builds a new one.
        softBBLoadingLayout = SoftReference(bbLoadingLayout)
    }

    private fun realHideLoading() {
        showLog("realHideLoading")
        // 隐藏视图
        softBBLoadingLayout?.get()?.let {
            it.hideLoading()

            // 移除视图
            val parent = it.parent
            if (parent != null) {
                val viewGroup = parent as ViewGroup
                viewGroup.removeView(it)
            }
            softBBLoadingLayout = null
        }
        // 隐藏广告
        App.get().mainActivity?.let {
            AdManager.bannerSplash.removeBanner(it.toString())
        }
        // The cache is cleaned even when no layout was still referenced.
        AdManager.bannerSplash.cleanCache()
    }

    private fun showLog(msg: String?) {
        // Logging happens only in debug builds.
        if (BBHelper.isDebug()) {
            ConstTag.log("startup_flow", msg, "splash_game_loading")
        }
    }

}
