/*
 * Immutable pair of an image key and the sprite's per-frame FrameEntity list, both kept as given.
 */
package com.jalnoren.svgaplayer.proto;

import java.util.List;

/**
 * A sprite of a binary SVGA movie: the image it draws and one entry per frame.
 */
public final class SpriteEntity {

    public final String imageKey;
    public final List<FrameEntity> frames;

    public SpriteEntity(String imageKey, List<FrameEntity> frames) {
        this.imageKey = imageKey;
        this.frames = frames;
    }
}
