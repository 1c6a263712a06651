/*
 * Retrofit converter factory that decides for each service method whether it handles the bodies.
 * It accepts a method when its @Headers carry no "dynamic-header" entry, or carry one naming the
 * business header class; otherwise it returns null, so Retrofit asks the next registered factory.
 * JSONObject and JSONArray request bodies go to a dedicated converter. All other accepted request
 * types, and all accepted responses, are passed to one Gson converter factory built in the
 * constructor.
 */
package com.ralbetec.jalnoren.bbnetwork.factory;

import com.ralbetec.jalnoren.bbnetwork.common.HeaderConstants;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Headers;

/**
 * Description: 可以处理  指定Header 中 动态Header 的 XTea 的转换器工厂 <br>
 * <p>
 */

public class DynamicHeaderConverterFactory extends Converter.Factory {

    public static DynamicHeaderConverterFactory create() {
        return new DynamicHeaderConverterFactory();
    }

    /**
     * Gson的转换器工厂
     */
    private final GsonConverterFactory gsonFactory;

    /**
     * 初始化工厂，并构建好 Gson 转换器工厂
     */
    private DynamicHeaderConverterFactory() {
        // Built once and reused for every type this factory accepts.
        gsonFactory = GsonConverterFactory.create();
    }


    /**
     * WHAT: 通过对HeaderMap的判断，返回是否需要转换
     *
     * @param annotations 方法注解
     * @return true：需要转换
     */
    public static boolean shouldConvert(Annotation[] annotations) {
        boolean result = false;
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                String[] headers = ((Headers) annotation).value();
                for (String header : headers) {
                    // This is a prefix match, so an entry such as "dynamic-header: X" qualifies.
                    // An entry naming the business header returns true at once, even after another
                    // dynamic entry was seen. Any other dynamic entry only sets the flag, so a
                    // later business entry in the array still wins.
                    if (header.startsWith("dynamic-header")) {
                        //匹配到 XTea 动态 Header
                        if (header.contains(HeaderConstants.BUSINESS_HEADER)) {
                            return true;
                        } else {
                            result = true;
                        }
                    }
                }
            }
        }
        // 有其它动态Header就不转换
        // No dynamic header & No Headers annotations, it means need converter
        return !result;
    }

    /**
     * @return 没有动态 Header 或含有 XTea 动态 Header 时返回转换器，
     * 其它情况返回 Null，交由后续的 Converter 处理
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        if (shouldConvert(methodAnnotations)) {
            // This compares the Type by identity, so only these exact classes match; a subclass or
            // a parameterized type falls through to Gson.
            if (type == JSONObject.class || type == JSONArray.class) {
                return new JsonRequestBodyConverter<>();
            }
            return gsonFactory
                    .requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }

        // Null means this factory declines, and Retrofit tries the next converter factory for
        // methods that use other dynamic headers.
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
            Annotation[] annotations, Retrofit retrofit) {
        if (shouldConvert(annotations)) {
            return gsonFactory
                    .responseBodyConverter(type, annotations, retrofit);
        }
        return null;
    }
}
