/*
 * Plain holder of a video's id, name and url, all of which may be null.
 */
package com.jalnoren.plugin.videool.bean

/**
 * Reply of v4/get_app_video_detail.
 */
class VideoInfoBean {
    var id: String? = null
    var name: String? = null
    var url: String? = null
}
