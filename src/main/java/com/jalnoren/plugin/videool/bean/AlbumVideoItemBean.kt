/*
 * Data holder filled from the reply. albumMediaData stays null when the reply has no list, and the
 * numeric fields default to 0.
 */
package com.jalnoren.plugin.videool.bean

/**
 * Reply of AlbumInfo/GetAlbumMediaInfoPage: one page of an album's media.
 */
class AlbumVideoItemBean {
    var albumMediaData: List<AlbumMedia>? = null

    class AlbumMedia {
        var mediaID: Long = 0
        var name: String? = null
        var coverUrl: String? = null
        var markTag: String? = null
        var publishType: Int = 0
        var mediaPrice: Double = 0.0
    }
}
