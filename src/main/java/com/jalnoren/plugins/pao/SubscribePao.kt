/*
 * Looks up the module registered as "Subscribe", through BasePao.
 */
package com.jalnoren.plugins.pao

/**
 * Describe：订阅模块
 */
class SubscribePao : BasePao() {

    companion object {
        /** The subscription plug-in; null when the app has none. */
        fun getPlugin(): Any? = BasePao.getPlugin("Subscribe")
    }
}
