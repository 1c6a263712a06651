/*
 * Retrofit converter that sends any body value as its toString text, with the JSON media type in
 * UTF-8; it depends on toString yielding JSON, as the org.json types do.
 */
package com.ralbetec.jalnoren.bbnetwork.factory;

import com.ralbetec.jalnoren.bbnetwork.common.HeaderConstants;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * Sends an org.json JSONObject or JSONArray as its JSON text.
 */
public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    @Override
    public RequestBody convert(T value) {
        return RequestBody.create(MediaType.parse(HeaderConstants.JSON_MEDIA_TYPE + "; charset=UTF-8"), value.toString());
    }
}
