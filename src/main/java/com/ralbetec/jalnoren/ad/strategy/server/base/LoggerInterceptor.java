/*
 * Logs traffic only for URLs that start with the ad-config or ad-stat domain from NetApi, or that
 * contain a fixed CDN host and path marker. intercept logs the request, proceeds down the chain,
 * then logs the response and returns it unchanged. Bodies are printed raw and then again after a
 * best-effort AES decode with NetApi.aes_key, which falls back to the input. For responses, the
 * ClientHeaderInfo header of the originating request is also decoded and parsed. The response body
 * is read through a cloned buffer, so the downstream converter still receives the full content.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.text.TextUtils;

import androidx.core.util.Supplier;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkHttp的日志拦截器(主要用于 Request 和 Response 的日志打印)
 */
public class LoggerInterceptor implements Interceptor {

    private static final String TAG = "Net";

    /**
     * Filled once in the constructor, so the NetApi domains must be resolved before the
     * interceptor is built; later changes are not picked up.
     */
    private List<String> urlList;


    public LoggerInterceptor() {
        urlList = new ArrayList<>();
        urlList.add(NetApi.getAdConfigDomain());//获取广告配置地址
        urlList.add(NetApi.getAdStatDomain());//获取上报广告地址
    }

    /**
     * 将json字符串转换对应JsonObject/JsonArray/String
     * @param json
     * @return
     */
    private Object convertToJson(String json) {
        // Non-JSON input is returned as it is: for example, "abc" comes back as the string, while
        // "{...}" becomes a JSONObject. A parse failure also falls back to the raw string.
        if (TextUtils.isEmpty(json) || (!json.startsWith("[") && !json.startsWith("{"))) {
            return json;
        }
        try {
            if (json.startsWith("[")) {
                return new JSONArray(json);
            } else {
                return new JSONObject(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 将AES加密的字符串解密，失败或结果为空时返回原字符串
     * @param base
     * @return
     */
    private String decode(String base) {
        String allCode = base;
        try {
            // An exception or an empty result returns the original text, so callers always get
            // something printable back.
            allCode = CodeAES.decode(base, NetApi.aes_key);
            if (TextUtils.isEmpty(allCode)) {
                return base;
            }
        } catch (Exception e) {
            return base;
        }
        return allCode;
    }

    private void printRequestBody(Request request) throws IOException {
        RequestBody requestBody = request.body();
        if (requestBody == null) return;

        Buffer buffer = new Buffer();
        // Writing into a local buffer leaves the request untouched; the body is serialized again
        // when the call is actually sent.
        requestBody.writeTo(buffer);

        Charset charset = null;
        MediaType contentType = requestBody.contentType();
        String type = null;
        if (contentType != null) {
            charset = contentType.charset();
            type = contentType.type();
        }

        //文件类型，遍历后不打印，只处理普通类型。
        if ("multipart".equals(type)) {
            LogUtil.i(TAG, () -> "Body is file");
            return;
        }

        // UTF-8 is used when the content type names no charset, as with the octet-stream bodies
        // built by AdGsonRequestBodyConverter.
        if (charset == null) charset = Charset.forName("UTF-8");
        String body = buffer.readString(charset);

        LogUtil.i(TAG, (Supplier<String>) () -> "Body: " + body);

        if (!TextUtils.isEmpty(body)) {
            try {//decode 请求内容
                String code = decode(body);
                LogUtil.i(TAG, (Supplier<String>) () -> "Body decode: " + code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void printRequestMessage(Request request) {
        try {
            if (request == null || request.url() == null || request.url().url() == null) {
                return;
            }
            String url = request.url().url().toString();
            boolean isPrintUrl = false;
            // isPrintUrl ends up true if the URL starts with any listed domain, or contains both
            // the CDN host and path markers. The CDN test does not depend on the current list
            // entry.
            for (String circle : urlList) {
                if (url.startsWith(circle)) {
                    isPrintUrl = true;
                    continue;
                }
                //扩展
                if (url.contains("areadata-cdn.example")
                        && url.contains("CdnPath=ad_getplacesdata")) {
                    isPrintUrl = true;
                    continue;
                }
            }
            if (!isPrintUrl) {
                return;
            }
            LogUtil.i(TAG, (Supplier<String>) () -> "Url   : " + request.url().url().toString());

            LogUtil.i(TAG, (Supplier<String>) () -> "Method: " + request.method());
            printRequestBody(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void printResponseMessage(Response response) {
        try {
            // Only successful responses that carry a request URL are logged.
            if (response == null || response.request() == null || !response.isSuccessful()
                    || response.request().url() == null) {
                return;
            }
            String url = response.request().url().url().toString();
            boolean isPrintUrl = false;
            for (String circle : urlList) {
                if (url.startsWith(circle)) {
                    isPrintUrl = true;
                    continue;
                }
                //扩展
                if (url.contains("areadata-cdn.example")
                        && url.contains("CdnPath=ad_getplacesdata")) {
                    isPrintUrl = true;
                    continue;
                }
            }
            if (!isPrintUrl) {
                return;
            }
            LogUtil.i(TAG, (Supplier<String>) () -> "Url   : " + response.request().url().url().toString());


            // The header is read from the request that produced this response, which is where
            // AdHeader set the encrypted value.
            String headsInfo = response.request().headers().get("ClientHeaderInfo");

            TreeMap<String, String> tmp = null;
            try {
                try {
                    if (!TextUtils.isEmpty(headsInfo)) {
                        // decode returns its input when it cannot decrypt, so headsInfo holds
                        // either the decrypted text or the original header.
                        String s = decode(headsInfo);
                        if (s != null) {
                            headsInfo = s;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Parsing into a TreeMap sorts the keys, so the logged header JSON comes out in
                // key order. If parsing fails, tmp stays null and the raw string is logged
                // instead.
                tmp = JsonUtil.fromJson(headsInfo, new TypeToken<TreeMap<String, String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (tmp == null) {
                // Copied into effectively final locals so the lambdas can capture them.
                String finalHeadsInfo = headsInfo;
                LogUtil.i(TAG, (Supplier<String>) () -> "Heads ClientHeaderInfo: " + finalHeadsInfo);
            } else {
                TreeMap<String, String> finalTmp = tmp;
                LogUtil.i(TAG, (Supplier<String>) () -> "Heads ClientHeaderInfo: " + JsonUtil.toJson(finalTmp));
            }

            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            try {
                // Requesting Long.MAX_VALUE loads the body into the source buffer up to the end of
                // the stream. An IOException here is printed, and whatever was buffered is used.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();

            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            String type = null;
            if (contentType != null) {
                Charset localCharset = contentType.charset();
                charset = localCharset == null ? charset : localCharset;
                type = contentType.type();
            }

            // contentLength is -1 when the length is unknown, which still passes this check; only
            // a declared length of zero skips body logging.
            if (contentLength != 0) {
                // Reading from a clone leaves the source buffer intact, so the response converter
                // still reads the full body.
                String bodyString = buffer.clone().readString(charset);
                if (!TextUtils.isEmpty(bodyString)) {
                    String finalBodyString = bodyString;
                    LogUtil.i(TAG, (Supplier<String>) () -> "Response: " + finalBodyString);

                    // Decoding is skipped only when the response header Content-EncryptType equals
                    // "0"; a missing header still goes through decode.
                    if (!"0".equals(response.headers().get("Content-EncryptType"))) {
                        //解析下 decode
                        try {
                            //decode 请求内容
                            String code = decode(bodyString);
                            if (code != null) {
                                bodyString = code;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (TextUtils.isEmpty(bodyString)) {
                            LogUtil.e(TAG, () -> "Response wrong,data is empty");
                        } else {
                            try {
                                // The decoded text is logged only if it parses as a JSON object;
                                // arrays or plain text only print a stack trace.
                                JSONObject json = new JSONObject(bodyString);
                                LogUtil.i(TAG, (Supplier<String>) () -> "Response decode: " + json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Error error) {
            error.printStackTrace();
        }
    }


    @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

        //log 请求日志
        printRequestMessage(request);

            // Because the request is logged before proceed, its body is written once for the log
            // and again for the network.
            Response response = chain.proceed(request);

        //log 响应日志
            printResponseMessage(response);
            return response;
        }

    }
