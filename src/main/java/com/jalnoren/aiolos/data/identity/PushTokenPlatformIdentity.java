/*
 * Persists the push platform number under "push_token_platform" as its decimal string, decoded
 * with Integer.valueOf. The default moves "spf_key_submit_token_platform" out of "sharjah_config",
 * removing that entry once it has been read. -1 stands for no platform and is returned when there
 * is no xxtea key or no entry.
 */
package com.jalnoren.aiolos.data.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;

/**
 * 推送平台标识。默认值从 sharjah_config 中读取，读取到后即从中移除。
 */
public class PushTokenPlatformIdentity extends PersistentIdentity<Integer> {

    public PushTokenPlatformIdentity() {
        super("push_token_platform", new Codec<Integer>() {
            @Override
            public Integer decode(String encodeSource) {
                return Integer.valueOf(encodeSource);
            }

            @Override
            public String encode(Integer id) {
                return id == null ? "" : id.toString();
            }

            @Override
            public Integer createDefault() {
                int platform = -1;
                if (TextUtils.isEmpty(AiolosConfig.getInstance().getXxteaKey())) {
                    return platform;
                }
                SharedPreferences sp = Aiolos.getInstance().getContext().getSharedPreferences("sharjah_config", Context.MODE_PRIVATE);
                platform = sp.getInt("spf_key_submit_token_platform", -1);
                // -1 is both the getInt fallback and the no-platform marker, so a missing entry
                // leaves the preferences untouched; e.g. a stored 3 is returned as 3 and later
                // stored here as "3".
                if (platform == -1) {
                    return platform;
                }
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("spf_key_submit_token_platform");
                editor.apply();
                return platform;
            }
        });
    }
}
