/*
 * Log text for loadVideoInfo when the server reports retrying is not allowed.
 */
package com.jalnoren.plugin.videool.repository

/**
 * 加载视频
 */
internal object LoadVideoInfoNoDataMessage : () -> String {
    override fun invoke(): String {
        return "loadVideoInfo 服务端没有数据了"
    }
}
