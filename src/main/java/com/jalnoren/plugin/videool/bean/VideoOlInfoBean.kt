/*
 * retryCount, canRetry and level are plain Ints that stay 0 until they are set.
 */
package com.jalnoren.plugin.videool.bean

/**
 * The play url of one video and the retry state the server handed back with it.
 */
class VideoOlInfoBean {
    var retryCount: Int = 0
    var canRetry: Int = 0
    var level: Int = 0
    var url: String? = null
}
