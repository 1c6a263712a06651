/*
 * Holds a VideoItem, a VideoPainter over it, the current frame, the scale type and a clear flag.
 * setFrame and setClearsAfterStop invalidate only on a real change, and draw hands the frame and
 * scale type to the painter.
 */
package com.jalnoren.svgaplayer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * The drawable SVGAImageView plays: it holds the current frame and draws it through VideoPainter.
 */
class SVGADrawable(private val videoItem: VideoItem, private val dynamicItem: DynamicItem) : Drawable() {

    private val painter = VideoPainter(videoItem)
    /**
     * Starts true, so nothing is drawn until setClearsAfterStop(false) is called.
     */
    private var clearsAfterStop = true
    private var scaleType = ImageView.ScaleType.MATRIX
    private var frame = 0

    fun getVideoItem(): VideoItem = videoItem

    fun setClearsAfterStop(clear: Boolean) {
        if (clearsAfterStop != clear) {
            clearsAfterStop = clear
            invalidateSelf()
        }
    }

    /**
     * Does not invalidate; the new scale type takes effect on the next draw.
     */
    fun setScaleType(scaleType: ImageView.ScaleType) {
        this.scaleType = scaleType
    }

    fun getFrame(): Int = frame

    fun setFrame(frame: Int) {
        if (this.frame != frame) {
            this.frame = frame
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        // While clearsAfterStop is set, the canvas is left untouched.
        if (clearsAfterStop) return
        painter.draw(canvas, frame, scaleType)
    }

    /**
     * Alpha and colour filter are ignored; the painter alone decides how frames look.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    /**
     * TRANSPARENT tells the platform this drawable may leave pixels uncovered.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSPARENT
}
