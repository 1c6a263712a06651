/*
 * Logs traffic for requests whose URL starts with one of three base URLs taken from ApiManager.
 * Before the call goes on, it logs the URL, the method and the request body, with an attempted AES
 * decode of the body. After the call, it looks only at successful matching responses. For those it
 * logs the ClientHeaderInfo request header, decoded and parsed into a sorted map, and then the
 * response body, decoded unless the response says it isn't encrypted and logged only if it parses
 * as a JSON object. The response is always returned as received, and the body is read from a copy
 * so the caller can still consume it.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import android.text.TextUtils;

import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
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

import org.json.JSONObject;

/**
 * OkHttp  LoggingInterceptor
 */

public class LoggingInterceptor implements Interceptor {
    public final List<String> urlPrefixes;

    public LoggingInterceptor() {
        // The prefixes are captured once here, so a later change to ApiManager's URLs does not
        // affect an interceptor that already exists.
        urlPrefixes = new ArrayList<>();
        urlPrefixes.add(ApiManager.getRecommendsUrl());
        urlPrefixes.add(ApiManager.getStatsUrl());
        urlPrefixes.add(ApiManager.getAgdDataUrl());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 请求日志拦截
        Request request = chain.request();

        {
            // Failures while logging the request, including an IOException from logBody, are
            // caught and printed so that chain.proceed below still runs.
            try {
                if (request != null) {
                    String url = request.url().url().toString();
                    boolean containsUrlPrefix = false;
                    for (String urlPrefix : urlPrefixes) {
                        if (url.startsWith(urlPrefix)) {
                            containsUrlPrefix = true;
                            break;
                        }
                    }
                    if (containsUrlPrefix) {
                        // 打印url信息
                        WMRLog.i("WMR_请求", "Url   : " + request.url().url().toString());
                        WMRLog.i("WMR_请求", "Method   : " + request.method());
                        //打印请求拦截
                        logBody(request);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //请求前
        Response response = chain.proceed(request);

        //请求后
        if (response != null) {
            // This try catches only Error; an Exception thrown outside the inner catches here
            // reaches the caller of intercept.
            try {
                // Non-2xx responses are returned before any buffering, so their bodies are never
                // read or logged.
                if (!response.isSuccessful()) {
                    //Ignore not success
                    return response;
                }
                String url = response.request().url().url().toString();
                boolean containsUrlPrefix = false;
                for (String urlPrefix : urlPrefixes) {
                    if (url.startsWith(urlPrefix)) {
                        containsUrlPrefix = true;
                        break;
                    }
                }
                if (!containsUrlPrefix) {
                    //Not our http url
                    return response;
                }
                // The header is read from the request, not the response. If decoding throws or
                // returns null, the raw value is kept and handed to Gson.
                String header = response.request().headers().get("ClientHeaderInfo");
                TreeMap<String, String> headers = null;
                try {
                    if (!TextUtils.isEmpty(header)) {
                        try {
                            String headerAesDecode = CodeAES.decode(header, ApiManager.aesKey);
                            if (headerAesDecode != null) {
                                header = headerAesDecode;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Parsing into a TreeMap logs the keys in sorted order. Gson returns null for
                    // a null header, so the else branch at the log below only runs when a map was
                    // built.
                    headers = WMRGsonUtil.getGson().fromJson(header, new MapTypeToken(this).getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (headers == null) {
                    WMRLog.i("WMR_请求", "Heads " + "ClientHeaderInfo: " + header);
                } else {
                    WMRLog.i("WMR_请求", "Heads " + "ClientHeaderInfo: " + WMRGsonUtil.getGson().toJson(headers));
                }
                ResponseBody originalBody = response.body();
                // contentLength is -1 when the length is unknown, which still passes the != 0
                // check below; only a declared length of zero skips body logging.
                long contentLength = originalBody.contentLength();
                BufferedSource source = originalBody.source();
                try {
                    // Loads the whole body into the source's buffer so it can be copied without
                    // being consumed. An IOException is printed, and whatever was buffered is
                    // used.
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This is the source's own buffer, and reading it directly would drain the body
                // the caller reads later; the clone below avoids that.
                Buffer buffer = source.buffer();
                Charset UTF8 = Charset.forName("UTF-8");
                MediaType contentType = originalBody.contentType();
                // The charset is UTF-8 unless the Content-Type carries an explicit charset
                // parameter.
                Charset charset = UTF8;
                if (null != contentType) {
                    Charset charset1 = contentType.charset();
                    if (charset1 != null) {
                        charset = charset1;
                    }
                    contentType.type();
                }
                if (contentLength != 0) {
                    Buffer bufferClone = buffer.clone();
                    String string = bufferClone.readString(charset);
                    if (!TextUtils.isEmpty(string)) {
                        // Decoding is skipped only when Content-EncryptType is exactly "0", so a
                        // missing header still triggers a decode. If decode throws, the raw text
                        // is kept.
                        if (!"0".equals(response.headers().get("Content-EncryptType"))) {
                            //Default aes
                            try {
                                string = CodeAES.decode(string, ApiManager.aesKey);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        //We don't allow data empty
                        if (TextUtils.isEmpty(string)) {
                            WMRLog.i("WMR_请求", "Response wrong,data is empty");
                        } else {
                            //普通文本内容/其他内容
                            try {
                                // Only bodies that parse as a JSON object are logged. A JSON array
                                // or plain text throws here and only produces a stack trace.
                                JSONObject jsonObject = new JSONObject(string);
                                WMRLog.i("WMR_请求", "Response decode: " + jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Copies the body into a fresh Buffer through writeTo. It logs the raw text and then the
     * result of an AES decode attempt, and only notes multipart bodies without printing them.
     */
    public final void logBody(Request request) throws IOException {
        // 消息体
        RequestBody body = request.body();
        if (body == null) {
            return;
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);

        Charset charset = null;
        MediaType contentType = body.contentType();
        String subtype = null;
        if (contentType != null) {
            charset = contentType.charset();
            // Despite its name, subtype holds the top-level type, so multipart/form-data gives
            // "multipart" and takes the file branch.
            subtype = contentType.type();
        }

        if ("multipart".equals(subtype)) {
            WMRLog.i("WMR_请求", "Body is file");
        } else {
            String bodyString = buffer.readString((charset == null) ? StandardCharsets.UTF_8 : charset);
            WMRLog.i("WMR_请求", "Body: " + bodyString);
            if (!TextUtils.isEmpty(bodyString)) {
                try {
                    String aesDecode = CodeAES.decode(bodyString, ApiManager.aesKey);
                    WMRLog.i("WMR_请求", "Body decode: " + aesDecode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
