/*
 * Sends one crash message to a collection endpoint as JSON in an HTTP POST. The singleton holds a
 * context, and setContext must supply it before reportCrash because the network check reads it.
 * reportCrash first checks connectivity. It then builds an AiolosErrorData whose errorMsg joins
 * the two text arguments, serializes it with Gson and posts it to the address from RequestSigner.
 * The callback only logs the outcome; when the config turns on request encoding, it decrypts the
 * response body with the cached primary key just for that log.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.crypto.Encryptor;
import com.jalnoren.aiolos.net.HttpClient;
import com.jalnoren.aiolos.pojo.AiolosErrorData;
import com.jalnoren.aiolos.util.CodeKeyCache;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.NetworkUtil;
import com.jalnoren.aiolos.util.RequestSigner;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 【崩溃上报管理类】
 * 功能：负责将捕获的崩溃信息打包并上传到服务器
 * 说明：使用单例模式确保全局只有一个崩溃上报实例
 */
public class CrashReporter {
    /**
     * Created when the class loads, so every getInstance call returns this same object.
     */
    private static final CrashReporter instance = new CrashReporter(); // 单例实例
    /**
     * Stays null until setContext is called; reportCrash passes it to the network check as it is.
     */
    private Context context;
    
    /**
     * 构造方法 - 私有化以防止外部实例化
     * 单例模式保证全局只有一个实例
     */
    private CrashReporter() {}
    
    /**
     * 获取单例实例
     * 
     * @return CrashReporter实例
     */
    public static synchronized CrashReporter getInstance() {
        return instance;
    }
    
    /**
     * 设置上下文
     * 
     * @param context 应用上下文对象
     */
    public void setContext(Context context) {
        this.context = context;
    }
    
    /**
     * 上报崩溃信息
     * 将崩溃信息封装为JSON格式并通过HTTP POST发送到服务器
     * 
     * @param eventId 事件ID（未使用）
     * @param arg1 第一个参数（通常是错误类型）
     * @param arg2 第二个参数（通常是错误堆栈）
     * @param url 未使用，使用系统统一的上传地址
     */
    public void reportCrash(String eventId, String arg1, String arg2, String url) {
        // 首先检查网络可用性，没有网络连接则不上报
        boolean ok = NetworkUtil.isNetworkAvailable(context);
        // Without a network the report is dropped, not queued, and the method returns before any
        // data is built.
        if (!ok) {
            Log.e("【崩溃】:", "无网络，不进行上报！");
            return;
        }
        
        // 构造异常数据对象
        AiolosErrorData aiolosErrorData = new AiolosErrorData();
        // The fixed placeholder is used only when both texts are null or empty; if just one is
        // empty the two are still joined, e.g. arg1 null and arg2 "trace" gives 【null】trace.
        if (TextUtils.isEmpty(arg1) && TextUtils.isEmpty(arg2)) {
            aiolosErrorData.errorMsg = "外层传递的信息为空";
        } else {
            // 组合错误信息：【错误类型】错误堆栈
            aiolosErrorData.errorMsg = "【" + arg1 + "】" + arg2;
        }
        
        // 将对象序列化为JSON
        Gson gson = new Gson();
        String jsonData = gson.toJson(aiolosErrorData);
        LogUtil.log("【崩溃】:", "jsonData：" + jsonData);
        
        // 获取崩溃信息上传地址
        String url2 = RequestSigner.getCollapseInfoUrl();
        LogUtil.log("【崩溃】:", "url：" + url2);
        
        // 通过HTTP POST请求发送崩溃信息到服务器
        HttpClient.getInstance().post(url2, jsonData, new Callback() {
            // A transport failure is only logged; nothing in this method sends the report again.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("【崩溃】:", "上报失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // 请求成功，读取服务器响应
                        Log.e("【崩溃】:", "上报成功");
                        // OkHttp's body().string() reads the whole body and closes it, so the body
                        // can be read only once here.
                        String responseData = response.body().string();
                        LogUtil.log("【崩溃】:", "responseData：" + responseData);
                        
                        // 根据配置决定是否需要解密响应数据
                        String decodeStr = responseData;
                        // Decryption happens only when request encoding is on, and its result
                        // feeds only the log line below.
                        if (AiolosConfig.getConfig().isEnCodeRequestData()) {
                            decodeStr = Encryptor.decrypt(responseData, CodeKeyCache.getPrimaryKey());
                        }
                        LogUtil.log("【崩溃】:", "decodeStr：" + decodeStr);
                    } else {
                        // 请求失败
                        Log.e("【崩溃】:", "上报失败：" + response.message());
                    }
                } catch (Exception e) {
                    // Any failure while reading or decrypting the body is printed and swallowed,
                    // so the callback does not throw.
                    e.printStackTrace();
                }
            }
        });
    }
}
