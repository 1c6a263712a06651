/*
 * Parses the spec once in init into a size, fps, frame count and one SpriteData per sprite object,
 * with defaults for anything missing. The getters only return those values.
 */
package com.jalnoren.svgaplayer

import org.json.JSONObject

/**
 * A decoded SVGA movie (the "movie.spec" JSON): its size, frame rate, frame count and sprites.
 */
class VideoItem(spec: JSONObject) {

    class VideoSize(val width: Double, val height: Double)

    private val videoSize: VideoSize
    private val fps: Int
    private val frameCount: Int
    private val sprites: List<SpriteData>

    init {
        // A missing movie or viewBox object is read as empty, giving a 0x0 size instead of an
        // error.
        val movie = spec.optJSONObject("movie") ?: JSONObject()
        val box = movie.optJSONObject("viewBox") ?: JSONObject()
        videoSize = VideoSize(box.optDouble("width", 0.0), box.optDouble("height", 0.0))
        // A missing, zero or negative fps becomes 20, so the fps is always positive; for example,
        // -5 gives 20.
        fps = movie.optInt("fps", 20).takeIf { it > 0 } ?: 20
        // A missing frame count gives 0 frames.
        frameCount = movie.optInt("frames", 0)
        val list = ArrayList<SpriteData>()
        // Entries that are not objects are skipped, so sprite positions can differ from the
        // array's.
        spec.optJSONArray("sprites")?.let { array ->
            for (i in 0 until array.length()) array.optJSONObject(i)?.let { list.add(SpriteData(it)) }
        }
        sprites = list
    }

    fun getVideoSize(): VideoSize = videoSize

    fun getFps(): Int = fps

    fun getFrameCount(): Int = frameCount

    fun getSprites(): List<SpriteData> = sprites
}
