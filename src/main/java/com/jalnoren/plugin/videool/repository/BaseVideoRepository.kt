/*
 * Base for video repositories: subclasses supply the list through loadVideoList, and the shared
 * code resolves a play address for one item and picks which list, start index and seek value to
 * show. getVideoInfo carries the retry count and level from a previous result into loadVideoInfo.
 * loadVideoInfo keeps asking MediaDataService with a growing count until it gets a URL, the server
 * forbids further retries, or the count passes 10. dispatchVideoList merges the fresh list with
 * the one VideoCacheManager holds under cacheKey, choosing by network state, then stores the fresh
 * list.
 */
package com.jalnoren.plugin.videool.repository

import android.text.TextUtils
import com.jalnoren.plugin.videool.log.DebugLogger
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.VideoCacheManager
import com.jalnoren.plugin.videool.repository.api.MediaDataService
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.utils.NetUtil

abstract class BaseVideoRepository {
    /**
     * Key for both the cached list and the last position in VideoCacheManager; it is read on every
     * dispatchVideoList call, so subclasses set it in their init before any list is dispatched.
     */
    var cacheKey: String? = null

    /**
     * Starts at retry count 1 and level 0 when there is no previous result; a previous result with
     * canRetry 0 ends the chain here without a request. Callers pass the last returned info to ask
     * for the next address.
     */
    open suspend fun getVideoInfo(
        videoItem: VideoOlItemBean,
        info: VideoOlInfoBean?
    ): VideoOlInfoBean? {
        var retryCount = 1
        var level = 0
        if (info != null) {
            retryCount = info.retryCount
            level = info.level
            if (info.canRetry == 0) {
                DebugLogger.log(NoVideoDataMessage)
                return null
            }
        }
        return loadVideoInfo(
            videoItem.id,
            retryCount,
            level
        )
    }

    private suspend fun loadVideoInfo(
        videId: String?,
        retryCount: Int,
        level: Int
    ): VideoOlInfoBean? {
        DebugLogger.log(LoadVideoInfoIndexMessage(retryCount))
        // No active network stops the chain at once instead of using up retries.
        if (!NetUtil.isNetActive()) {
            return null
        }
        // Caps the recursion: a chain starting at 1 runs at most ten requests (counts 1 to 10)
        // before count 11 returns null, while a chain resumed from a stored count of 4 gets seven.
        if (retryCount > 10) {
            return null
        }
        try {
            val response =
                MediaDataService.MediaDataServiceFactory.createService()
                    .getPlayUrl(
                        videId.orEmpty(),
                        retryCount,
                        level,
                        ""
                    )
            // A failed response, null data, an empty URL with canRetry other than 0, or any
            // exception all fall through to the retry below with the same level.
            if (response.isSuccess && response.data != null) {
                val data = response.data
                val url = data.url
                if (!TextUtils.isEmpty(url)) {
                    val info = VideoOlInfoBean()
                    // Stored one above the count used, so passing this info back into getVideoInfo
                    // asks for the next attempt instead of repeating this one.
                    info.retryCount = retryCount + 1
                    info.canRetry = data.canRetry
                    info.level = data.level
                    info.url = url
                    DebugLogger.log(LoadVideoInfoJsonMessage(info))
                    return info
                } else if (data.canRetry == 0) {
                    DebugLogger.log(LoadVideoInfoNoDataMessage)
                    return null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 未拿到播放地址时增加重试次数再次请求
        return loadVideoInfo(videId, retryCount + 1, level)
    }

    /*
        存在一种极端的情况,用户没有关闭网络加载视频资源,但是数据返回前关闭网络，这时候会出现video list为空的case
        该case不能让用户看到一个空白页面，所以做了兜底策略（使用上一次的数据作为展示）
         */
    fun dispatchVideoList(
        videoList: List<VideoOlItemBean>?,
        funCallback: (List<VideoOlItemBean>, Int, Long) -> Unit
    ) {
        // The callback gets the chosen list, the index to start from and a seek value; initPos and
        // filterSeek stay 0 unless a branch below sets them.
        val realVideoList = ArrayList<VideoOlItemBean>()
        var cacheList: List<VideoOlItemBean> = videoList ?: ArrayList<VideoOlItemBean>()
        var lastCacheList: List<VideoOlItemBean> =
            VideoCacheManager.instance.getCachedList(cacheKey) ?: ArrayList<VideoOlItemBean>()
        // Drops cached items with neither cover nor name, the same rule VideoTagRepository applies
        // when it builds fresh lists.
        var filterOldList = lastCacheList.filter { item ->
            val isVisibility = item.coverUrl != null || item.name != null
            if (!isVisibility) {
                BBLogUtil.e("获取到不符合展示数据，不添加进列表 id: ${item.id}")
            }
            isVisibility
        }
        lastCacheList = filterOldList.toMutableList()

        // wifi下，若线上数据跟本地缓存数据不一致，使用最新的
        var initPos = 0
        var filterSeek = 0L
        if (NetUtil.isWiFiActive()) {
            // Only sizes are compared, not ids: with equal sizes the fresh list is shown and the
            // stored position is looked up in it by id. For example, five items on both sides and
            // a stored pair of id b and 3000, with b at index 2, give initPos 2 and filterSeek
            // 3000; an id that is not found leaves both at 0.
            if (lastCacheList.size == cacheList.size) {
                realVideoList.addAll(cacheList)
                val cachePos = VideoCacheManager.instance.getLastPosition(cacheKey)
                if (cachePos != null && !TextUtils.isEmpty(cachePos.first)) {
                    for (i in realVideoList.indices) {
                        if (cachePos.first == realVideoList[i].id) {
                            initPos = i
                            filterSeek = cachePos.second.toLong()
                            break
                        }
                    }
                }
            } else {
                // When sizes differ, the fresh list wins if it is non-empty, otherwise the
                // filtered cache is used; if both are empty, the callback gets an empty list.
                if (cacheList.isNotEmpty()) {
                    realVideoList.addAll(cacheList)
                } else if (lastCacheList.isNotEmpty()) {
                    realVideoList.addAll(lastCacheList)
                }
            }
        } else if (NetUtil.isUseTraffic()) {
            // Same preference as on WiFi, then the start index moves to the first item
            // VideoCacheManager has a local URL for; if none is found, the index stays 0.
            if (cacheList.isNotEmpty()) {
                realVideoList.addAll(cacheList)
            } else if (lastCacheList.isNotEmpty()) {
                realVideoList.addAll(lastCacheList)
            }
            // 找到第一个本地存在的video位置
            for (i in realVideoList.indices) {
                val videoItem = realVideoList[i]
                if (!TextUtils.isEmpty(
                        VideoCacheManager.instance.getVideoUrl(
                            videoItem
                        )
                    )
                ) {
                    initPos = i
                    break
                }
            }
        } else {
            //无网或未知网络不进行数据替换(优先使用线上数据)
            if (cacheList.isNotEmpty()) {
                // With neither network state, only items that have a locally cached URL are kept,
                // so the result can be empty even when the lists are not.
                cacheList
            } else {
                lastCacheList
            }.forEach { item ->
                if (!TextUtils.isEmpty(VideoCacheManager.instance.getVideoUrl(item))) {
                    /*拉取本地有缓存的数据 */
                    realVideoList.add(item)
                }
            }
        }
        //缓存视频信息
        if (cacheList.isNotEmpty()) {
            // An empty fresh list never overwrites the stored one, which keeps the fallback for
            // the next call.
            VideoCacheManager.instance.saveList(cacheKey, cacheList)
        }
        funCallback(realVideoList, initPos, filterSeek)
    }

    /**
     * Both subclasses return an empty or partial list instead of throwing when the request fails.
     */
    abstract suspend fun loadVideoList(): List<VideoOlItemBean>
}
