/*
 * Static shortcuts for reading and writing key-value preferences through PersistManager. The
 * overloads that take a file name use the store for that file, obtained with getSharePreference.
 * Every other method uses the store named by CONFIG, which is requested from createSharePreference
 * with the flag true on each call. Values, defaults and flags are passed straight through to
 * ISharePreference, so defaults and storage behavior follow that interface. putStringMap and
 * removeKeys loop over their input and handle one entry or key at a time.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import com.ralbetec.jalnoren.base.interfaces.ISharePreference;
import com.ralbetec.jalnoren.base.proxy.PersistManager;

import java.util.Map;

public class SpUtil {

    /**
     * Name of the store that every method without a file argument reads and writes.
     */
    public static final String CONFIG = "Cocos2dxPrefsFile";

    /**
     * SP工具类，操作preferences文件
     */
    public static String getString(String file, String key, String defaultValue) {
        // The file name picks the store; this overload differs from the two-argument getString
        // only by the leading file argument.
        return getPreference(file).getString(key, defaultValue);
    }

    public static void putString(String file, String key, String value) {
        getPreference(file).putString(key, value);
    }

    /**
     * 默认的Cocos2dxPrefsFile配置文件
     */
    private static ISharePreference getDefaultPreference() {
        return PersistManager.createSharePreference(CONFIG, true);
    }

    private static ISharePreference getPreference(String file) {
        return PersistManager.getSharePreference(file);
    }


    public static boolean getBoolean(String key, boolean defaultValue) {
        ISharePreference sharePreference = getDefaultPreference();
        return sharePreference.getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        ISharePreference sharePreference = getDefaultPreference();
        return sharePreference.getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        ISharePreference sharePreference = getDefaultPreference();
        return sharePreference.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        ISharePreference sharePreference = getDefaultPreference();
        return sharePreference.getLong(key, defaultValue);
    }

    /**
     * Reads the CONFIG store; compare the three-String overload above, which reads the named file
     * instead.
     */
    public static String getString(String key, String defaultValue) {
        ISharePreference sharePreference = getDefaultPreference();
        return sharePreference.getString(key, defaultValue);
    }

    /**
     * reloadFromDisk is passed unchanged to the store's own three-argument getString.
     */
    public static String getString(String key, String defaultValue, boolean reloadFromDisk) {
        ISharePreference sharePreference = getDefaultPreference();
        return sharePreference.getString(key, defaultValue, reloadFromDisk);
    }

    public static boolean isContain(String key) {
        ISharePreference sharePreference = getDefaultPreference();
        return sharePreference.contains(key);
    }

    public static void putBoolean(String key, Boolean value) {
        ISharePreference sharePreference = getDefaultPreference();
        sharePreference.putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        ISharePreference sharePreference = getDefaultPreference();
        sharePreference.putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        ISharePreference sharePreference = getDefaultPreference();
        sharePreference.putInt(key, value);
    }

    public static void putLong(String key, long value) {
        ISharePreference sharePreference = getDefaultPreference();
        sharePreference.putLong(key, value);
    }

    public static void putString(String key, String value) {
        ISharePreference sharePreference = getDefaultPreference();
        sharePreference.putString(key, value);
    }

    /**
     * writeToDiskImmediately is passed unchanged to the store, while the two-argument putString
     * leaves the write mode to the store's default.
     */
    public static void putString(String key, String value, boolean writeToDiskImmediately) {
        ISharePreference sharePreference = getDefaultPreference();
        sharePreference.putString(key, value, writeToDiskImmediately);
    }

    public static void putStringMap(Map<String, String> value) {
        // A null or empty map writes nothing. Otherwise entries are written in the map's iteration
        // order, each through its own lookup of the CONFIG store.
        if (value != null && !value.isEmpty()) {
            for (Map.Entry<String, String> next : value.entrySet()) {
                getDefaultPreference().putString(next.getKey(), next.getValue());
            }
        }
    }

    public static void remove(String key) {
        ISharePreference sharePreference = getDefaultPreference();
        sharePreference.remove(key);
    }

    /**
     * Each key goes through remove, which looks up the CONFIG store once per key; no arguments
     * means nothing is removed, and a null array throws NullPointerException in the loop.
     */
    public static void removeKeys(final String... keys) {
        for (final String key : keys) {
            remove(key);
        }
    }
}
