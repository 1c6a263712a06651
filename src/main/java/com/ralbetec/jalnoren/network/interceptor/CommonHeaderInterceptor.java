/*
 * For each request, strips the dynamic-header marker and applies the fixed header map from
 * Builder. If the marker named a class, that BaseHeader is instantiated and adds its encrypted and
 * signed headers last, so its values win. A new provider object is made on every request.
 */
package com.ralbetec.jalnoren.network.interceptor;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers, and applies the header provider that a request names in its
 * "dynamic-header" header (a BaseHeader class): the provider builds the encrypted header info
 * and signature, and the marker header is not sent.
 */
public class CommonHeaderInterceptor implements Interceptor {

    public static final String DYNAMIC_HEADER = "dynamic-header";

    private final Map<String, String> headerMap;

    private CommonHeaderInterceptor(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // The marker is removed up front so it is never sent; it is read back from original below.
        Request.Builder builder = original.newBuilder().removeHeader(DYNAMIC_HEADER);
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            // Null keys or values are skipped; header() replaces a same-named header already on
            // the request.
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.build();
        String headerClass = original.header(DYNAMIC_HEADER);
        if (!TextUtils.isEmpty(headerClass)) {
            BaseHeader header;
            try {
                // A missing class, a failing or absent no-argument constructor, or a class that is
                // not a BaseHeader all land in the catch.
                header = (BaseHeader) Class.forName(headerClass.trim()).newInstance();
            } catch (Exception e) {
                // As an IOException it fails only this call, through OkHttp's normal error path.
                throw new IOException("dynamic header " + headerClass + " is not a BaseHeader", e);
            }
            request = header.getHeaderStr(request);
        }
        return chain.proceed(request);
    }

    public static class Builder {
        private final Map<String, String> headerMap = new HashMap<>();

        /**
         * Null is ignored; later calls overwrite earlier values for the same key.
         */
        public Builder addHeaderMapParams(Map<String, String> params) {
            if (params != null) {
                headerMap.putAll(params);
            }
            return this;
        }

        public CommonHeaderInterceptor build() {
            return new CommonHeaderInterceptor(headerMap);
        }
    }
}
