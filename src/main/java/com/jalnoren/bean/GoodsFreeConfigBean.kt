package com.jalnoren.bean

/**
 * 限时免费信息: the time window in which a product is free.
 */
data class GoodsFreeConfigBean(
    var startTime: Long = 0L,
    var endTime: Long = 0L,
)
