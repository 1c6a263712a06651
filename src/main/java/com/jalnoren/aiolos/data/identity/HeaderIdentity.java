/*
 * Persists the header data string under the key "header_data", passing it through StringCodec on
 * write and read. When nothing is stored yet, the default is read from the "spf_key_device_init"
 * entry of the "sharjah_config" preferences and decrypted with the configured xxtea key. With no
 * key or no entry the default is null, so PersistentIdentity.get stores nothing and repeats this
 * lookup on the next call.
 */
package com.jalnoren.aiolos.data.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.crypto.XxteaCipher;
import com.jalnoren.aiolos.util.StringCodec;

/**
 * header 数据标识。默认值取自 sharjah_config 中用 xxtea key 解密后的设备初始化数据。
 */
public class HeaderIdentity extends PersistentIdentity<String> {

    public HeaderIdentity() {
        super("header_data", new PersistentIdentity.Codec<String>() {
            @Override
            public String encode(String key) {
                return StringCodec.encode(key);
            }

            @Override
            public String decode(String s) {
                return StringCodec.decode(s);
            }

            @Override
            public String createDefault() {
                // Stays null unless both the xxtea key and the stored entry are non-empty.
                String deviceData = null;
                if (!TextUtils.isEmpty(AiolosConfig.getInstance().getXxteaKey())) {
                    SharedPreferences sp = Aiolos.getInstance().getContext().getSharedPreferences("sharjah_config", Context.MODE_PRIVATE);
                    String key = sp.getString("spf_key_device_init", "");
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(AiolosConfig.getInstance().getXxteaKey())) {
                        deviceData = XxteaCipher.decrypt(key, AiolosConfig.getInstance().getXxteaKey());
                    }
                }
                return deviceData;
            }
        });
    }
}
