package com.jalnoren.svgaplayer

/** The frames to play: from [start] (null = 0), [length] frames (null = to the end). */
class FrameRange(val start: Int?, val length: Int?)
