/*
 * Only loads a reward video and tells whether it is loaded. DEFAULT ignores load and always
 * reports false.
 */
package com.jalnoren.plugins.ad

/**
 * The reward video handler; DEFAULT until the ad plugin sets it.
 */
interface IRewordVideo {
    fun load()

    fun isLoaded(): Boolean

    companion object {
        val DEFAULT: IRewordVideo = object : IRewordVideo {
            override fun load() {}
            override fun isLoaded() = false
        }
    }
}
