/*
 * Persists the push token string under "push_token" unchanged. Its default is taken once from the
 * "spf_key_submit_token" entry of "sharjah_config", and that entry is then removed, so the token
 * moves into this identity's storage. Without an xxtea key, or with an empty entry, the default is
 * the empty string, which get still writes back.
 */
package com.jalnoren.aiolos.data.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;

/**
 * 推送 token 标识。默认值从 sharjah_config 中读取，读取到后即从中移除。
 */
public class PushTokenIdentity extends PersistentIdentity<String> {

    public PushTokenIdentity() {
        super("push_token", new Codec<String>() {
            @Override
            public String createDefault() {
                String token = "";
                if (TextUtils.isEmpty(AiolosConfig.getInstance().getXxteaKey())) {
                    return token;
                }
                SharedPreferences sp = Aiolos.getInstance().getContext().getSharedPreferences("sharjah_config", Context.MODE_PRIVATE);
                token = sp.getString("spf_key_submit_token", "");
                if (TextUtils.isEmpty(token)) {
                    return token;
                }
                // apply commits the removal asynchronously; the returned token is already held in
                // memory.
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("spf_key_submit_token");
                editor.apply();
                return token;
            }

            @Override
            public String encode(String source) {
                return source;
            }

            @Override
            public String decode(String encodeSource) {
                return encodeSource;
            }
        });
    }
}
