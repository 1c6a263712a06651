/*
 * Builds a frame from either the JSON spec or a binary FrameEntity, keeping its alpha and one
 * Shape per shape entry. inheritShapes replaces the list, which lets a "keep" frame take over the
 * previous frame's shapes.
 */
package com.jalnoren.svgaplayer

import org.json.JSONObject

/**
 * One frame of a sprite: its opacity and shapes. A shape of type "keep" is clipped: the frame
 * draws the previous frame's shapes.
 */
class FrameItem {

    class Shape(val type: String) {
        fun isClipped(): Boolean = type == "keep"
    }

    val alpha: Double
    private var shapes: List<Shape?>

    constructor(obj: JSONObject) {
        // A missing alpha reads as 0.0.
        alpha = obj.optDouble("alpha", 0.0)
        val list = ArrayList<Shape?>()
        // No shapes array gives an empty list. An entry that is not an object, or has no type,
        // becomes a Shape with an empty type, which is not clipped, so the list keeps one entry
        // per array slot.
        obj.optJSONArray("shapes")?.let { array ->
            for (i in 0 until array.length()) list.add(Shape(array.optJSONObject(i)?.optString("type") ?: ""))
        }
        shapes = list
    }

    constructor(entity: com.jalnoren.svgaplayer.proto.FrameEntity) {
        alpha = entity.alpha
        shapes = entity.shapeTypes.map { Shape(it) }
    }

    fun getShapes(): List<Shape?> = shapes

    fun inheritShapes(shapes: List<Shape?>) {
        this.shapes = shapes
    }
}
