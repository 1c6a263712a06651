// Stand-in for SVGAPlayer-Android's SVGAImageView (com.opensource.svgaplayer, a renderer not served
// by Maven Central): a plain ImageView that holds the entity and whether it is playing.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    var videoItem: SVGAVideoEntity? = null
        private set
    var isAnimating = false
        private set

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        this.videoItem = videoItem
    }

    fun startAnimation() {
        // Only sets the flag; the library's view also draws the entity's frames.
        isAnimating = videoItem != null
    }

    fun pauseAnimation() {
        isAnimating = false
    }

    fun stopAnimation() {
        isAnimating = false
    }
}
