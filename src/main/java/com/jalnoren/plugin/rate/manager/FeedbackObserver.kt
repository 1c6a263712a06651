/*
 * Turns the outcome of the feedback upload into a game callback. Success reports code 200 with
 * "success" and failure reports code 500 with "fail", routed by the stored game name and callback
 * ID.
 */
package com.jalnoren.plugin.rate.manager

import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.rate.game.GameCallbackHelper
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver

import retrofit2.Response

/**
 * @Desc: 意见反馈监听器
 */
class FeedbackObserver(
    private val gameName: String?,
    private val callbackId: String?
) : BBResponseObserver<BaseRespBean<*>>() {
    override fun onSuccess(baseRespBean: BaseRespBean<*>) {
        super.onSuccess(baseRespBean)
        BBLogUtil.e("onSuccess")
        val result = GameCallbackHelper.buildResult("200", "success")
        GameCallbackHelper.sendCallback(gameName, callbackId, result)
    }

    override fun onFail(response: Response<BaseRespBean<*>>?, e: Throwable) {
        super.onFail(response, e)
        BBLogUtil.e("onFail" + e.message)
        // The error detail is only logged, so the caller always receives the fixed text "fail".
        val result = GameCallbackHelper.buildResult("500", "fail")
        GameCallbackHelper.sendCallback(gameName, callbackId, result)
    }
}
