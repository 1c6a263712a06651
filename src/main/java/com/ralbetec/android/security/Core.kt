/*
 * Exposes a fixed text through the companion's stringForMd5, which can be called without an
 * instance.
 */
package com.ralbetec.android.security

/**
 * The app's request signing secret (the MD5 signature of BaseHeader is made with it).
 */
class Core {
    companion object {
        private const val MD5_SECRET = "miniplayworld-request-signature"

        fun stringForMd5(): String = MD5_SECRET
    }
}
