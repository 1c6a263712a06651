/*
 * Lazy log text giving the retry count of one loadVideoInfo attempt.
 */
package com.jalnoren.plugin.videool.repository

/**
 * 加载视频
 */
internal class LoadVideoInfoIndexMessage(private val retryCount: Int) : () -> String {
    override fun invoke(): String {
        return "loadVideoInfo $retryCount"
    }
}
