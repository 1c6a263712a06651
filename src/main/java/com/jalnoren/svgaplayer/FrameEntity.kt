package com.jalnoren.svgaplayer

/** VideoPainter's name for a sprite frame, which SpriteData calls FrameItem. */
typealias FrameEntity = FrameItem
