/*
 * Repository for one OTT video album: loadVideoList posts the album id and a language to
 * VideoAlbumOttService and maps each returned item to a VideoOlItemBean that carries its standby
 * URL. getVideoInfo hands that URL straight back instead of running the base retry chain. The
 * companion fields are shared by every instance.
 */
package com.jalnoren.plugin.videool.repository

import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.videool.bean.OttVideoItemBean
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.repository.api.VideoAlbumOttService
import com.ralbetec.jalnoren.utils.NetUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import okhttp3.RequestBody

class OttVideoRepository(var videoId: String) : BaseVideoRepository() {

    init {
        // The list cache is keyed by album id alone, so a change of language does not separate
        // cached lists.
        cacheKey = "${videoId}"
    }

    companion object {

        /**
         * Set only after a successful, non-empty load; failed loads leave the previous time in
         * place.
         */
        var lastRequestTime = 0L
        /**
         * When non-empty, this overrides UIUtil.getLanguage() for the requests of every instance.
         */
        var language: String? = null
    }

    override suspend fun loadVideoList(): List<VideoOlItemBean> {
        val list = ArrayList<VideoOlItemBean>()
        try {
            val tempLanguage = if (!language.isNullOrEmpty()) language!! else UIUtil.getLanguage()
            AnalysisManager.recordEvent("D6CA4A76A5564BBFED61845790B53F64")
            val body: RequestBody = NetUtil.createRequestBody()
                .addParameter("id", videoId)
                .addParameter("lang", tempLanguage)
                .build()

            var response: BaseRespBean<List<OttVideoItemBean>> =
                VideoAlbumOttService.VideoAlbumOttServiceFactory.createService().loadOttVideoList(body)
            // A failed or empty response is reported with its status and yields an empty list,
            // which dispatchVideoList then treats as having no fresh data.
            if (!response.isSuccess || response.data.isNullOrEmpty()) {
                AnalysisManager.recordEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", response.status)
                return list
            }
            response.data.forEach { item ->
                val videoItem = VideoOlItemBean()
                videoItem.id = item.id
                videoItem.name = item.name
                videoItem.coverUrl = item.img
                // standby_url becomes the item's play URL, which getVideoInfo below reads back.
                videoItem.url = item.standby_url
                list.add(videoItem)
            }
            AnalysisManager.recordEvent("07C038067B05F32FF159F410E4C7A01B")
            lastRequestTime = System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception is reported, and whatever items were already mapped are returned.
            AnalysisManager.recordEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", e.toString())
        }
        return list
    }

    override suspend fun getVideoInfo(
        videoItem: VideoOlItemBean,
        info: VideoOlInfoBean?
    ): VideoOlInfoBean? {
        // There is no request and no retry: an item without a URL yields null, otherwise the
        // result is an info whose only set field is the URL.
        if (videoItem.url.isNullOrEmpty()) {
            return null
        }
        return VideoOlInfoBean().apply {
            url = videoItem.url
        }
    }
}
