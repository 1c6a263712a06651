/*
 * Lazy log text that serializes a resolved VideoOlInfoBean, so the JSON is built only when
 * invoked.
 */
package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.ralbetec.jalnoren.base.proxy.JsonUtil

/**
 * 加载视频
 */
internal class LoadVideoInfoJsonMessage(private val info: VideoOlInfoBean) : () -> String {
    override fun invoke(): String {
        return "loadVideoInfo " + JsonUtil.toJson(info)
    }
}
