/*
 * Turns a request object into an octet-stream body. The value is first serialized to UTF-8 JSON in
 * an in-memory buffer. Then either the net callback from the ad config encrypts it and the result
 * is Base64-encoded, or, when no callback is configured, it is AES-encrypted with NetApi.aes_key.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class AdGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream;");

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  AdGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading before this
    // could miss characters still held by the writer.
    jsonWriter.close();

    byte[] bytes;
    if (JalnoRenAd.getInstance().getAdConfig() != null && JalnoRenAd.getInstance().getAdConfig().getNetCallBack() != null) {
      bytes = buffer.readByteArray();
      // When encrypt returns null, bytes keeps the raw JSON read from the buffer and is sent as it
      // is.
      byte[] decryptPre = JalnoRenAd.getInstance().getAdConfig().getNetCallBack().encrypt(bytes);
      if (decryptPre != null) {
        bytes = Base64.encode(decryptPre, Base64.DEFAULT);
      }
    } else {
      // This path takes the string returned by EncryptHelper and sends its bytes, with no Base64
      // step added here.
      String encryptJson = EncryptHelper.encryptWith(EncryptTypeEnum.AES, NetApi.aes_key, new String (buffer.readByteArray()));
      bytes = encryptJson.getBytes();
    }
    return  RequestBody.create(MEDIA_TYPE,bytes);
  }
}
