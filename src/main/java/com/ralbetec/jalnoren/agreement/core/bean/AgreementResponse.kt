package com.ralbetec.jalnoren.agreement.core.bean

/**
 * Reply of the agreement server: {"code":0,"msg":"","data":{...}}.
 */
class AgreementResponse<T>(val code: Int, val msg: String?, val data: T?)
