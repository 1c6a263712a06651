/*
 * applyScale resets the matrix and sets the scale and offset that place a movie of the given size
 * on the canvas for the scale type. The painter then reads that matrix.
 */
package com.jalnoren.svgaplayer

import android.graphics.Matrix
import android.widget.ImageView

/**
 * Works out how a movie of one size is scaled and moved onto a canvas of another for a scale type.
 */
class MatrixTransformer {

    val matrix = Matrix()

    fun applyScale(canvasWidth: Int, canvasHeight: Int, videoWidth: Float, videoHeight: Float, scaleType: ImageView.ScaleType) {
        matrix.reset()
        // Any zero or negative size leaves the identity matrix.
        if (canvasWidth <= 0 || canvasHeight <= 0 || videoWidth <= 0f || videoHeight <= 0f) return
        val sx = canvasWidth / videoWidth
        val sy = canvasHeight / videoHeight
        // Example: canvas 200x100 and movie 100x100 give sx 2 and sy 1. CENTER_CROP takes 2 and
        // moves by (0, -50). FIT_CENTER and CENTER_INSIDE take 1 and move by (50, 0). Any other
        // type keeps scale 1 and moves by (50, 0).
        when (scaleType) {
            // Stretches each axis on its own, so the aspect ratio is not kept.
            ImageView.ScaleType.FIT_XY -> matrix.setScale(sx, sy)
            ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER_INSIDE -> {
                val s = if (scaleType == ImageView.ScaleType.CENTER_CROP) maxOf(sx, sy) else minOf(sx, sy)
                matrix.setScale(s, s)
                matrix.postTranslate((canvasWidth - videoWidth * s) / 2f, (canvasHeight - videoHeight * s) / 2f)
            }
            else -> matrix.setTranslate((canvasWidth - videoWidth) / 2f, (canvasHeight - videoHeight) / 2f)
        }
    }
}
