/*
 * Playback states as subclasses of one open base; only PlayError carries a message.
 */
package com.jalnoren.plugin.videool.manager

/**
 * 视频播放状态
 */
open class PlayState {

    class PlayLoading() : PlayState()
    class PlayIdle() : PlayState()
    class PlayReady() : PlayState()
    data class PlayError(var error: String?) : PlayState()

}
