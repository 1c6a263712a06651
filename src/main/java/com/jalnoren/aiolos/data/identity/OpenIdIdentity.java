/*
 * Persists the open_id string under "open_id" with no transformation on encode or decode. On first
 * access its default reuses the "uuid" entry of the "uid" preferences when that entry is
 * non-empty, so an identifier stored there carries over. Otherwise DeviceIdUtil.generateUuid
 * supplies a fresh one, which PersistentIdentity.get writes back so later calls return the same
 * value.
 */
package com.jalnoren.aiolos.data.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.util.DeviceIdUtil;

/**
 * open_id 标识，优先复用已存储的 uuid，没有时再生成新的。
 */
public class OpenIdIdentity extends PersistentIdentity<String> {

    public OpenIdIdentity() {
        super("open_id", new Codec<String>() {
            @Override
            public String createDefault() {
                SharedPreferences preferences = Aiolos.getInstance().getContext().getSharedPreferences("uid", Context.MODE_PRIVATE);
                String oldUUID = preferences.getString("uuid", "");
                if (!TextUtils.isEmpty(oldUUID)) {
                    return oldUUID;
                } else {
                    return DeviceIdUtil.generateUuid();
                }
            }

            @Override
            public String encode(String key) {
                return key;
            }

            @Override
            public String decode(String s) {
                return s;
            }
        });
    }
}
