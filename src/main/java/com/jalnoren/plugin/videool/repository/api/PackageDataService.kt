/*
 * Declares one Retrofit GET endpoint that fetches a page of materials for a package code and tag
 * code, returning a ZTVideoTagBean wrapped in BBResponse. The factory builds it through
 * PackageDataApiManager.getInstance().
 */
package com.jalnoren.plugin.videool.repository.api

import com.jalnoren.plugin.videool.bean.ZTVideoTagBean
import com.ralbetec.jalnoren.baseservice.net.PackageDataApiManager
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface PackageDataService {

    @GET(MATERIALS_PATH)
    suspend fun loadMaterials(
        @Query("PackageCode") packageCode: String,
        @Query("TagCode") tagCode: String,
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int
    ): BBResponse<ZTVideoTagBean>

    /**
     * Because the companion is named, the path can also be referenced as
     * PackageDataPaths.MATERIALS_PATH.
     */
    companion object PackageDataPaths {

        const val MATERIALS_PATH = "Materials/GetMaterialsData"

    }

    object PackageDataServiceFactory {

        fun createService(): PackageDataService {
            return PackageDataApiManager.getInstance().create(PackageDataService::class.java)
        }
    }


}
