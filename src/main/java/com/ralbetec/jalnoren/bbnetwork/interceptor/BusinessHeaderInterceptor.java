/*
 * OkHttp interceptor that rewrites each outgoing request and post-processes the response for the
 * requests it marks. intercept builds one Request.Builder from the original request and hands it
 * to the helpers in turn. First it swaps the host using the Retrofit Invocation tag, then it sets
 * Accept-I18N. A request counts as marked when it has no "dynamic-header" or that header names the
 * business header class. For a marked request it also sets a JSON Content-Type, replaces the body
 * with the output of StringUtils.e and rewrites the dynamic header. After the call, every
 * response's date header goes to ServerTimeSync along with the start time. For marked requests the
 * body is then passed through StringUtils.d, and resultCode/resultMessage are copied into
 * status/info.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.bbnetwork.common.HeaderConstants;
import com.ralbetec.jalnoren.bbnetwork.manager.ServerTimeSync;
import com.ralbetec.jalnoren.bbnetwork.util.HttpBodyReader;
import com.ralbetec.jalnoren.bbnetwork.util.NetLog;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.bbnetwork.util.StringUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Invocation;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Description: 业务配置的Header拦截器 <br>
 * <p>
 */
public class BusinessHeaderInterceptor implements Interceptor {

    /**
     * Read from every response, marked or not, to sync server time.
     */
    private static final String DATE_HEADER = "date";

    private static final String ARRAY_SUFFIX = "[]";
    private static final String INFO_KEY = "info";
    private static final String STATUS_KEY = "status";
    private static final String RESULT_CODE_KEY = "resultCode";
    private static final String RESULT_MESSAGE_KEY = "resultMessage";

    /**
     * WHAT: FormBody 转 Json，全名 x-www-form-urlencoded
     *
     * @param body FormBody
     * @return json String
     */
    private String formBodyToJson(FormBody body) {
        String key;
        String value;
        // 创建一个 map，用于存放 FormBody 对应的 Json 字段 和 值
        JSONObject keyValueMap = new JSONObject();
        int size = body.size();
        for (int i = 0; i < size; i++) {
            key = body.name(i);//name和value和FormBody里定义的一样
            value = body.value(i);
            JSONArray keyArray;
            try {
                // A name ending in "[]" collects its values into a JSON array under the bare name,
                // in form order. For example, ids[]=1, ids[]=2, name=a becomes
                // {"ids":["1","2"],"name":"a"}. A repeated plain name keeps only its last value.
                // If a plain field of the same bare name came first, getJSONArray throws, the
                // exception is printed and that value is dropped.
                if (key.endsWith(ARRAY_SUFFIX)) {
                    key = key.replace(ARRAY_SUFFIX, "");
                    if (keyValueMap.has(key)) {
                        keyArray = keyValueMap.getJSONArray(key);
                    } else {
                        keyArray = new JSONArray();
                        keyValueMap.putOpt(key, keyArray);
                    }
                    keyArray.put(value);
                } else {
                    keyValueMap.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty FormBody yields "{}", which is not empty text, so encodeRequestBody still
        // passes it through StringUtils.e.
        return keyValueMap.toString();
    }

    /**
     * WHAT:解码服务器返回的数据
     */
    private Response decodeResponse(Response response) {
        if (response.isSuccessful() && response.body() != null) {
            ResponseBody responseBody = response.body();
            // A length of 0 returns early, but -1 (unknown length) still goes on to read the body.
            if (responseBody.contentLength() == 0) {
                return response;
            }
            String realParamString = HttpBodyReader.readResponseBody(responseBody);
            NetLog.logDebug("ResponseBody:" + realParamString);
            if (TextUtils.isEmpty(realParamString)) {
                return response;
            }
            try {
                // 原始数据直接解码
                realParamString = StringUtils.d(realParamString);
                NetLog.logDebug("Decode ResponseBody:" + realParamString);
                JSONObject jsonObject = new JSONObject(realParamString);
                //resultCode->status（0->1），resultMessage->info
                if (jsonObject.has(RESULT_CODE_KEY)) {

                    String resultCode = jsonObject.getString(RESULT_CODE_KEY);
                    // For example, resultCode "0" gives status "1", while "5003" gives status
                    // "5003". resultCode stays in the object, and status is only written when
                    // resultCode exists.
                    jsonObject.put(STATUS_KEY, TextUtils.equals(resultCode, "0") ?
                            "1" : resultCode);
                }
                if (jsonObject.has(RESULT_MESSAGE_KEY)) {
                    jsonObject.put(INFO_KEY, jsonObject.getString(RESULT_MESSAGE_KEY));
                }
                // The replacement keeps the original media type but carries the augmented JSON, so
                // downstream converters see status and info beside the original keys. Any failure
                // in decoding or parsing drops to the catch, which returns the response it was
                // given.
                responseBody = ResponseBody.create(responseBody.contentType(),
                        jsonObject.toString());
                response = response.newBuilder().body(responseBody).build();
                return response;
            } catch (Throwable t) {
                NetLog.logDebugException(t);
                return response;
            }
        }
        return response;
    }

    /**
     * WHAT: 给请求增加国际化 Header
     *
     * @param requestBuilder okhttpBuilder
     */
    private void addPlatformHeader(Request.Builder requestBuilder) {
        // header() replaces any Accept-I18N value already on the request rather than adding a
        // second one.
        requestBuilder.header(HeaderConstants.ACCEPT_I18N, ProjectUtil.getPlatform());
    }

    /**
     * WHAT: 处理动态的 baseUrl，将接口对应 baseUrl 的 host 设置到 request 上
     *
     * @param originalRequest 原始请求
     * @param requestBuilder  okhttpBuilder
     */
    private void rewriteBaseUrl(Request originalRequest, Request.Builder requestBuilder) {
        //通过Tag，传递
        Invocation invocation = originalRequest.tag(Invocation.class);
        // Requests not created through Retrofit have no Invocation tag and keep their URL.
        if (invocation == null) {
            return;
        }

        //倒退出接口Class
        Method method = invocation.method();
        if (isAbsoluteUrl(method.getAnnotations())) {
            return;
        }
        //根据接口类名拿到对应的HttpUrl
        HttpUrl httpUrl = NetworkManager.getBaseUrl(method.getDeclaringClass().getName());
        if (httpUrl == null) {
            return;
        }

        HttpUrl.Builder builder = originalRequest.url().newBuilder();
        builder.host(httpUrl.host());

        requestBuilder.url(builder.build());
    }

    /**
     * WHAT: body 加密处理
     *
     * @param originalRequest 原始请求
     * @param requestBuilder  okhttpBuilder
     * @param originalBody    原始请求body
     */
    private void encodeRequestBody(Request originalRequest,
            Request.Builder requestBuilder, RequestBody originalBody) {
        // Null bodies (for example GET) and multipart bodies are sent unchanged.
        if (originalBody == null) {
            return;
        }
        // we handle un-multipart requestBody only
        if (originalBody instanceof MultipartBody) {
            return;
        }
        String realParamString;
        if (originalBody instanceof FormBody) {
            //转FORM类型
            realParamString = formBodyToJson((FormBody) originalBody);
        } else {
            realParamString = HttpBodyReader.readRequestBody(originalBody);
        }
        // Empty text leaves the original body in place, although intercept has already set the
        // JSON Content-Type.
        if (TextUtils.isEmpty(realParamString)) {
            return;
        }
        // 对数据进行 body 加密
        realParamString = StringUtils.e(realParamString);
        // The new body is always typed application/json, and requestBuilder.method keeps the
        // original HTTP method.
        NetLog.logDebug("requestBody:" + realParamString);
        //包装body
        originalBody = RequestBody
                .create(MediaType.parse(HeaderConstants.JSON_MEDIA_TYPE), realParamString);

        // 更新body
        requestBuilder.method(originalRequest.method(), originalBody);
    }

    /**
     * WHAT: 返回该接口是否不需要拼接 baseUrl
     *
     * @param annotations 所有注解
     * @return true：没有 GET/POST 路径或使用绝对路径  false：使用相对路径
     */
    private boolean isAbsoluteUrl(Annotation[] annotations) {
        String path = null;
        //拿到注解的值
        for (Annotation annotation : annotations) {
            // Only the first GET or POST annotation counts. Methods using any other HTTP-method
            // annotation leave path null and are treated as absolute, so their host is never
            // rewritten.
            if (annotation instanceof GET) {
                path = ((GET) annotation).value();
                break;
            } else if (annotation instanceof POST) {
                path = ((POST) annotation).value();
                break;
            }
        }
        // 没有注解返回 true;否则根据 URL 的值判断，http 或者 https 认为是绝对路径，即不需要添加 baseUrl
        if (path == null || path.isEmpty()) {
            // An empty value, as in @GET used together with @Url, also skips the rewrite. The
            // startsWith("http") check below covers https as well.
            return true;
        }
        //只能是GET和POST判断
        return path.startsWith("http");
    }

    /**
     * WHAT: 设置请求体的编码类型为 application/json
     *
     * @param requestBuilder okhttpBuilder
     */
    private void addJsonContentType(Request.Builder requestBuilder) {

        // header() overwrites any Content-Type the request already carried.
        requestBuilder.header(HeaderConstants.CONTENT_TYPE, HeaderConstants.JSON_MEDIA_TYPE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Taken on the monotonic clock before proceeding, so the time sync receives the moment the
        // request started.
        long requestMillis = SystemClock.elapsedRealtime();

        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();

        //  Url部分重写，如修改BaseUrl
        rewriteBaseUrl(originalRequest, requestBuilder);

        //  添加国际化 Header
        addPlatformHeader(requestBuilder);

        //  是否使用我们自定义的动态 Header
        boolean needDynJsonEncoded = false;
        String dyn = originalRequest.header("dynamic-header");
        // A missing or empty header, or one equal to the business class name, marks the request.
        // Any other value skips both the body encoding and the response decoding.
        if (TextUtils.isEmpty(dyn) || TextUtils.equals(dyn, HeaderConstants.BUSINESS_HEADER)) {
            needDynJsonEncoded = true;
        }
        // 使用我们的动态 Header 就需要进行加密
        if (needDynJsonEncoded) {
            //  添加  Content-Type
            addJsonContentType(requestBuilder);

            //  body 的消息加密处理
            encodeRequestBody(originalRequest, requestBuilder,
                    originalRequest.body());

            //  将动态 Header 替换为 BusinessXXTeaHeader 的类名
            requestBuilder.removeHeader("dynamic-header");
            // The header is removed first so exactly one dynamic-header remains, holding the
            // business class name.
            requestBuilder.addHeader("dynamic-header",
                    BusinessXXTeaHeader.class.getName());
        }

        Response response = chain.proceed(requestBuilder.build());

        // Runs for every response, before any decoding.
        ServerTimeSync.syncFromDateHeader(response.header(DATE_HEADER), requestMillis);

        if (needDynJsonEncoded) {
            return decodeResponse(response);
        }
        return response;
    }
}
