/*
 * Plays SVGA animations in an SVGAImageView, loaded either from a local file path or from a URL.
 * loadImage shows the optional placeholder first, then decodes the file directly or downloads it
 * through AudioCacheUtils and decodes the downloaded file. Decoding goes through SVGAParser. On
 * success it starts the animation and notifies the listener; on failure it shows the error image
 * and notifies the listener.
 */
package com.jalnoren.widget.image

import android.content.Context
import android.util.AttributeSet
import com.jalnoren.utils.AudioCacheUtils
import com.jalnoren.utils.BBFileUtil
import com.jalnoren.utils.UIUtil
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import java.io.File
import java.io.FileInputStream

class BBImageView : SVGAImageView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // Decodes a local SVGA file and plays it; on failure shows the error image if one is set
    private fun decodeSvgaFile(
        view: BBImageView,
        listener: ImageLoaderListener?,
        errorResId: Int?,
        path: String
    ) {
        val parser = SVGAParser(view.context)
        // The cache key is built from the file path, so decoding the same path again uses the same
        // key.
        parser.decodeFromInputStream(FileInputStream(path), SVGACache.buildCacheKey(path), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                videoItem.isAntiAlias = true
                view.setVideoItem(videoItem)
                view.startAnimation()
                listener?.onSuccess()
            }

            override fun onError() {
                // A value of -1 means no error image, so the current image, such as the
                // placeholder, stays in place.
                errorResId?.takeIf { it != -1 }?.let {
                    view.setImageResource(it)
                }
                listener?.onError()
            }
        }, true, null, path)
    }

    /**
     * config and listener are optional; with no config, no placeholder and no error image are set.
     */
    fun loadImage(url: String, config: ImageLoadConfig? = null, listener: ImageLoaderListener? = null
    ) {
        val errorResId = config?.errorResId
        val placeHolderResId = config?.placeHolderResId
        placeHolderResId?.let {
            setImageResource(it)
        }
        // If BBFileUtil.checkFile accepts url, it is decoded directly as a local path; otherwise
        // it is fetched through AudioCacheUtils first.
        if (BBFileUtil.checkFile(url)) {
            decodeSvgaFile(this, listener, errorResId, url)
        } else {
            AudioCacheUtils.request(url, object : AudioCacheUtils.Listener() {
                override fun onStart(filePath: String) {}

                override fun onSuccess(file: File) {
                    decodeSvgaFile(this@BBImageView, listener, errorResId, file.absolutePath)
                }

                override fun onFailed(message: String) {
                    // When the download fails, the image and listener updates run inside
                    // UIUtil.postTaskSafely.
                    UIUtil.postTaskSafely {
                        errorResId?.let { setImageResource(it) }
                        listener?.onError()
                    }
                }
            })
        }
    }
}
