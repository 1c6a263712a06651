/*
 * Immutable holder of a frame's alpha and shape type names. FrameItem's second constructor turns
 * the names into Shapes.
 */
package com.jalnoren.svgaplayer.proto;

import java.util.List;

/**
 * One frame of a binary SVGA sprite: its opacity and the types of its shapes ("keep" repeats the
 * previous frame's shapes).
 */
public final class FrameEntity {

    public final double alpha;
    public final List<String> shapeTypes;

    public FrameEntity(double alpha, List<String> shapeTypes) {
        this.alpha = alpha;
        // The list is kept as given, not copied.
        this.shapeTypes = shapeTypes;
    }
}
