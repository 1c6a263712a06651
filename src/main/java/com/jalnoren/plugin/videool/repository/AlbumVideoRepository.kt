/*
 * Loads one album's videos from the media data service and maps each entry to a VideoOlItemBean,
 * using the album id as the cache key. loadVideoList records a start event, then either a success
 * event with the full list or a failure event with the response status or exception text,
 * returning an empty list on any failure.
 */
package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.repository.api.MediaDataService
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

class AlbumVideoRepository(var albumId: String?) : BaseVideoRepository() {

    init {
        cacheKey = albumId
    }

    override suspend fun loadVideoList(): List<VideoOlItemBean> {
        val items = mutableListOf<VideoOlItemBean>()
        try {
            AnalysisManager.recordEvent("D6CA4A76A5564BBFED61845790B53F64")
            val service = MediaDataService.MediaDataServiceFactory.createService()
            // A single request for page index 0 with page size 1000; no later pages are requested.
            // A null albumId throws here and ends in the catch branch with an empty list.
            val response = service.loadAlbumMediaPage(albumId!!, 0, 1000, "1,2,3")
            if (response.isSuccess && response.data != null) {
                val remoteList = response.data.albumMediaData
                if (!remoteList.isNullOrEmpty()) {
                    remoteList.forEach { albumVideo ->
                        val item = VideoOlItemBean()
                        item.id = albumVideo.mediaID.toString()
                        item.name = albumVideo.name
                        item.coverUrl = albumVideo.coverUrl
                        item.tag = albumVideo.markTag
                        // Publish type 3 marks the item limit-free, and otherwise a positive price
                        // marks it not free. A zero price leaves isLimitFree as the bean sets it.
                        if (albumVideo.publishType == 3) {
                            item.isLimitFree = true
                        } else if (albumVideo.mediaPrice > 0) {
                            item.isLimitFree = false
                        }
                        val tag = albumVideo.markTag
                        if (tag == "新") {
                            item.isNew = true
                        } else if (tag == "热") {
                            item.isHot = true
                        }
                        items.add(item)
                    }
                    AnalysisManager.recordEvent("07C038067B05F32FF159F410E4C7A01B")
                    return items
                }
            }
            // Reached when the call fails, data is null or the list is empty, so an empty album is
            // logged as a failure.
            AnalysisManager.recordEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", response.status)
        } catch (e: Exception) {
            e.printStackTrace()
            AnalysisManager.recordEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", e.toString())
        }
        return items
    }

}
