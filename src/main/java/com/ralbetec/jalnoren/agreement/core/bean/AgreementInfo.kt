package com.ralbetec.jalnoren.agreement.core.bean

/**
 * An agreement as the server lists it.
 */
class AgreementInfo(val type: Int, val version: String?, val url: String?)
