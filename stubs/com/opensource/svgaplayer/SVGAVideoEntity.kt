// Stand-in for SVGAPlayer-Android's SVGAVideoEntity (com.opensource.svgaplayer, a renderer not
// served by Maven Central): the decoded animation's size, frame rate and frame count only.
package com.opensource.svgaplayer

class SVGAVideoEntity(val videoSize: VideoSize, val fps: Int, val frames: Int) {

    var isAntiAlias = true

    class VideoSize(val width: Double, val height: Double)
}
