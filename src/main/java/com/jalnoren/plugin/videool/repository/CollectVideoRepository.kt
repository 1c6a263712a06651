/*
 * Loads the collected videos for a fixed function id and maps each entry to a VideoOlItemBean
 * stored under the cache key passed in. Without an active network it returns an empty list before
 * any event is recorded. Otherwise it follows the album loader's pattern of start, success or
 * failure events, returning an empty list on failure.
 */
package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.repository.api.FunctionDataService
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

class CollectVideoRepository(cacheKey: String) : BaseVideoRepository() {
    init {
        this.cacheKey = cacheKey
    }

    override suspend fun loadVideoList(): List<VideoOlItemBean> {
        val items = mutableListOf<VideoOlItemBean>()
        if (!NetUtil.isNetActive()) {
            return items
        }
        try {
            AnalysisManager.recordEvent("D6CA4A76A5564BBFED61845790B53F64")
            val service = FunctionDataService.FunctionDataServiceFactory.createService()
            val response =
                service.loadCollect("7a91a681f0794c6aa678c9fc8281a9a5", 0, 10000, 1)
            if (response.isSuccess && response.data != null) {
                val videoBeans = response.data.data
                if (!videoBeans.isNullOrEmpty()) {
                    videoBeans.forEach { value ->
                        val item = VideoOlItemBean()
                        item.id = (value.id)
                        val name = value.fieldData?.name
                        // The field-data name is preferred; a null fieldData or an empty name
                        // falls back to title.
                        if (name.isNullOrEmpty()) {
                            item.name = (value.title)
                        } else {
                            item.name = (name)
                        }
                        item.coverUrl = (value.picUrl)
                        item.tag = (value.markTag)
                        val tag = value.markTag
                        // The flags use substring checks, so one tag can set several: a tag
                        // containing both 新 and 热 sets both isNew and isHot. A null tag leaves all
                        // three flags unset.
                        if (tag != null) {
                            item.isNew = tag.contains("新")
                            item.isHot = tag.contains("热")
                            item.isLimitFree = tag.contains("限免")
                        }
                        items.add(item)
                    }
                    AnalysisManager.recordEvent("07C038067B05F32FF159F410E4C7A01B")
                    return items
                }
            }
            // An empty or missing list logs the result code even when the call itself succeeded.
            AnalysisManager.recordEvent(
                "A26859EEA87AD3BA41B314AA2BA2E7C2",
                "videolist response code:${response.resultCode}"
            )
        } catch (e: Exception) {
            e.printStackTrace()
            AnalysisManager.recordEvent(
                "A26859EEA87AD3BA41B314AA2BA2E7C2",
                "$e"
            )
        }
        return items
    }


}
