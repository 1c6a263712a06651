package com.ralbetec.jalnoren.subscribe.base.bean

import java.io.Serializable

/**
 * Where a purchase page was opened from: the page and the entry on it (analytics route).
 */
data class SubscribeSourceRouteBean(val page: String, val entry: String) : Serializable
