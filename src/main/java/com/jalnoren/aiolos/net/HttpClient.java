/*
 * Sends two kinds of POST through one OkHttp client derived from the shared ServerHost client,
 * with 10 second connect and read timeouts. The form variant adds an sdk-version header. The JSON
 * variant optionally encrypts the body, builds the request once only to sign it, and sends a copy
 * whose URL is the signed one. Both variants enqueue the call, so callbacks run on OkHttp's
 * threads.
 */
package com.jalnoren.aiolos.net;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.crypto.Encryptor;
import com.jalnoren.aiolos.util.CodeKeyCache;
import com.jalnoren.aiolos.util.RequestSigner;
import com.ralbetec.jalnoren.network.util.ServerHost;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The Aiolos HTTP client: form posts to the collect and switch servers, and encrypted, signed
 * JSON posts to the stats API.
 */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient client = ServerHost.client().newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static HttpClient getInstance() {
        return instance;
    }

    public void post(String url, Map<String, String> form, Callback callback, String sdkVersion) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            // Fields with a null value are left out of the form entirely rather than sent empty.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).header("sdk-version", sdkVersion).post(body.build()).build();
        client.newCall(request).enqueue(callback);
    }

    public void post(String url, String json, Callback callback) {
        String content = AiolosConfig.getConfig().isEnCodeRequestData()
                ? Encryptor.encrypt(json, CodeKeyCache.getPrimaryKey()) : json;
        Request request = new Request.Builder().url(url).post(RequestBody.create(content, JSON)).build();
        // The signature is taken from the MD5 of a request that already holds the final, possibly
        // encrypted, content, so the body must not change after this step.
        String signedUrl = RequestSigner.signRequest(RequestSigner.getRequestBodyMd5(request), request);
        client.newCall(request.newBuilder().url(signedUrl).build()).enqueue(callback);
    }
}
