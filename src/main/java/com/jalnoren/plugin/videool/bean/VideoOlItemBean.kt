/*
 * Mutable holder. The text fields start null and the four flags start false, so a flag counts only
 * when the repository sets it.
 */
package com.jalnoren.plugin.videool.bean

/**
 * One video of a play list, as the repositories build it from the server's list.
 */
class VideoOlItemBean {
    var id: String? = null
    var name: String? = null
    var coverUrl: String? = null
    var tag: String? = null
    var url: String? = null
    var isNew: Boolean = false
    var isHot: Boolean = false
    var isLimitFree: Boolean = false
    var isFree: Boolean = false
}
