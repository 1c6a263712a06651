/*
 * Repository for a tagged material list: loadVideoList fetches the materials for one tag and
 * language from PackageDataService in a single request, keeps those with a name or cover, and
 * turns mark tags into flags. Play addresses come from the inherited getVideoInfo chain using the
 * item id.
 */
package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.bean.ZTVideoTagBean
import com.jalnoren.plugin.videool.repository.api.PackageDataService
import com.jalnoren.utils.BBLogUtil

class VideoTagRepository(var tagId: String, var language: String) : BaseVideoRepository() {

    init {
        // Tag and language together form the cache key, so each language keeps its own cached list
        // and last position.
        cacheKey = "${tagId}_${language}"
    }

    override suspend fun loadVideoList(): List<VideoOlItemBean> {
        val list = ArrayList<VideoOlItemBean>()
        try {
            val response =
                PackageDataService.PackageDataServiceFactory.createService()
                    .loadMaterials(tagId, language, 0, 1000)
            val materialsDataList: List<ZTVideoTagBean.MaterialsData>? =
                if (response.isSuccess && response.data != null) response.data.materialsData else null
            materialsDataList?.forEach { data ->
                val fieldData = data.fieldData
                if (fieldData != null && (fieldData.name != null || fieldData.coverUrl != null)) {
                    val item = VideoOlItemBean()
                    item.id = data.id.toString()
                    item.name = fieldData.name
                    item.coverUrl = fieldData.coverUrl
                    // Every item built here is marked free, whatever its mark tag says.
                    item.isFree = true
                    item.tag = data.markTag
                    // Flags come from substring checks, so a tag containing several keywords sets
                    // several flags; a null tag leaves the defaults.
                    data.markTag?.let {
                        item.isNew = it.contains("新")
                        item.isHot = it.contains("热")
                        item.isLimitFree = it.contains("限免")
                    }
                    list.add(item)
                } else {
                    BBLogUtil.e("获取到不符合展示数据，不添加进列表 id: ${data.id}")
                }
            }
        } catch (e: Exception) {
            // Exceptions return the items mapped up to that point.
            e.printStackTrace()
        }
        return list
    }
}
