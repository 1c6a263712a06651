/*
 * Wraps one key-value store in static get and put methods for strings, ints, longs and booleans.
 * Every method except remove2 returns the default or drops the write when the key is empty, and
 * the WithContext methods do the same when the context is null. The context is only tested for
 * null and never passed to the store. Strings go through StringCodec: they are encoded on write
 * and decoded on read, so string values only round-trip when both sides use this class.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.data.persistent.PersistentStorageBuilder;
import com.jalnoren.aiolos.interfaces.IAiolosLocalPersistent;

/**
 * Static facade over a single persistent store named "jalnoren_aiolos", created once when the class
 * loads.
 */
public class LocalStorage {

    /**
     * Every accessor reaches the store through here. The field is set by the static initializer,
     * which the JVM runs before any static method of the class can be called.
     */
    private static IAiolosLocalPersistent getStorage() {
        return storage;
    }

    private static IAiolosLocalPersistent storage;

    static {
        PersistentStorageBuilder builder = new PersistentStorageBuilder();
        storage = builder.create("jalnoren_aiolos");
    }

    public static String getString2(String key, String defVal) {
        if (TextUtils.isEmpty(key)) {
            return defVal;
        }
        // The methods ending in 2 use the context held by Aiolos; when it is null, the default is
        // returned and writes are dropped.
        return getStringWithContext(Aiolos.getInstance().getContext(), key, defVal);
    }

    public static void putString2(String key, String value) {
        // A null or empty value is dropped rather than stored, so any earlier value under the key
        // stays in place.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        putStringWithContext(Aiolos.getInstance().getContext(), key, value);
    }

    /**
     * Unlike the other methods, this checks neither the key nor a context before removing.
     */
    public static void remove2(String key) {
        getStorage().remove(key);
    }

    public static String getStringWithContext(Context context, String key, String defVal) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defVal;
        }
        // When the key is absent, the caller's default also passes through StringCodec.decode
        // before it is returned.
        String rtnVal = getStorage().getString(key, defVal);
        return StringCodec.decode(rtnVal);
    }

    public static void putStringWithContext(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // The store holds the encoded form, and getStringWithContext applies the matching decode.
        value = StringCodec.encode(value);
        getStorage().putString(key, value);
    }

    public static int getIntWithContext(Context context, String key, int defVal) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defVal;
        }
        // Numbers and booleans are stored as they are, with no StringCodec step.
        return getStorage().getInt(key, defVal);
    }

    public static void putIntWithContext(Context context, String key, int value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        getStorage().putInt(key, value);
    }

    public static long getLong2(String key, long defVal) {
        if (TextUtils.isEmpty(key)) {
            return defVal;
        }
        return getLongWithContext(Aiolos.getInstance().getContext(), key, defVal);
    }

    public static void putLong2(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        putLongWithContext(Aiolos.getInstance().getContext(), key, value);
    }

    public static long getLongWithContext(Context context, String key, long defVal) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defVal;
        }
        return getStorage().getLong(key, defVal);
    }

    public static void putLongWithContext(Context context, String key, long value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        getStorage().putLong(key, value);
    }

    public static void putBooleanWithContext(Context context, String key, Boolean value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        getStorage().putBoolean(key, value);
    }

    public static boolean getBooleanWithContext(Context context, String key, boolean defVal) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defVal;
        }
        return getStorage().getBoolean(key, defVal);
    }
}
