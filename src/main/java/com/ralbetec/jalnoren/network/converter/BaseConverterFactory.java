/*
 * Routes Retrofit's two body converter hooks to two abstract methods, passing every argument
 * through unchanged.
 */
package com.ralbetec.jalnoren.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A converter factory whose subclasses answer with null for methods they do not handle, so
 * Retrofit asks the next factory.
 */
public abstract class BaseConverterFactory extends Converter.Factory {

    /**
     * The parameter's own annotations and the method's annotations arrive separately, so a
     * subclass can choose by either.
     */
    public abstract Converter<?, RequestBody> requestConverter(Type type, Annotation[] parameterAnnotations,
                                                               Annotation[] methodAnnotations, Retrofit retrofit);

    /**
     * The annotations here belong to the service method, which lets one type be converted
     * differently per endpoint.
     */
    public abstract Converter<ResponseBody, ?> responseConverter(Type type, Annotation[] annotations, Retrofit retrofit);

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Both overrides only forward, so a subclass that also overrides requestBodyConverter or
        // responseBodyConverter bypasses its abstract method.
        return requestConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return responseConverter(type, annotations, retrofit);
    }
}
