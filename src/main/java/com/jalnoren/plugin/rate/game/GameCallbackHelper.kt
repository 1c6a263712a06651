/*
 * Sends a result string back through the engine's callback manager and builds the code/message
 * JSON that those results carry.
 */
package com.jalnoren.plugin.rate.game

import com.ralbetec.jalnoren.engine.EngineCallbackManager

import org.json.JSONObject

/**
 * @Desc: 游戏回调帮助类
 */
object GameCallbackHelper {

    /**
     * 统一识别 gameName + callbackId 发送回调
     */
    fun sendCallback(gameName: String?, callbackId: String?, result: String?) {
        // A null or empty callback ID drops the result unsent.
        if (callbackId.isNullOrEmpty()) return
        if (gameName.isNullOrEmpty()) {
            EngineCallbackManager.commonCallback(callbackId, result)
        } else {
            EngineCallbackManager.gameCallback(gameName, callbackId, result)
        }
    }

    /**
     * 创建回调结果 JSON
     */
    fun buildResult(code: String, message: String?): String {
        return JSONObject().apply {
            put("code", code)
            // With org.json, a null message leaves the message key out.
            put("message", message)
        }.toString()
    }

}
