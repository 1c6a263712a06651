/*
 * Holds a play url with its canRetry and level Ints, which stay 0 until they are set.
 */
package com.jalnoren.plugin.videool.bean

/**
 * Reply of MediaInfo/GetPlayUrl.
 */
class ZTVideoTagInfoBean {
    var url: String? = null
    var canRetry: Int = 0
    var level: Int = 0
}
