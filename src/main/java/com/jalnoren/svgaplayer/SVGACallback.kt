/*
 * Four playback events. onStep carries the frame index and a Double percentage.
 */
package com.jalnoren.svgaplayer

/** Events of SVGAImageView's playback. */
interface SVGACallback {
    fun onPause()
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}
