/*
 * Gson-mapped agreement record whose name, content and protocol JSON keys may each be null.
 */
package com.ralbetec.jalnoren.agreement.core.bean

import com.google.gson.annotations.SerializedName

data class AgreementDataBean(
    @SerializedName("name") val name: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("protocol") val protocol: String?,
)
