/*
 * Decides what the full-screen player should play and publishes it through LiveData. urlLiveData
 * carries the URL, playStateLiveData the loading and error states, and itemLiveData and
 * infoLiveData the chosen online item and its detail. initVideoData fills localUrl, remoteUrl or
 * repository, and loadVideoUrl then tries them in that order. Local URLs are emitted at once,
 * while a remote URL or a repository item first passes through VerifyHelper when it asks for
 * verification. Repository work runs in viewModelScope, so it stops when the ViewModel is cleared.
 */
package com.jalnoren.plugin.videool.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnoren.app.App
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.PlayState
import com.jalnoren.plugin.videool.manager.VerifyHelper
import com.jalnoren.plugin.videool.manager.VideoCacheManager
import com.jalnoren.plugin.videool.repository.BaseVideoRepository
import com.jalnoren.plugin.videool.repository.VideoTagRepository
import com.jalnoren.plugin.videool.util.VideoUtil
import com.ralbetec.jalnoren.utils.NetUtil
import java.io.Serializable
import kotlinx.coroutines.launch

class VideoOlFullScreenViewModel : ViewModel() {

    //播放本地视频
    var localUrl = ""

    //播放网络视频
    var remoteUrl = ""

    /**
     * Observers receive the URL to hand to the player, set by loadVideoUrl or playItem.
     */
    val urlLiveData = MutableLiveData<String>()
    val playStateLiveData = MutableLiveData<PlayState>()
    lateinit var videoData: VideoData
    /**
     * itemLiveData holds the item picked from the repository list. infoLiveData holds its fetched
     * detail, which playItem passes back to getVideoInfo on the next call.
     */
    var itemLiveData = MutableLiveData<VideoOlItemBean>()
    var infoLiveData = MutableLiveData<VideoOlInfoBean>()
    var repository: BaseVideoRepository? = null

    /**
     * 请求视频链接
     */
    fun loadVideoUrl() {
        // A local file or asset URL is emitted at once, with no network check or verification.
        if (localUrl.isNotEmpty()) {
            urlLiveData.value = localUrl
            return
        }
        val netActive = NetUtil.isNetActive()
        if (!netActive) {
            // postValue delivers this error later on the main thread, unlike the setValue calls
            // below.
            playStateLiveData.postValue(PlayState.PlayError(""))
            return
        }
        // Set at once: a URL the player refuses sets PlayError right after, and must stay.
        playStateLiveData.value = PlayState.PlayLoading()
        // A direct remote URL skips the repository. It is emitted only after verification passes,
        // when verification is needed; a failed or cancelled verification becomes PlayError.
        if (remoteUrl.isNotEmpty()) {
            if (VerifyHelper.isNeedVerify()) {
                VerifyHelper.verify(9003, object : VerifyListener {
                    override fun verifyFailure(cancelled: Boolean) {
                        playStateLiveData.postValue(PlayState.PlayError(""))
                    }

                    override fun verifyCancel() {
                        playStateLiveData.postValue(PlayState.PlayError(""))
                    }

                    override fun verifySuccessful() {
                        urlLiveData.value = remoteUrl
                    }
                })
            } else {
                urlLiveData.value = remoteUrl
            }
            return
        }
        viewModelScope.launch {
            // With no repository (a local video without a path) there is nothing to play.
            val repository = this@VideoOlFullScreenViewModel.repository
                ?: return@launch playStateLiveData.setValue(PlayState.PlayError(""))
            // The callback receives the list and an index flag. A non-empty list plays the item at
            // that index; an empty one reports either no network or an empty list to VideoUtil,
            // then posts PlayError.
            val list = repository.loadVideoList()
            repository.dispatchVideoList(
                list,
                funCallback = { list, flag, info ->

                    if (list.isNotEmpty()) {
                        playItem(list[flag])
                    } else {
                        if (!NetUtil.isNetActive()) {
                            VideoUtil.getInstance().reportNoNetError(App.get())
                        } else {
                            VideoUtil.getInstance().reportVideoListEmptyError(App.get())
                        }
                        playStateLiveData.postValue(PlayState.PlayError(""))
                    }
                }
            )
            // Only a non-empty list is cached, under the repository's cacheKey.
            if (!list.isNullOrEmpty()) {
                VideoCacheManager.getInstance().cacheVideoList(repository.cacheKey, list)
            }
        }

    }

    /**
     * 播放视频
     * @param item 视频item
     */
    private fun playItem(item: VideoOlItemBean) {
        itemLiveData.value = item
        if (VerifyHelper.isNeedVerify()) {
            VerifyHelper.verify(9003, object : VerifyListener {
                override fun verifyFailure(isCancel: Boolean) {
                    playStateLiveData.postValue(PlayState.PlayError(""))
                }

                override fun verifyCancel() {
                    playStateLiveData.postValue(PlayState.PlayError(""))
                }

                override fun verifySuccessful() {
                    // On success this method runs again, so the verification check is repeated
                    // before the detail is fetched.
                    playItem(item)
                }
            })
        } else {
            viewModelScope.launch {
                val repository = this@VideoOlFullScreenViewModel.repository ?: return@launch
                // The previous detail is passed along with the item. A null result becomes
                // PlayError, and with no repository nothing is posted at all.
                val detail = repository.getVideoInfo(item, infoLiveData.value)
                if (detail != null) {
                    infoLiveData.value = detail
                    urlLiveData.value = detail.url
                } else {
                    playStateLiveData.value =  PlayState.PlayError("")
                }
            }
        }
    }

    /**
     * Must run before loadVideoUrl. It only fills fields, so a TYPE_LOCAL with an empty path, or
     * any other type, leaves both URLs and the repository unset, and loadVideoUrl then ends in
     * PlayError.
     */
    fun initVideoData(videoData: VideoData) {
        this.videoData = videoData
        when (videoData.type) {
            VideoType.TYPE_LOCAL -> {
                val url = videoData.path
                if (!url.isNullOrEmpty()) {
                    if (url.startsWith("http") || url.startsWith("https")) {
                        remoteUrl = url
                    } else if (url.startsWith("assets/")) {
                        localUrl = "file:///android_asset/" + url.replaceFirst(
                            Regex("assets/"),
                            ""
                        )
                    } else {
                        localUrl = url
                    }
                }
            }
            VideoType.TYPE_ONLINE -> {
                // Online videos are found through a repository built from title and cover, with
                // null taken as empty.
                repository = VideoTagRepository(videoData.title.orEmpty(), videoData.cover.orEmpty())
            }
        }
    }

    /**
     * Int constants for VideoData.type; the default 0 there equals TYPE_LOCAL.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class VideoType {
        companion object {
            const val TYPE_LOCAL = 0
            const val TYPE_ONLINE = 1
        }
    }


    /**
     * Serializable so it can travel in an Intent or Bundle; initVideoData reads only type, path,
     * title and cover.
     */
    class VideoData : Serializable {
        var title: String? = null
        var name: String? = null
        var path: String? = null
        var cover: String? = null
        var cached: Boolean = false
        var url: String? = null
        var type: Int = 0
    }

}
