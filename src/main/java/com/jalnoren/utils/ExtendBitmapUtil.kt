/*
 * Loads an image from a path through the inherited compress method, then scales it so its longer
 * side equals outputSize while keeping its aspect ratio.
 */
package com.jalnoren.utils

import android.graphics.Bitmap

class ExtendBitmapUtil : BitmapUtil() {

    companion object {

        @JvmOverloads
        fun compressAndScale(path: String, outputSize: Int = 1024): Bitmap? {
            var bitmap = compress(path, outputSize, outputSize)
            val currentWidth = bitmap?.width ?: 0
            val currentHeight = bitmap?.height ?: 0
            // A null result or a zero dimension returns null, which also keeps the ratio divisions
            // away from zero. With outputSize 1024, a 2000x1000 image becomes 1024x512 and a
            // square image becomes 1024x1024.
            if (bitmap != null && currentWidth != 0 && currentHeight != 0) {
                var currentTempWidth: Int
                var currentTempHeight: Int
                if (currentWidth > currentHeight) {
                    currentTempWidth = outputSize
                    currentTempHeight = (currentHeight.toFloat() / (currentWidth.toFloat() / outputSize)).toInt()
                } else if (currentWidth < currentHeight) {
                    currentTempHeight = outputSize
                    currentTempWidth = (currentWidth.toFloat() / (currentHeight.toFloat() / outputSize)).toInt()
                } else {
                    currentTempWidth = outputSize
                    currentTempHeight = outputSize
                }
                bitmap = scale(bitmap, currentTempWidth, currentTempHeight, true)
                return bitmap
            }
            return null
        }
    }
}
