/*
 * Loads agreement HTML for an AgreementInfoBean and passes it to an RxJava 1 rx.Observer callback:
 * the text goes through onNext, or a failure through onError, followed by onCompleted. load
 * chooses between loadFromLocal and loadFromNetwork. The network path runs on the IO scheduler and
 * delivers on the main thread through LoadObserver. LoadObserver can write the raw response to the
 * local cache path, and falls back to loadFromLocal when the body is empty. pendingRequest is
 * shared object state: loadFromNetwork disposes the previous request and LoadObserver.onSubscribe
 * stores the new one, so only the latest network load keeps delivering.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.text.TextUtils
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.NetUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import rx.Observer

/**
 * 隐私协议内容加载器
 * 负责从网络或本地加载协议HTML内容，并处理占位符替换
 *
 *
 * 功能说明：
 * 1. 有网络且配置了 url 时从网络加载协议内容
 * 2. 否则从本地文件加载；网络返回空内容时也改为从本地加载
 * 3. 支持将网络返回的内容缓存到本地文件
 *
 */
object AgreementLoader {
    // 待处理的网络请求订阅
    private var pendingRequest: Disposable? = null
    
    /**
     * 解析本地文件路径，处理 file:///android_asset/ 路径映射
     * @param path 路径
     * @return 解析后的路径
     */
    private fun resolveAssetPath(path: String): String {
        when {
            path.startsWith("file:///android_asset/web/") -> {
                var evaluateJavascript = path.replace("file:///android_asset/web/", "")
                evaluateJavascript = AgreementFileUtils.getFilesDirPath() + "web/" + evaluateJavascript
                return evaluateJavascript
            }
            path.startsWith("file:///android_asset/") -> {
                var evaluateJavascript = path.replace("file:///android_asset/", "")
                evaluateJavascript = AgreementFileUtils.getFilesDirPath() + "web/" + evaluateJavascript
                return evaluateJavascript
            }
            else -> return path
        }
    }
    
    /**
     * 从网络加载协议内容
     * @param infoBean 协议信息实体
     * @param observer 回调监听器
     */
    private fun loadFromNetwork(infoBean: AgreementInfoBean, observer: Observer<String>) {
        // Disposing an earlier request that is still running stops its LoadObserver from reaching
        // its callback, so two quick loads do not both deliver.
        if (pendingRequest != null && !pendingRequest!!.isDisposed) {
            pendingRequest!!.dispose()
        }
        // load only gets here after checking that url is non-empty and getSslApi() is non-null,
        // which both !! assertions rely on.
        AgreementHelper.getSslApi()!!.getAgreement(infoBean.url!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadObserver(observer, infoBean))
    }
    
    /**
     * 从本地加载协议内容
     * 支持从本地文件或 assets 目录加载
     * @param infoBean 协议信息实体
     * @param observe 回调监听器
     */
    private fun loadFromLocal(infoBean: AgreementInfoBean, observe: Observer<String>) {
        val path = infoBean.path
        // A null or empty path reports an error without reading anything; onCompleted still
        // follows at the end.
        if (path.isNullOrEmpty()) {
            observe.onError(Throwable("load local fail,path is empty"))
        } else {
            val content: String
            // For asset URLs the copy under the files directory is tried first, using the same
            // mapping as resolveAssetPath. The bundled asset is read only when that file does not
            // exist, and a null asset read becomes an empty string.
            if (path.startsWith("file:///android_asset/")) {
                val resolveAssetPath = path.replace(
                    "file:///android_asset/",
                    if (path.startsWith("file:///android_asset/web/"))
                        AgreementFileUtils.getFilesDirPath()
                    else
                        AgreementFileUtils.getFilesDirPath() + "web/"
                )
                if (AgreementFileUtils.fileExists(resolveAssetPath)) {
                    content = AgreementFileUtils.readFile(resolveAssetPath)
                } else {
                    content = AgreementFileUtils.readAssetText(path.replace("file:///android_asset/", "")) ?: ""
                }
            } else {
                // Any other path is read as a plain file path.
                content = AgreementFileUtils.readFile(path)
            }
            // Empty content counts as a failure; non-empty content gets its placeholders filled
            // from infoBean before delivery.
            if (!TextUtils.isEmpty(content)) {
                observe.onNext(AgreementFileUtils.fillPlaceholders(content, infoBean))
            } else {
                observe.onError(Throwable("load local fail,path is empty"))
            }
        }
        observe.onCompleted()
    }
    
    /**
     * 加载协议内容
     * @param infoBean 协议信息实体
     * @param observer 回调监听器
     */
    fun load(infoBean: AgreementInfoBean, observer: Observer<String>) {
        // Local loading is chosen when there is no url, no active network, or no SSL API;
        // otherwise the network is used. For example, a bean with a url is read from its path
        // while offline.
        val shoulduseNetwork = infoBean.url.isNullOrEmpty()
            || !NetUtil.isNetActive()
            || AgreementHelper.getSslApi() == null
        if (shoulduseNetwork) {
            loadFromLocal(infoBean, observer)
            return
        }
        loadFromNetwork(infoBean, observer)
    }
    
    /**
     * 网络加载观察者
     * 处理网络请求的响应和错误
     */
    class LoadObserver(
        private val observer: Observer<String>,
        private val infoBean: AgreementInfoBean
    ) : io.reactivex.Observer<ResponseBody> {
        
        override fun onSubscribe(d: Disposable) {
            // Stored so the next loadFromNetwork call can cancel this request.
            pendingRequest = d
        }
        
        override fun onNext(responseBody: ResponseBody) {
            // string() reads the whole body into memory, and an OkHttp body can be consumed only
            // once.
            val content = responseBody.string()
            
            // 缓存到本地
            if (infoBean.cache && !TextUtils.isEmpty(infoBean.path)) {
                val cachePath = infoBean.path!!
                val filePath = resolveAssetPath(cachePath)
                val bytes = content.toByteArray(Charsets.UTF_8)
                AgreementFileUtils.writeFile(filePath, bytes)
            }
            
            // Non-empty text ends the load here with onNext and onCompleted.
            if (!TextUtils.isEmpty(content)) {
                val finalContent = AgreementFileUtils.fillPlaceholders(content, infoBean)
                observer.onNext(finalContent)
                observer.onCompleted()
            } else {
                // 网络返回空，使用本地内容
                loadFromLocal(infoBean, observer)
            }
        }
        
        override fun onError(e: Throwable) {
            // Request failures are logged and passed on without trying the local file.
            LogUtil.e("[agreement]", e.message)
            observer.onError(e)
            observer.onCompleted()
        }
        
        /**
         * Nothing to do here, because the callback's onCompleted is already sent from onNext or
         * onError.
         */
        override fun onComplete() {
        }
    }
}
