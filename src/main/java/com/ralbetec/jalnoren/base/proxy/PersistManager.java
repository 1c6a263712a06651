/*
 * Hands out ISharePreference objects backed by named SharedPreferences files, one per name for the
 * life of the process. Each SpPreference keeps only the name and mode and looks the file up from
 * the application context on every call, so it can be created early but needs the context at each
 * read or write.
 */
package com.ralbetec.jalnoren.base.proxy;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 持久化代理: named key-value files on SharedPreferences.
 */
public class PersistManager {

    /**
     * Keyed by file name; entries are never removed.
     */
    private static final Map<String, ISharePreference> PREFERENCES = new ConcurrentHashMap<>();

    /**
     * The file of that name; multiProcess opens it so that other processes' writes are seen.
     */
    public static ISharePreference createSharePreference(String name, boolean multiProcess) {
        // The first call for a name fixes its mode: a later call with another multiProcess value
        // gets the cached object unchanged.
        ISharePreference preference = PREFERENCES.get(name);
        if (preference == null) {
            preference = new SpPreference(name, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
            PREFERENCES.put(name, preference);
        }
        return preference;
    }

    public static ISharePreference getSharePreference(String name) {
        // Same as createSharePreference(name, false), so it returns any cached object for the name
        // whatever mode that has.
        return createSharePreference(name, false);
    }

    private static class SpPreference implements ISharePreference {
        private final String name;
        private final int mode;

        SpPreference(String name, int mode) {
            this.name = name;
            this.mode = mode;
        }

        /**
         * Context.getSharedPreferences returns the same instance per name, so after the first load
         * repeated lookups here read from memory.
         */
        private SharedPreferences sp() {
            return BBHelper.getAppContext().getSharedPreferences(name, mode);
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            return sp().getBoolean(key, defaultValue);
        }

        @Override
        public float getFloat(String key, float defaultValue) {
            return sp().getFloat(key, defaultValue);
        }

        @Override
        public int getInt(String key, int defaultValue) {
            return sp().getInt(key, defaultValue);
        }

        @Override
        public long getLong(String key, long defaultValue) {
            return sp().getLong(key, defaultValue);
        }

        @Override
        public String getString(String key, String defaultValue) {
            return sp().getString(key, defaultValue);
        }

        @Override
        public String getString(String key, String defaultValue, boolean reloadFromDisk) {
            // Multi-process mode makes Android reread the file if another process changed it; this
            // reload ignores the object's own mode.
            SharedPreferences preferences = reloadFromDisk
                    ? BBHelper.getAppContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS) : sp();
            return preferences.getString(key, defaultValue);
        }

        @Override
        public boolean contains(String key) {
            return sp().contains(key);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            // Every put opens its own editor and applies it on its own, so two puts are two
            // separate writes, not one atomic change.
            sp().edit().putBoolean(key, value).apply();
        }

        @Override
        public void putFloat(String key, float value) {
            sp().edit().putFloat(key, value).apply();
        }

        @Override
        public void putInt(String key, int value) {
            sp().edit().putInt(key, value).apply();
        }

        @Override
        public void putLong(String key, long value) {
            sp().edit().putLong(key, value).apply();
        }

        @Override
        public void putString(String key, String value) {
            sp().edit().putString(key, value).apply();
        }

        @Override
        public void putString(String key, String value, boolean writeToDiskImmediately) {
            SharedPreferences.Editor editor = sp().edit().putString(key, value);
            if (writeToDiskImmediately) {
                // commit blocks the calling thread until written and its success result is
                // discarded; apply returns at once and writes in the background.
                editor.commit();
            } else {
                editor.apply();
            }
        }

        @Override
        public void remove(String key) {
            sp().edit().remove(key).apply();
        }
    }
}
