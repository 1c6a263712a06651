// Stand-in for SVGAPlayer-Android's SVGACache (com.opensource.svgaplayer, not served by Maven
// Central): the cache key of a source, its MD5 in hex.
package com.opensource.svgaplayer

import java.security.MessageDigest

object SVGACache {
    @JvmStatic
    fun buildCacheKey(str: String): String =
        MessageDigest.getInstance("MD5").digest(str.toByteArray()).joinToString("") { "%02x".format(it) }
}
