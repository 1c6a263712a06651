/*
 * Applies the cache handshake only to Retrofit calls whose service method is annotated with
 * NetworkCache. Such requests get a client MD5 header from InterfaceCacheManager before
 * proceeding, and the response is handed back to the same manager. All other requests proceed
 * unchanged.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import com.ralbetec.jalnoren.bbnetwork.annotation.NetworkCache;
import com.ralbetec.jalnoren.bbnetwork.manager.InterfaceCacheManager;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;

/**
 * Description: 缓存拦截器 <br>
 * <p>
 */
public class NetworkCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // 从 request 的 tag 中获取调用的方法
        Invocation invocation = originalRequest.tag(Invocation.class);
        // Requests not created through Retrofit carry no Invocation tag.
        if (invocation == null) {
            return chain.proceed(originalRequest);
        }
        Annotation[] annotations = invocation.method().getAnnotations();
        if (annotations.length == 0) {
            return chain.proceed(originalRequest);
        }
        for (Annotation annotation : annotations) {
            if (annotation instanceof NetworkCache) {
                Request newRequest = InterfaceCacheManager.getInstance()
                        .addClientMd5Header(originalRequest);
                // 发起请求
                Response response = chain.proceed(newRequest);
                // The manager's result replaces the network response, and the loop ends at the
                // first NetworkCache annotation.
                return InterfaceCacheManager.getInstance().handleCachedResponse(response);

            }
        }

        return chain.proceed(originalRequest);
    }
}
