package com.ralbetec.jalnoren.account.base.bean

/**
 * 宝贝信息
 */
data class BabyInfoBean(var name: String? = null, var birthday: String? = null, var avatar: String? = null)
