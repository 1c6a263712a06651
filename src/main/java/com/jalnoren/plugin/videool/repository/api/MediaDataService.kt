/*
 * Declares two Retrofit GET endpoints on the media data API, one for a media item's play URL and
 * one for a page of an album's media. Their paths are constants in MediaDataPaths, and
 * implementations are built by MediaDataApiManager.getInstance().
 */
package com.jalnoren.plugin.videool.repository.api

import com.jalnoren.plugin.videool.bean.AlbumVideoItemBean
import com.jalnoren.plugin.videool.bean.ZTVideoTagInfoBean
import com.ralbetec.jalnoren.baseservice.net.MediaDataApiManager
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface MediaDataService {

    @GET(MediaDataPaths.PLAY_URL_PATH)
    suspend fun getPlayUrl(
        @Query("MediaID") mediaId: String,
        @Query("Retry") retry: Int,
        @Query("level") level: Int,
        @Query("lang") lang: String
    ): BBResponse<ZTVideoTagInfoBean>

    /**
     * SupportPublishTypes is a comma-separated string; the album loader passes 1,2,3 and treats
     * publish type 3 as limit-free.
     */
    @GET(MediaDataPaths.ALBUM_MEDIA_PATH)
    suspend fun loadAlbumMediaPage(
        @Query("AlbumID") id: String,
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int,
        @Query("SupportPublishTypes") supportPublishTypes: String
    ): BBResponse<AlbumVideoItemBean>

    interface MediaDataPaths {

        companion object {

            const val PLAY_URL_PATH = "MediaInfo/GetPlayUrl"

            const val ALBUM_MEDIA_PATH = "AlbumInfo/GetAlbumMediaInfoPage"

        }
    }

    object MediaDataServiceFactory {

        fun createService(): MediaDataService {
            return MediaDataApiManager.getInstance().create(MediaDataService::class.java)
        }
    }

}
