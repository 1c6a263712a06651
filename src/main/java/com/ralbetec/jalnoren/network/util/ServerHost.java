/*
 * Sends the app's backend traffic to a server chosen at run time. When the system property named
 * by PROPERTY holds a URL that parses, requests to hosts ending in .example go to that URL's
 * scheme, host and port instead. The property is read again on every rewrite, so setting or
 * clearing it takes effect on the next request, even through the cached client. OkHttp callers get
 * the rewrite from interceptor() or the shared client(), and other code passes URL text through
 * rewrite(String).
 */
package com.ralbetec.jalnoren.network.util;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The setting that points the app's backend hosts (the "*.example" placeholders) at a server of
 * this machine: the system property "backend.url", e.g. http://127.0.0.1:8086. Unset, requests go
 * to the hosts as written. The stand-in server sets it when it starts in the same process.
 * The original host travels in the X-Forwarded-Host header.
 */
public class ServerHost {

    public static final String PROPERTY = "backend.url";
    public static final String FORWARDED_HOST = "X-Forwarded-Host";
    private static final String PLACEHOLDER_DOMAIN = ".example";
    private static OkHttpClient client;

    /**
     * The URL the request should go to: the setting's scheme, host and port when it is set and
     * the host is a placeholder, else the URL as given.
     */
    public static HttpUrl rewrite(HttpUrl url) {
        // The target is read first, so an unset property returns before the host check. A value
        // that fails to parse also yields null and leaves every URL as it is.
        HttpUrl target = target();
        // The host must end in the whole suffix, dot included, so a bare host named example is not
        // rewritten.
        if (target == null || url == null || !url.host().endsWith(PLACEHOLDER_DOMAIN)) {
            return url;
        }
        // Path, query and fragment are kept, and only scheme, host and port change. With a setting
        // on http port 8086, a request for https port 443 leaves on http port 8086. newBuilder
        // yields a new instance, which is how the interceptor tells that a rewrite happened.
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /**
     * The same for a URL in text, for code that does not go through OkHttp.
     */
    public static String rewrite(String url) {
        // Null text, and text HttpUrl cannot parse, come back unchanged, so strings that are not
        // HTTP URLs pass straight through.
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : rewrite(parsed).toString();
    }

    private static HttpUrl target() {
        String value = System.getProperty(PROPERTY);
        return TextUtils.isEmpty(value) ? null : HttpUrl.parse(value);
    }

    /**
     * An OkHttp interceptor doing the rewrite; it goes last among the application interceptors.
     */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = rewrite(request.url());
                // This compares identity, not equals. rewrite hands back the very same instance
                // when nothing changes, so an untouched request proceeds without being rebuilt.
                if (url == request.url()) {
                    return chain.proceed(request);
                }
                // header replaces any X-Forwarded-Host already on the request with the host the
                // caller asked for before the swap.
                return chain.proceed(request.newBuilder().url(url)
                        .header(FORWARDED_HOST, request.url().host()).build());
            }
        };
    }

    /**
     * The one client of the code that calls the backend hosts with plain OkHttp, the rewrite in
     * place; code that needs other timeouts derives its own from it (newBuilder), sharing its pool.
     */
    public static synchronized OkHttpClient client() {
        // Built lazily under the class lock, so concurrent first calls still share one client and
        // its connection pool.
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(interceptor()).build();
        }
        return client;
    }
}
