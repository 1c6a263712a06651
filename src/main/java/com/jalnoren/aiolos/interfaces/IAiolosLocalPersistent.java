/*
 * Typed key-value store. Each getter takes the default to return when the key holds nothing, each
 * put stores under the key, and remove drops it. putBoolean takes a boxed Boolean.
 */
package com.jalnoren.aiolos.interfaces;

/**
 * A named key-value store the Aiolos data lives in.
 */
public interface IAiolosLocalPersistent {

    String getString(String key, String defVal);

    void putString(String key, String value);

    int getInt(String key, int defVal);

    void putInt(String key, int value);

    long getLong(String key, long defVal);

    void putLong(String key, long value);

    boolean getBoolean(String key, boolean defVal);

    void putBoolean(String key, Boolean value);

    void remove(String key);
}
