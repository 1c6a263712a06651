/*
 * Base for identities that each keep one value in LocalStorage under a fixed key, converted to and
 * from a string by a Codec that also supplies a default. get reads lazily and caches in memory,
 * set updates the cache and writes through, and clear removes both, so the next get finds storage
 * empty and builds a fresh default.
 */
package com.jalnoren.aiolos.data.identity;

import com.jalnoren.aiolos.util.LocalStorage;
import com.jalnoren.aiolos.util.LogUtil;

/**
 * 持久标识基类。 通过 key 与 codec 将标识持久化到本地存储，并提供统一的读取与写入入口。
 */
public abstract class PersistentIdentity<T> {
    private final String preferenceKey;
    private final Codec<T> serializer;
    private T cachedValue;

    PersistentIdentity(String preferenceKey, Codec<T> serializer) {
        this.serializer = serializer;
        this.preferenceKey = preferenceKey;
    }

    public T get() {
        if (cachedValue == null) {
            String storedValue = null;

            try {
                storedValue = LocalStorage.getString2(preferenceKey, null);
            } catch (final Exception e) {
                LogUtil.logWithTag("AIOLOS.PersistentIdentity", "Cannot read distinct ids from sharedPreferences." + e.getCause());
            }

            // A missing value and a failed read are handled alike: the codec's default is used,
            // and a non-null default is persisted, so createDefault is not consulted again until
            // clear removes the key.
            if (storedValue == null) {
                cachedValue = serializer.createDefault();
                // 首次读取时把初始值写回存储。
                if (cachedValue != null) {
                    set(cachedValue);
                }
            } else {
                cachedValue = serializer.decode(storedValue);
            }
        }
        return cachedValue;
    }

    public void clear() {
        LocalStorage.remove2(preferenceKey);
        cachedValue = null;
    }

    public void set(T t) {
        cachedValue = t;
        // Setting null stores the default rather than removing the key.
        if (t == null) {
            cachedValue = serializer.createDefault();
        }
        LocalStorage.putString2(preferenceKey, serializer.encode(cachedValue));
    }

    interface Codec<T> {
        String encode(T t);

        T decode(String s);

        T createDefault();
    }
}
