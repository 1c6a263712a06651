package com.jalnoren.svgaplayer

/** Replacements drawn over a movie's sprites; none are set by this app. */
class DynamicItem
