/*
 * Declares the Retrofit endpoint that fetches collected data, with a factory that obtains its
 * implementation from FunctionDataApiManager.getInstance(), so requests go through that manager's
 * client.
 */
package com.jalnoren.plugin.videool.repository.api

import com.jalnoren.plugin.videool.bean.CollectVideoBean
import com.ralbetec.jalnoren.baseservice.net.FunctionDataApiManager
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface FunctionDataService {

    /**
     * Query names are sent exactly as written, mixing pageIndex with PageSize and IsReadLangData
     * casing.
     */
    @GET(COLLECT_PATH)
    suspend fun loadCollect(
        @Query("functionID") functionID: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int,
        @Query("IsReadLangData") isReadLangData: Int
    ): BBResponse<CollectVideoBean>

    companion object FunctionDataPaths {

        const val COLLECT_PATH = "Function/GetCollectData"
    }

    object FunctionDataServiceFactory {

        fun createService(): FunctionDataService {
            return FunctionDataApiManager.getInstance().create(FunctionDataService::class.java)
        }
    }


}
