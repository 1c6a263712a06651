/*
 * Holds one sprite's image key and its list of FrameItem objects, built either from JSON or from a
 * SpriteEntity. The JSON path and the eager entity path build every frame at once. In both, a
 * frame whose first shape is clipped reuses the shapes of the frame before it. The lazy entity
 * path keeps the entity in spriteEntity and leaves every frame slot null. loadFrame, loadFrames
 * and reloadFrames then fill or clear those slots by index.
 */
package com.jalnoren.svgaplayer

import com.jalnoren.svgaplayer.proto.SpriteEntity
import org.json.JSONException
import org.json.JSONObject

class SpriteData {

    /**
     * Set only by the lazy constructor; loadFrame reads its frames list and needs it to be
     * non-null.
     */
    var spriteEntity: SpriteEntity? = null
    val imageKey: String?
    val frames: Array<FrameItem?>

    @Throws(JSONException::class)
    constructor(obj: JSONObject) {
        this.imageKey = obj.optString("imageKey")
        val frameList = ArrayList<FrameItem>()
        val frames = obj.optJSONArray("frames")
        if (frames != null) {
            for (i in 0 until frames.length()) {
                frames.optJSONObject(i)?.let {
                    val frameItem = FrameItem(it)
                    if (frameItem.getShapes().isNotEmpty()){
                        val frameShape = frameItem.getShapes().first()
                        // a frame whose first shape is clipped takes over the previous frame's shapes
                        if (frameShape != null && frameShape.isClipped() && frameList.size > 0) {
                            frameItem.inheritShapes(frameList.last().getShapes())
                        }
                    }
                    frameList.add(frameItem)
                }
            }
        }
        // The frame list is copied into a nullable array so that both constructors and the
        // lazy-loading methods share one type; on this path every slot ends up filled.
        this.frames = Array(frameList.size) { null }
        frameList.indices.forEach { this.frames[it] = frameList[it] }
    }

    constructor(obj: SpriteEntity, lazy: Boolean) {
        this.imageKey = obj.imageKey
        if (lazy) {
            // frames are built on demand from spriteEntity by loadFrame
            spriteEntity = obj
            this.frames = Array(obj.frames.size) { null }
        } else {
            var lastFrame: FrameItem? = null
            val frameList = ArrayList<FrameItem>()
            if (obj.frames != null) {
                for (entity in obj.frames) {
                    val frame = FrameItem(entity)
                    if (frame.getShapes().isNotEmpty()){
                        val frameShape = frame.getShapes().first()
                        if (frameShape?.isClipped() == true && lastFrame != null) {
                            frame.inheritShapes(lastFrame.getShapes())
                        }
                    }
                    frameList.add(frame)
                    lastFrame = frame
                }
            }
            this.frames = Array(frameList.size) { null }
            frameList.indices.forEach { this.frames[it] = frameList[it] }
        }
    }

    fun loadFrames(indexList: Array<Int>) {
        frames.forEachIndexed { index, _ ->
            if (indexList.indexOf(index) >= 0) loadFrame(index)
        }
    }

    /**
     * Builds a frame only when its slot is empty, so repeat calls do nothing. The index must lie
     * within frames. A frame built here does not take over a clipped predecessor's shapes.
     */
    fun loadFrame(index: Int) {
        if (frames[index] == null) {
            val entity = spriteEntity!!.frames[index]
            val frame = FrameItem(entity)
            frames[index] = frame
        }
    }

    /**
     * Keeps only the listed frames in memory: with 4 frames and indexList [1, 3], slots 1 and 3
     * are loaded and slots 0 and 2 are set to null.
     */
    fun reloadFrames(indexList: Array<Int>) {
        frames.forEachIndexed { index, _ ->
            if (indexList.indexOf(index) >= 0) loadFrame(index) else frames[index] = null
        }
    }
}
