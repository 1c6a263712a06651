/*
 * Makes analytics events fire at most once: up to three optional parts are joined into a key, and
 * the check reports whether that key was seen before, recording it when new. The set belongs to
 * the instance and is never cleared, so each key passes only once per instance.
 */
package com.jalnoren.analytics

import android.text.TextUtils
import java.util.HashSet

/**
 * 某些埋点需要保证一次性，通过此工具类判断当前埋点是否可以顺利的进行埋点
 */

class OneTimeEventLogic {
    private val set: HashSet<String> = HashSet()

    /**
     * 判断埋点key是否已存在，不存在时记录该key
     */
    @JvmOverloads
    fun isEventkeyAlreadExist(key: String? = null, value: String? = null, value1: String? = null): Boolean {
        // When every part is null or empty the key is empty, nothing is recorded and false is
        // returned, so such calls never count as repeats.
        getOneTimeEventKey(key, value, value1)?.let {
            it.takeIf { !TextUtils.isEmpty(it) }?.let {
                val exist = set.contains(it)
                if (!exist) set.add(it)
                return exist
            }
        }
        return false
    }

    /**
     * 用来处理一次性埋点的标识key
     */
    private fun getOneTimeEventKey(key: String?, value: String?, value1: String?): String? {
        val builder = StringBuilder()
        // Only the key is followed by an underscore, so ("a","b","c") gives "a_bc", ("a",null,"c")
        // gives "a_c" and (null,"b","c") gives "bc".
        var needAdd = false
        fun markStatus() {
            if (needAdd) {
                builder.append("_")
                needAdd = false
            }
        }
        if (!TextUtils.isEmpty(key)) {
            builder.append(key)
            needAdd = true
        }
        if (!TextUtils.isEmpty(value)) {
            markStatus()
            builder.append(value)
        }
        if (!TextUtils.isEmpty(value1)) {
            markStatus()
            builder.append(value1)
        }
        return builder.toString()
    }

}
