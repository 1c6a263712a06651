/*
 * Records one NetLogging per call and broadcasts its lifecycle to registered listeners. intercept
 * fills in request details, calls onStart, proceeds, then fills in timing, headers and body and
 * ends with onSuccess or onError. Each of those two stamps the state and end time and forwards to
 * onEnd. The class is itself a listener that fans its callbacks out to the list, and it offers a
 * shared instance through a lazily loaded holder class.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbnetwork.util.HttpBodyReader;
import com.ralbetec.jalnoren.bbnetwork.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description: 日志的拦截器 <br>
 */
public class NetLoggingInterceptor implements Interceptor, ILoggingController, ILoggingListener {

    /**
     * An unsynchronized ArrayList. Listeners are called in registration order, and one added twice
     * is called twice.
     */
    private final List<ILoggingListener> listeners = new ArrayList<>();


    /**
     * 返回是否有内容编码
     */
    private boolean hasEncodedBody(Headers headers) {
        // 获取 内容编码
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or "identity" means a plain body; any other encoding, such as gzip,
        // skips reading it.
        return contentEncoding != null && !contentEncoding
                .equalsIgnoreCase("identity");
    }

    /**
     * WHAT: 提供方法快速调用 NetLoggingInterceptor
     *
     * @return 调用默认的 NetLoggingInterceptor
     */
    public static NetLoggingInterceptor getInstance() {
        // The JVM initializes the holder class on the first call, so the instance is created
        // lazily and only once.
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void addListener(ILoggingListener listener) {

        listeners.add(listener);
    }

    /**
     * 按加密类型解码字符串
     */
    @Override
    public String decryption(int type, String infoText) {

        // Only ENCODED goes through StringUtils.d; NONE, ENCRYPTED and any other value return the
        // text unchanged.
        if (type == DecryptionType.ENCODED) {
            infoText = StringUtils.d(infoText);
        }
        return infoText;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        /**
         * http网络请求日志填写
         */
        NetLogging logging = new NetLogging();
        logging.setStartTime(System.currentTimeMillis());
        logging.setUrl(request.url().toString());
        RequestBody body = request.body();
        Connection connection = chain.connection();
        // When the chain has no connection, as for an application interceptor, HTTP/1.1 is logged
        // as the default.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        logging.setProtocol(protocol.toString());
        logging.setMethod(request.method());
        if (body != null) {
            MediaType contentType = body.contentType();
            if (contentType != null) {
                logging.setContentType(contentType.toString());
            }
            // -1 means the length is unknown, so the field is left unset.
            if (body.contentLength() != -1) {
                logging.setContentLength(body.contentLength());
            }
            if (!hasEncodedBody(request.headers())) {
                logging.setRequestParameters(
                        (body instanceof MultipartBody) ? "MultipartBody" :
                                HttpBodyReader.readRequestBody(body));
            } else {
                logging.addError("requestBody:" + "bodyEncoded");
            }
        } else {
            logging.addError("requestBody:null");
        }

        onStart(logging);
        long startNs = System.nanoTime();
        Response response;
        try {
            // On failure the error is logged and listeners get onError, then the throwable is
            // rethrown so the caller still sees it.
            response = chain.proceed(request);
        } catch (Throwable t) {
            logging.addError("chain.proceed:" + t.toString());
            onError(logging);
            throw t;
        }

        logging.setTimeConsuming(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs));
        // The URL is read again from the response's request, which may differ after redirects or
        // later rewrites in the chain.
        logging.setUrl(response.request().url().toString());
        // These are the request headers as sent, not the response headers. A repeated name keeps
        // only its last value in the map.
        Headers headers = response.request().headers();
        HashMap<String, String> headerMap = new HashMap<>();
        int headersCount = headers.size();
        for (int i = 0; i < headersCount; i++) {
            headerMap.put(headers.name(i), headers.value(i));
        }
        logging.setHeaders(headerMap);
        ResponseBody responseBody = response.body();
        try {
            String realParamString = HttpBodyReader.readResponseBody(responseBody);
            // An empty body is reported as an error, with code and message, even for a 2xx status.
            if (TextUtils.isEmpty(realParamString)) {
                logging.addError("code:" + response.code());
                logging.addError("msg:" + response.message());
                onError(logging);
            } else {
                logging.setResponseContent(realParamString);
                onSuccess(logging);
            }
        } catch (Throwable t) {
            logging.addError("code:" + response.code());
            logging.addError("msg:" + response.message());
            logging.addError("Throwable:" + t.getMessage());
            onError(logging);
        }

        return response;
    }

    @Override
    public void onEnd(NetLogging netLogging) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onEnd(netLogging);
        }
    }

    /**
     * 错误监听
     */
    public void onError(NetLogging netLogging) {
        netLogging.setState(2);
        netLogging.setEndTime(System.currentTimeMillis());
        onEnd(netLogging);
    }

    @Override
    public void onStart(NetLogging netLogging) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onStart(netLogging);
        }
    }

    /**
     * 成功监听
     */
    public void onSuccess(NetLogging netLogging) {
        netLogging.setState(LogState.SUCCESS);
        netLogging.setEndTime(System.currentTimeMillis());
        onEnd(netLogging);
    }

    @Override
    public void removeListener(ILoggingListener listener) {

        listeners.remove(listener);
    }

    private static class InstanceHolder {

        // 日志拦截器的单例
        private static final NetLoggingInterceptor INSTANCE = new NetLoggingInterceptor();
    }
}
