package com.jalnoren.bean

/**
 * 价格阶段: one phase of a subscription's price as the store gives it.
 */
data class PricingPhasesBean(
    var formattedPrice: String = "",
    var priceAmountMicros: Long = 0L,
    var billingPeriod: String = "",
)
