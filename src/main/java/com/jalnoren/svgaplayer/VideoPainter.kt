/*
 * Builds, for one frame index, the list of visible sprite frames of a VideoItem, and scales the
 * video's size to the canvas through a shared MatrixTransformer.
 */
package com.jalnoren.svgaplayer

import android.graphics.Canvas
import android.widget.ImageView

open class VideoPainter(val videoItem: VideoItem) {
    val matrixHelper = MatrixTransformer()

    /**
     * Missing frames are loaded lazily. A sprite is left out if it has too few frames, no loaded
     * frame, an alpha of zero or less, or throws an exception; the rest keep sprite order.
     */
    fun getFrameList(frame: Int): List<FrameItem> {
        return videoItem.getSprites().map { it ->
            var sprite: FrameItem?
            try {
                sprite =
                    if (frame < it.frames.size) {
                        if (it.frames[frame] == null) {
                            it.loadFrame(frame)
                        }
                        if (it.frames[frame] == null || it.frames[frame]!!.alpha <= 0.0) {
                            null
                        } else {
                            FrameItem(it.imageKey, it.frames[frame]!!)
                        }
                    } else {
                        null
                    }
            } catch (e: Exception) {
                sprite = null
                e.printStackTrace()
            }
            sprite
        }.filter {
            it != null
        }.requireNoNulls() as List<FrameItem>
    }

    /**
     * The base version only applies the scale and does not read frame.
     */
    open fun draw(canvas: Canvas, frame: Int, scaleType: ImageView.ScaleType) {
        drawWithScale(canvas, scaleType)
    }

    open fun drawWithScale(canvas: Canvas, scaleType: ImageView.ScaleType) {
        // Passes the canvas size and the video size with the scale type.
        matrixHelper.applyScale(
            canvas.width,
            canvas.height,
            videoItem.getVideoSize().width.toFloat(),
            videoItem.getVideoSize().height.toFloat(),
            scaleType
        )
    }

    /**
     * Pairs a sprite's imageKey with its FrameEntity.
     */
    inner class FrameItem(val layerName: String?, val frame: FrameEntity)

}
