package com.ralbetec.jalnoren.bbnetwork.interceptor;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbnetwork.util.NetLog;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: url重写拦截器 <br>
 * [主要是防止url含有不规范的"/"]<br>
 * <p>
 */

public class UrlRewriteInterceptor implements Interceptor {


    /**
     * WHAT: url 拼接处理，防止出现 http://xxxx//xxxx 这种情况，会导致 Unable to resolve host "www.xxx
     *
     * @param path   完整 url
     * @param scheme 协议，如 https
     * @return 返回拼装后的 url
     */
    private String buildUrl(String path, String scheme) {

        // 使用统一的模式 scheme +"://"
        String origin = scheme + "://";
        path = path.replace(origin, "");
        // 合并连续的 /，防止出现 http://xxxx//// 这种情况 注意这里要使用 正则表达方式
        return origin + path.replaceAll("/+", "/");
    }

    /**
     * WHAT: 将 http: 替换为 https:
     *
     * @param url 原始 url
     * @return 返回拼装后的 url
     */
    private String toHttps(String url) {
        // 不是null并且 ,符合格式
        if (!TextUtils.isEmpty(url) && url.startsWith("http:") && (
                url.contains("sample-host") || url.contains("samplehost"))) {
            return url.replaceFirst("http:", "https:");
        }
        return url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HttpUrl url = originalRequest.url();
        NetLog.logDebug("httpUrl = " + url);
        String curUrl = buildUrl(url.toString(), url.scheme());
        // 将符合条件的 http: 替换为 https:
        curUrl = toHttps(curUrl);
        NetLog.logDebug("curUrl = " + curUrl);
        Request newRequest = originalRequest.newBuilder().url(curUrl).build();
        return chain.proceed(newRequest);
    }

}
