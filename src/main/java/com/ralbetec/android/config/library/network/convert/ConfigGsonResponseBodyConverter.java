/*
 * Retrofit calls convert for each reply body. The text is read once, decrypted with the config
 * header's type and key, and parsed by the Gson adapter; when decryption returns null, the text is
 * parsed as it was received.
 */
package com.ralbetec.android.config.library.network.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralbetec.android.config.library.head.ConfigXXTeaHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Reads a config reply: decrypted the config header's way, or as it came when it is plain JSON.
 */
final class ConfigGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ConfigGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // string() reads the whole body, which can be read only once; the finally block closes
            // the body whether parsing succeeds or throws.
            String body = value.string();
            ConfigXXTeaHeader header = new ConfigXXTeaHeader();
            String plain = EncryptHelper.decryptWith(header.getEncryptType(), header.getXXteaKey(), body);
            return adapter.fromJson(plain == null ? body : plain);
        } finally {
            value.close();
        }
    }
}
