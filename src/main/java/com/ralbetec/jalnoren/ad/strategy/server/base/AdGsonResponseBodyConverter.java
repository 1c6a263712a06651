/*
 * Reverses the request-side scheme for responses. It reads the whole body as a string, then either
 * Base64-decodes it and passes the bytes to the configured net callback's decrypt, or AES-decrypts
 * it with NetApi.aes_key. Finally the Gson adapter parses the resulting JSON.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.util.Base64;

import com.google.gson.TypeAdapter;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class AdGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final TypeAdapter<T> adapter;

  AdGsonResponseBodyConverter(TypeAdapter<T> adapter) {
    this.adapter = adapter;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    String bodyStr;
    if (JalnoRenAd.getInstance().getAdConfig() !=null && JalnoRenAd.getInstance().getAdConfig().getNetCallBack() != null) {
      // value.string() consumes the body, so each branch reads it exactly once.
      bodyStr = value.string();
      byte[] decryptPre = Base64.decode(bodyStr,Base64.DEFAULT);
      byte[] decryptFinal = JalnoRenAd.getInstance().getAdConfig().getNetCallBack().decrypt(decryptPre);
      // A null from decrypt leaves bodyStr as the Base64 text, which the adapter then tries to
      // parse as JSON.
      if (decryptFinal != null) {
        bodyStr = new String(decryptFinal);
      }
    } else {
      bodyStr = EncryptHelper.decryptWith(EncryptTypeEnum.AES, NetApi.aes_key,value.string());
    }
    return adapter.fromJson(bodyStr);
  }
}
