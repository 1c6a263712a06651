/*
 * Picks a loading route for an image address from the extension of its URL path, and hands the
 * view, config and listener to ImageLoaderManager. For .svga it hands them to the view itself when
 * the view is a BBImageView. The overloads all end in the four-argument loadImage, which returns
 * without effect for a null view or an empty address. loadImageWithWH measures an image without a
 * view: .svga addresses are parsed by SVGAParser and the rest are decoded by Glide at full size,
 * and either outcome reaches the caller's lambdas through UIUtil.postTaskSafely.
 */
package com.jalnoren.managers

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.jalnoren.app.App
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widget.image.BBImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import java.io.FileInputStream
import java.net.URL

object BBImageLoader {

    private const val TAG = "BBImageLoader_TAG"

    @JvmStatic
    fun loadImage(imageView: ImageView?, url: String?) {
        loadImage(imageView, url, null, null)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView?, url: String?, config: ImageLoadConfig) {
        loadImage(imageView, url, config, null)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView?, url: String?, config: ImageLoadConfig? = null, listener: ImageLoaderListener? = null) {
        if (imageView == null) return
        if (url.isNullOrEmpty()) return

        when (getUrlSuffix(url)) {
            ".svga" -> {
                // Only BBImageView is given the .svga address to load itself; any other ImageView
                // gets it through loadWebp instead.
                if (imageView is BBImageView) {
                    imageView.loadImage(url, config, listener)
                } else {
                    ImageLoaderManager.getInstance().loadWebp(imageView, url, config, listener)
                }
            }
            ".webp" -> {
                ImageLoaderManager.getInstance().loadWebp(imageView, url, config, listener)
            }
            ".gif" -> {
                ImageLoaderManager.getInstance().loadGif(imageView, url, config, listener)
            }
            else -> {
                ImageLoaderManager.getInstance().loadImage(imageView, url, config, listener)
            }
        }
    }

    @JvmStatic
    fun loadImage(ivImage: ImageView?, url: String?, listener: ImageLoaderListener) {
        loadImage(ivImage, url, ImageLoadConfig.Builder().build(), listener)
    }

    @JvmStatic
    fun loadImage(ivImage: ImageView?, url: String?, errorResId: Int) {
        // The resource is set before the address is checked, so a null or empty url still leaves
        // the view showing errorResId, and the same id serves as both placeholder and error image.
        ivImage?.setImageResource(errorResId)
        loadImage(ivImage, url, ImageLoadConfig.Builder()
                .setErrorResId(errorResId)
                .setPlaceHolderResId(errorResId)
                .build(), null)
    }

    /** A local file, given as a "file://" uri. */
    @JvmStatic
    fun loadFile(imageView: ImageView?, fileUri: String?) {
        loadImage(imageView, fileUri)
    }

    @JvmStatic
    fun loadRes(ivImage: ImageView?, resId: Int, config: ImageLoadConfig?, listener: ImageLoaderListener?) {
        // With no view to load into, the listener hears onError at once rather than getting no
        // call.
        if (ivImage == null) {
            listener?.onError()
            return
        }
        ImageLoaderManager.getInstance().loadImage(ivImage, resId, config, listener)
    }

    @JvmStatic
    fun loadImageWithWH(url: String?, succeedFun: ((Pair<Int, Int>) -> Unit)?, failFun: ((String) -> Unit)?) {
        if (url.isNullOrEmpty()) {
            "图片地址为空".showLog()
            failFun?.invoke("图片地址为空")
            return
        }

        "图片地址：$url".showLog()

        // The .svga branch fetches http(s) addresses through the parser and opens anything else
        // as a local file, given as a path or a "file://" uri.
        if (url.endsWith(".svga")) {
            // This test looks at the whole string, unlike getUrlSuffix, so "a.svga?v=2" goes to
            // the Glide branch.
            val completion = object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            // SVGA sizes are floats and toInt truncates them, so 320.9 is reported
                            // as 320.
                            val wh = Pair(videoItem.videoSize.width.toInt(), videoItem.videoSize.height.toInt())
                            "宽高：${wh.first}:${wh.second}".showLog()
                            UIUtil.postTaskSafely { succeedFun?.invoke(wh) }
                        }

                        override fun onError() {
                            UIUtil.postTaskSafely { failFun?.invoke("svga 解析出错") }
                        }
                    }
            if (url.startsWith("http://", true) || url.startsWith("https://", true)) {
                SVGAParser(App.get()).decodeFromURL(URL(url), completion)
            } else {
                val path = if (url.startsWith("file://", true)) Uri.parse(url).path ?: url else url
                SVGAParser(App.get()).decodeFromInputStream(FileInputStream(path),
                        SVGACache.buildCacheKey(url), completion, true)
            }
        } else {
            // SIZE_ORIGINAL stops Glide from scaling to a target, so the intrinsic size read below
            // is the decoded image's own size.
            val options = RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            Glide.with(App.get())
                    .load(url)
                    .apply(options)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // Drawable reports -1 for a side with no intrinsic size, and that
                            // value is passed on unchanged.
                            val wh = Pair(resource.intrinsicWidth, resource.intrinsicHeight)
                            "宽高：${wh.first}:${wh.second}".showLog()
                            UIUtil.postTaskSafely { succeedFun?.invoke(wh) }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            UIUtil.postTaskSafely { failFun?.invoke("图片加载失败") }
                        }
                    })
        }
    }

    private fun String.showLog() {
        // Messages, including the address, are logged only when BBHelper.isDebug() is true.
        if (BBHelper.isDebug()) {
            BBLogUtil.d(TAG, this)
        }
    }

    /** 取 url 路径中最后一个 "." 起的后缀，解析失败时返回 null */
    private fun getUrlSuffix(url: String): String? {
        return try {
            val u = URL(url)
            val path = u.path
            val index = path.lastIndexOf(".")
            path.substring(index)
        } catch (e: Exception) {
            null
        }
    }
}
