/*
 * Forwards opening the audio play page to the plugin registered under AppModuleName.AudioPlay.
 * When that plugin is missing, the call does nothing and logs nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.plugins.interfaces.IAudioPlay

/**
 * Describe：音频播放模块
 */
class AudioPlayPao : BasePao() {

    companion object {
        private fun getPlugin(): IAudioPlay? {
            return getPlugin<IAudioPlay>(AppModuleName.AudioPlay)
        }

        /**
         * 打开音频播放页
         */
        fun openAudioPlayPage(category: Int) {
            getPlugin()?.apply {
                openAudioPlayPage(category)
            }
        }

    }

}
