/*
 * Retrofit calls convert for each request body. The value becomes JSON through the Gson adapter,
 * is encrypted with the type and key of a fresh config header, and is sent under a JSON media
 * type.
 */
package com.ralbetec.android.config.library.network.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.android.config.library.head.ConfigXXTeaHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * Sends a config request body as its JSON, encrypted the config header's way.
 */
final class ConfigGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Parsed once and shared by every body; it declares UTF-8 for the text carried.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ConfigGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) {
        ConfigXXTeaHeader header = new ConfigXXTeaHeader();
        String json = adapter.toJson(value);
        return RequestBody.create(MEDIA_TYPE, EncryptHelper.encryptWith(header.getEncryptType(), header.getXXteaKey(), json));
    }
}
