/*
 * A process-wide singleton holds the WeMedia place setup and the bean conversion. The place list
 * and the asset paths are fixed values built once. convert maps the SDK's native bean onto the
 * shell's ADMediaBean.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.bean.ADMediaBean
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.WeMediaAdParam
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

/**
 * The own-product (WeMedia) side of the ad SDK: the places it serves (welcome 10001, nine-logo
 * 10002) and the conversion of its ads into the shell's ADMediaBean.
 */
class WeMediaHelper private constructor() {

    /**
     * Each place's param asks for one ad.
     */
    val placeConfigList: List<WeMediaAdParam> = listOf(10001, 10002).map { id ->
        WeMediaAdParam().apply {
            placeId = id
            count = 1
        }
    }

    /** Default data of the places in the assets: the items' JSON, and the folder of the places' images. */
    val defaultDataJsonFilePath = "wmr_default/default_data.json"
    val defaultDataResourcePath = "wmr_default"

    fun convert(bean: AdNativeBean): ADMediaBean? {
        // A bean with no content converts to null, so callers never get a half-filled ADMediaBean.
        val content = bean.content ?: return null
        return ADMediaBean().apply {
            adID = bean.adId
            adType = bean.adProviderType?.name
            // isSelfProduct is true only for the OWN provider; a null provider type gives false
            // here and a null adType above.
            isSelfProduct = bean.adProviderType == AdProviderType.OWN
            openType = "1"
            mediaType = content.materialType.toString()
            appKey = content.title
        }
    }

    companion object {
        private val instance = WeMediaHelper()

        @JvmStatic
        fun getInstance(): WeMediaHelper = instance
    }
}
