/*
 * Packs a purchase-related result into a JSON object with code, info and data fields using Gson.
 * It logs the JSON and then sends it to the game through GameCallbackManager under a callback and
 * result name pair for each operation. A null status becomes FAIL and a null message becomes an
 * empty string.
 */
package com.jalnoren.game.callback;

import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买回调对象
 */
public final class PayGameCallback {

    /**
     * The only instance; the private constructor stops others being made.
     */
    public static final PayGameCallback INSTANCE = new PayGameCallback();
    /**
     * 失败
     */
    public static final String FAIL = "0";
    /**
     * Status codes are strings, matching the meanings in callPay's parameter list.
     */
    public static final String SUCCESS = "1";
    public static final String CANCEL = "2";
    public static final String UNLOGIN = "3";

    private PayGameCallback() {
    }

    /**
     * 回调游戏支付结果。
     *
     * @param statusCode 0：支付失败、1：支付成功、2：取消 、 3：未登录
     * @param msg        异常信息
     * @param data       返回数据
     */
    public final void callPay(String statusCode, String msg, String data) {
        Map<String, String> message = new HashMap<>();
        // Example: callPay(null, null, "x") yields the fields code "0", info "" and data "x", so
        // all three keys are always present as strings.
        message.put("code", statusCode == null ? FAIL : statusCode);
        message.put("info", msg == null ? "" : msg);
        message.put("data", data == null ? "" : data);
        Gson gson = new Gson();
        String json = gson.toJson(message);
        BBLogUtil.w("Purchases", "PARENT_CENTER_PAY_CALLBACK:" + json);
        GameCallbackManager.gameCallback("PARENT_CENTER_PAY_CALLBACK", "PARENT_CENTER_PAY_RESULT", json);
    }

    /**
     * 应用内订单结果
     *
     * @param statusCode 状态码
     * @param msg        异常信息
     * @param data       返回数据
     */
    public final void callSysInAppOrder(String statusCode, String msg, Object data) {
        Map<String, Object> message = new HashMap<>();
        message.put("code", statusCode == null ? FAIL : statusCode);
        message.put("info", msg == null ? "" : msg);
        // Unlike callPay, a null data object leaves the data key out entirely. A non-null object
        // is serialized by Gson as nested JSON, not as a string.
        if (data != null) {
            message.put("data", data);
        }
        Gson gson = new Gson();
        String json = gson.toJson(message);
        BBLogUtil.w("Purchases", "PARENT_CENTER_SYS_IN_APP_ORDER_CALLBACK:" + json);
        GameCallbackManager.gameCallback("PARENT_CENTER_SYS_IN_APP_ORDER_CALLBACK", "PARENT_CENTER_SYS_IN_APP_ORDER_RESULT", json);
    }

    /**
     * 获取商品详情
     *
     * @param statusCode 状态码
     * @param msg        异常信息
     * @param data       json返回参数
     */
    public final void callGetSkuDetails(String statusCode, String msg, Object data) {
        Map<String, Object> message = new HashMap<>();
        message.put("code", statusCode == null ? FAIL : statusCode);
        message.put("info", msg == null ? "" : msg);
        if (data != null) {
            message.put("data", data);
        }
        Gson gson = new Gson();
        String json = gson.toJson(message);
        // This log call passes only the message, without the Purchases tag used by the other two
        // methods.
        BBLogUtil.w("PARENT_CENTER_GET_SKU_DETAILS_CALLBACK:" + json);
        GameCallbackManager.gameCallback("PARENT_CENTER_GET_SKU_DETAILS_CALLBACK", "PARENT_CENTER_GET_SKU_DETAILS_RESULT", json);
    }
}
