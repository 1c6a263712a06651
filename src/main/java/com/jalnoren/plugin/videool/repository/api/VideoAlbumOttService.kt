/*
 * Declares two POST endpoints that return BaseRespBean results: an OTT video list sent as a raw
 * request body, and a video detail sent as a form field. A factory builds the service through
 * NetworkManager.
 */
package com.jalnoren.plugin.videool.repository.api

import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.videool.bean.OttVideoItemBean
import com.jalnoren.plugin.videool.bean.VideoInfoBean
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import kotlin.jvm.JvmStatic
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VideoAlbumOttService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, while the relative
     * detail path below keeps the base URL's path.
     */
    @POST("/v4/get_ott_videolist")
    suspend fun loadOttVideoList(
        @Body body: RequestBody
    ): BaseRespBean<List<OttVideoItemBean>>

    @FormUrlEncoded
    @POST("v4/get_app_video_detail")
    suspend fun loadVideoInfo(@Field("video_id") id: String): BaseRespBean<VideoInfoBean>

    object VideoAlbumOttServiceFactory {
        @JvmStatic
        fun createService(): VideoAlbumOttService {
            return NetworkManager.create(VideoAlbumOttService::class.java)
        }

        @JvmStatic
        fun preload() {
        }
    }
}
