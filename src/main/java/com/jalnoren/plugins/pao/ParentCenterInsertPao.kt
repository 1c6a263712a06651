/*
 * Static facade for the parent-center insert feature: each call looks up the IParentCenterInsert
 * plugin under AppModuleName.ParentCenterInsert and forwards to it. Loading, checking, showing,
 * lifecycle forwarding and audio release are separate calls. A missing plugin is logged on each
 * lookup; void calls then do nothing, and both boolean calls return false.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugins.interfaces.IParentCenterInsert
import com.jalnoren.utils.BBLogUtil

/**
 * Describe：家长中心插页功能模块
 */
class ParentCenterInsertPao : BasePao() {

    companion object {
        private fun getPlugin(): IParentCenterInsert? {
            val moduleName = AppModuleName.ParentCenterInsert
            val plugin = getPlugin<IParentCenterInsert>(moduleName)
            if (plugin == null) {
                // Logs through the ad channel with the module name once per failed lookup, so
                // repeated calls repeat the message.
                BBLogUtil.ad("$moduleName 插件不存在")
            }
            return plugin
        }

        /**
         * 加载家长中心插页广告
         */
        fun loadParentCenterInsert() {
            getPlugin()?.apply {
                loadParentCenterInsert()
            }
        }

        /**
         * 家长中心插页是否加载成功
         */
        fun isParentCenterInsertLoad(): Boolean {
            return getPlugin()?.isParentCenterInsertLoad() ?: false
        }

        /**
         * 展示家长中心插页
         */
        fun showParentCenterInsert(): Boolean {
            // False covers both a missing plugin and a plugin that reports it did not show.
            return getPlugin()?.showParentCenterInsert() ?: false
        }

        /**
         * onResumeParentCenterInsert
         */
        fun onResumeParentCenterInsert(activity: Activity?) {
            getPlugin()?.apply {
                onResumeParentCenterInsert(activity)
            }
        }

        /**
         * onPauseParentCenterInsert
         */
        fun onPauseParentCenterInsert(activity: Activity?) {
            getPlugin()?.apply {
                onPauseParentCenterInsert(activity)
            }
        }

        /**
         * ParentCenterInsertReleaseAudio
         */
        fun parentCenterInsertReleaseAudio() {
            getPlugin()?.apply {
                parentCenterInsertReleaseAudio()
            }
        }

    }

}
