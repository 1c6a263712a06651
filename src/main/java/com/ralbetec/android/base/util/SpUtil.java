/*
 * Wraps one private SharedPreferences file, opened by name; each getInstance call makes a new
 * wrapper over it. Writes go through apply, so they reach disk asynchronously but are seen at once
 * by later reads.
 */
package com.ralbetec.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.android.base.BBModuleManager;

/**
 * One SharedPreferences file, read and written by key with the type of the value.
 */
public class SpUtil {

    private final SharedPreferences preferences;

    private SpUtil(String name) {
        preferences = BBModuleManager.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance(String name) {
        return new SpUtil(name);
    }

    public void set(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void set(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The type of defaultValue chooses the getter: Integer, then Boolean, otherwise String. A null
     * default reads a string. Any other default type, such as Long, throws ClassCastException at
     * the String cast, and so does a key stored with a different type.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(preferences.getInt(key, (Integer) defaultValue));
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, (Boolean) defaultValue));
        }
        return (T) preferences.getString(key, (String) defaultValue);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
