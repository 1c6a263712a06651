/*
 * Plain holder whose fields all stay null until they are set.
 */
package com.jalnoren.plugin.videool.bean

/**
 * One video of /v4/get_ott_videolist.
 */
class OttVideoItemBean {
    var id: String? = null
    var name: String? = null
    var img: String? = null
    var standby_url: String? = null
}
