/*
 * Static facade over the ad-base plugin: each companion function looks up the IAdBase plugin
 * registered as "AdBase" and forwards the call to it. The lookup runs again on every call. When
 * the plugin is absent, a message is logged, void calls do nothing and boolean queries answer
 * false.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.jalnoren.plugins.interfaces.IADSendDataCallback
import com.jalnoren.plugins.interfaces.IAdBase
import com.jalnoren.plugins.interfaces.IWeMediaCallback
import com.jalnoren.utils.BBLogUtil

/**
 * Describe：广告基座模块
 */
class AdBasePao : BasePao() {

    companion object {
        /**
         * Shares its name with the generic lookup it calls. The explicit type argument and string
         * parameter select the generic one, so this does not recurse.
         */
        private fun getPlugin(): IAdBase? {
            val plugin = getPlugin<IAdBase>("AdBase")
            if (plugin == null) BBLogUtil.ad("AdBase 插件不存在")
            return plugin
        }

        /**
         * 初始化广告SDK
         */
        fun initAdSDK() {
            // Inside apply, the plugin is the nearest implicit receiver, so initAdSDK() resolves
            // to the plugin's method rather than back to this companion function. The same holds
            // for every forwarding block below.
            getPlugin()?.apply {
                initAdSDK()
            }
        }

        /**
         * 获取广告信息
         */
        fun requestAdConfig() {
            getPlugin()?.apply {
                requestAdConfig()
            }
        }


        /**
         * 加载家长中心插页
         */
        fun loadAdParentCenterInsert(callback: IWeMediaCallback?) {
            getPlugin()?.apply {
                loadAdParentCenterInsert(callback)
            }
        }

        /**
         * 家长中心插页是否加载
         */
        fun isAdParentCenterInsertCanLoad() = getPlugin()?.isAdParentCenterInsertCanLoad() ?: false

        /**
         * 家长中心插页是否加载
         */
        fun isAdParentCenterActivityCanLoad() = getPlugin()?.isAdParentCenterInsertCanLoad() ?: false

        /**
         * 关闭家长中心插页
         */
        fun closeAdParentCenterActivity(activity: Activity?) {
            // Takes a nullable Activity, whereas closeParentCenterInsert below takes a non-null
            // Context; both reach the plugin's closeParentCenterInsert.
            getPlugin()?.closeParentCenterInsert(activity)
        }


        fun splashOnResume(activity: Activity) {

        }

        fun splashOnPause(activity: Activity) {

        }

        fun splashOnDestroy(activity: Activity) {

        }

        /**
         * 退出时发送广告数据
         */
        fun sendDataWhenExit(callback: IADSendDataCallback?) {
            // apply returns the non-null plugin, so the elvis branch runs only when no plugin
            // exists. In that case the callback still gets onFinish, so a caller waiting on exit
            // is not left waiting.
            getPlugin()?.apply {
                sendDataWhenExit(callback)
            } ?: callback?.onFinish()
        }

        /**
         * 自媒体
         */
        fun weMediaNext(mediaId: String?, mediaName: String?, mediaUrl: String?, isAuto: Boolean) {
            getPlugin()?.apply {
                weMediaNext(mediaId, mediaName, mediaUrl, isAuto)
            }
        }

        /**
         * 是否可以加载广告
         */
        fun isAdCanLoad(adType: Int) = getPlugin()?.isAdCanLoad(adType) ?: false

        fun parentCenterInsertReleaseAudio() {
            getPlugin()?.parentCenterInsertReleaseAudio()
        }

        fun parentCenterInsertOnResume(activity: Activity) {
            getPlugin()?.parentCenterInsertOnResume(activity)
        }

        fun parentCenterInsertOnPause(activity: Activity) {
            getPlugin()?.parentCenterInsertOnPause(activity)
        }

        fun closeParentCenterInsert(context: Context) {
            getPlugin()?.apply {
                closeParentCenterInsert(context)
            }
        }

        fun showAdParentCenterInsert(container: ViewGroup?) {
            getPlugin()?.apply {
                showAdParentCenterInsert(container)
            }
        }
    }

}
