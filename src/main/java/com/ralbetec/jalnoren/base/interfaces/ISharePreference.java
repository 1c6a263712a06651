/*
 * Key-value store contract, implemented by PersistManager over SharedPreferences.
 */
package com.ralbetec.jalnoren.base.interfaces;

/**
 * 键值存储
 */
public interface ISharePreference {

    boolean getBoolean(String key, boolean defaultValue);

    float getFloat(String key, float defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    /**
     * In PersistManager, reloadFromDisk reopens the file in multi-process mode before reading.
     */
    String getString(String key, String defaultValue, boolean reloadFromDisk);

    boolean contains(String key);

    void putBoolean(String key, boolean value);

    void putFloat(String key, float value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    /**
     * In PersistManager, writeToDiskImmediately uses a blocking commit instead of a background
     * apply.
     */
    void putString(String key, String value, boolean writeToDiskImmediately);

    void remove(String key);
}
