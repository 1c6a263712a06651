/*
 * Receives a Retrofit response body and forwards its text to a game-side callback. onSuccess reads
 * the body into a string, and onFail builds a BBResponse with status "-1" and the error message,
 * serialized with Gson. Both go through sendToPlatform, which uses callbackName first and
 * otherwise dispatches by platform id "2" or "1" with the callbackMethod and callbackKey set
 * through the setters.
 */
package com.jalnoren.utils.network;

import android.text.TextUtils;

import com.jalnoren.utils.GameCallbackManager;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * 请求返回后发送数据给平台
 */
public class BBPlatformRequestObserver extends BBResponseObserver<ResponseBody> {

    private final static String TAG = "BBPlatformRequestObserver";
    /**
     * 单机接口名
     */
    private String callbackName;
    /**
     * 平台ID
     */
    private String platform;
    /**
     * 接口回调方法名
     */
    private String callbackMethod;
    /**
     * 接口回调key
     */
    private String callbackKey;

    @Override
    public void onSuccess(ResponseBody body) {
        super.onSuccess(body);
        String result = responseBodyToString(body);
        sendToPlatform(result, platform, callbackMethod, callbackKey);
    }

    @Override
    public void onFail(Response<ResponseBody> response, Throwable t) {
        super.onFail(response, t);
        BBResponse<?> baseBean = new BBResponse<>();
        baseBean.setStatus("-1");
        // t must be non-null here; its message may be null, which leaves info null.
        baseBean.setInfo(t.getMessage());
        sendToPlatform(new Gson().toJson(baseBean), platform, callbackMethod, callbackKey);
    }

    /**
     * 响应结果转换为字符串
     */
    public static String responseBodyToString(ResponseBody body) {
        // Returns null both for a missing body and for one that declares zero length; an unknown
        // length (-1) is still read.
        if (body == null) {
            return null;
        }
        if (body.contentLength() == 0L) {
            return null;
        }
        BufferedSource source = body.source();
        try {
            // Buffers the whole body; a read error is only printed, and whatever was buffered up
            // to that point is decoded.
            source.request(Long.MAX_VALUE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        Buffer buffer = source.buffer();
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            Charset c = contentType.charset();
            charset = c != null ? c : charset;
        }
        // Reads from a copy so the source's buffer is not consumed; the charset comes from
        // Content-Type, with UTF-8 as the default.
        return buffer.clone().readString(charset);
    }

    /**
     * 返回结果发送给平台
     *
     * @param result         返回结果json
     * @param platform       平台Id
     * @param callbackMethod 接口回调方法名
     * @param callbackKey    用来存储结果
     */
    private void sendToPlatform(String result, String platform, String callbackMethod, String callbackKey) {
        //单机使用单独的回调机制
        if (!TextUtils.isEmpty(callbackName)) {
            // A non-empty callbackName takes precedence: the raw result goes to the engine
            // callback, and the platform fields are ignored.
            EngineCallbackManager.commonCallback(callbackName, result);
            LogUtil.e(TAG, "Request Result = " + result);
            return;
        }
        // Without a callbackName, both platform and callbackMethod are required; otherwise nothing
        // is delivered.
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(callbackMethod)) {
            LogUtil.e(TAG, "Request Result error ");
            return;
        }
        LogUtil.e(TAG, "platform = " + platform);
        LogUtil.e(TAG, "callbackKey = " + callbackKey);
        LogUtil.e(TAG, "callbackMethod = " + callbackMethod);
        if (TextUtils.equals(platform, "2")) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Wraps the result under callbackKey, so result {"a":1} with key "data" becomes
                // {"data":{"a":1}}; a null or non-object result throws here.
                jsonObject.put(callbackKey, new JSONObject(result));
                GameCallbackManager.u3dCallback(null, callbackMethod, jsonObject.toString());
            } catch (Exception e) {
                //数据转json出现异常时按失败处理
                e.printStackTrace();
                // onFail sends a status "-1" JSON object back through this method, so u3dCallback
                // receives an error payload instead of the bad result.
                onFail(null, e);
            }
        }
        else if (TextUtils.equals(platform, "1")) {
            // Platform "1" needs a callbackKey; with an empty key the result is only logged, as it
            // is for any other platform id.
            if (!TextUtils.isEmpty(callbackKey)) {
                GameCallbackManager.gameCallback(callbackMethod, callbackKey, result);
            }
        }
        LogUtil.e(TAG, "Request Result = " + result);
    }

    public String getPlatform() {
        // The getters return an empty string rather than null when unset.
        return platform == null ? "" : platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCallbackMethod() {
        return callbackMethod == null ? "" : callbackMethod;
    }

    public void setCallbackMethod(String callbackMethod) {
        this.callbackMethod = callbackMethod;
    }

    public void setCallbackKey(String callbackKey) {
        this.callbackKey = callbackKey;
    }

    public String getCallbackKey() {
        return callbackKey == null ? "" : callbackKey;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

}
