/*
 * Supplies Retrofit converters only for interface methods whose @Headers annotation has a value
 * containing the full name of the configured class. For those methods, request bodies go through
 * AdGsonRequestBodyConverter and responses through AdGsonResponseBodyConverter, both built around
 * a Gson TypeAdapter for the declared type. For every other method it returns null, which tells
 * Retrofit to try the next registered factory, so a plain converter can sit behind this one.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Headers;

/*
 * <网络请求中使用>
 * 仅处理 @Headers 中包含指定类名的接口，请求体加密、响应体解密
 */
public final class AdGsonConverterFactory extends Converter.Factory {
	 private final Gson gson;
	    /**
	     * Holds Class.getName() of the marker class, so the match is a substring test against the
	     * full name: for example, a header "Marker: com.a.Foo" matches class com.a.Foo.
	     */
	    private final String clsName;

	 private AdGsonConverterFactory(Gson gson, Class<?> clazz) {
	    this.gson = gson;
	    this.clsName = clazz.getName();
	  }

	  /**
	   * Create an instance using {@code gson} for conversion.
	   */
	  public static AdGsonConverterFactory create(Gson gson, Class<?> clazz) {
	    return new AdGsonConverterFactory(gson, clazz);
	  }

	  /**
	   * Create an instance using a default {@link Gson} instance for conversion.
	   */
	  public static AdGsonConverterFactory create(Class<?> clazz) {
	    return create(new Gson(), clazz);
	  }

	  @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
	      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
		    // Only method annotations are checked, and parameter annotations are ignored. The
		    // first header value that matches wins, and the adapter is looked up only at that
		    // point.
		    for (Annotation annotation : methodAnnotations) {
		        if (annotation instanceof Headers)//判断是否是指定类中
		         {
		            String[] headers = ((Headers) annotation).value();
		            for (String header : headers) {
		                if (header.contains(clsName)) {
		            	    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
		            	    return new AdGsonRequestBodyConverter<>(gson, adapter);
		                }
		            }
		        }
		    }
		    return null;
	  }

	  @Override
	  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
	      Retrofit retrofit) {
		    for (Annotation annotation : annotations) {
		        if (annotation instanceof Headers)//判断是否是指定类中
		         {
		            String[] headers = ((Headers) annotation).value();
		            for (String header : headers) {
		                if (header.contains(clsName)) {
		            	    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
		                    return new AdGsonResponseBodyConverter<>(adapter);
		                }
		            }
		        }
		    }
		    return null;
	  }
}
