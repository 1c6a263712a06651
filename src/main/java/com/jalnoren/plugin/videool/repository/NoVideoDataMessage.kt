/*
 * Log text for getVideoInfo when the previous result forbids retrying.
 */
package com.jalnoren.plugin.videool.repository

/**
 * 没有视频数据
 */
internal object NoVideoDataMessage : () -> String {

    override fun invoke(): String {
        return "getVideoInfo 服务端没有数据了"
    }
}
