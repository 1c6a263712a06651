/*
 * A Retrofit converter factory that writes request bodies and reads responses with Gson. It only
 * handles service methods that carry a @Headers value ending with the configured class's full
 * name. For any other method it returns null, so Retrofit asks the next registered factory and
 * this one can sit beside other converters.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/**
 * JSON bodies for the service methods whose @Headers name the given header class; other methods
 * are left to the next converter.
 */
public class GsonConverterFactory2 extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;
    private final String headerClassName;

    public GsonConverterFactory2(Gson gson, Class<?> headerClass) {
        this.gson = gson;
        this.headerClassName = headerClass.getName();
    }

    private boolean isOwn(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof Headers) {
                for (String header : ((Headers) annotation).value()) {
                    // This is a suffix match on the full class name, so a header whose value is a
                    // key followed by that name matches. Any one matching header on the method is
                    // enough.
                    if (header.endsWith(headerClassName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!isOwn(methodAnnotations)) {
            return null;
        }
        // The value is written with the declared parameter type, so generic lists keep their
        // element type, and it is sent as UTF-8 JSON.
        return value -> RequestBody.create(gson.toJson(value, type).getBytes(StandardCharsets.UTF_8), JSON);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!isOwn(annotations)) {
            return null;
        }
        return body -> {
            try {
                // Closing in finally releases the response body even when Gson throws on malformed
                // JSON.
                return gson.getAdapter(TypeToken.get(type)).fromJson(body.charStream());
            } finally {
                body.close();
            }
        };
    }
}
