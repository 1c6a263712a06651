/*
 * Supplies Gson-based Retrofit converters only for service methods whose @Headers annotation
 * contains the ConfigXXTeaHeader class name. For any other method both factory methods return
 * null, which lets Retrofit fall through to the next registered converter factory. Request bodies
 * go through ConfigGsonRequestBodyConverter and responses through ConfigGsonResponseBodyConverter,
 * and both share the single Gson instance given at creation.
 */
package com.ralbetec.android.config.library.network.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.config.library.head.ConfigXXTeaHeader;
import com.ralbetec.jalnoren.network.converter.BaseConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * 解析数据使用GSON，需要在解码之前先解密
 */
public final class ConfigConverterFactory extends BaseConverterFactory {

    public static ConfigConverterFactory create() {
        // Uses a default Gson with no custom type adapters.
        return create(new Gson());
    }

    public static ConfigConverterFactory create(Gson gson) {
        // Fails at creation time rather than later, when the first converter would try to use a
        // null Gson.
        Objects.requireNonNull(gson, "gson == null");
        return new ConfigConverterFactory(gson);
    }

    private final Gson gson;

    private ConfigConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * 只对有规定header的请求做编码处理，保证其他情况不受影响，默认都是原始数据
     *
     * @param type
     * @param parameterAnnotations
     * @param methodAnnotations
     * @param retrofit
     * @return
     */
    @Override
    public Converter<?, RequestBody> requestConverter(Type type, Annotation[] parameterAnnotations,
                                                      Annotation[] methodAnnotations, Retrofit retrofit) {
        //拿到request方法上的注解
        for (Annotation annotation : methodAnnotations) {
            //只编码Headers注解的方法 同时注解的内容里面必须包含一定的头文件标识
            if (annotation instanceof Headers) {
                String[] headersValue = ((Headers) annotation).value();
                for (String header : headersValue) {
                    // This is a substring match, so a header value such as "dynamic-header:"
                    // followed by the class name, as AppConfigModel declares it, still qualifies.
                    if (!header.contains(ConfigXXTeaHeader.class.getName())) continue;
                    // The adapter is looked up for the declared body parameter type, for example
                    // JsonObject for getNewAppConfig.
                    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                    return new ConfigGsonRequestBodyConverter<>(gson, adapter);
                }
            }
        }
        //所有没有做注解的情况一律是原始数据🔥
        return null;
    }

    /**
     * 只处理编码过的方法
     *
     * @param type
     * @param annotations
     * @param retrofit
     * @return
     */
    @Override
    public Converter<ResponseBody, ?> responseConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                String[] headersValue = ((Headers) annotation).value();
                for (String header : headersValue) {
                    if (!header.contains(ConfigXXTeaHeader.class.getName())) continue;
                    // Here type is the response body type after the call adapter unwraps it, for
                    // example BaseResponse<ServerData> for the Observable-returning config calls.
                    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
                    return new ConfigGsonResponseBodyConverter<>(gson, adapter);
                }
            }
        }
        // A null result makes Retrofit ask the next factory, so methods without the header get
        // plain, undecoded handling.
        return null;
    }

}
