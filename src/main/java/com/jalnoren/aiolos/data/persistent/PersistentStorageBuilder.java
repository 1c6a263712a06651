/*
 * Builds IAiolosLocalPersistent stores backed by private SharedPreferences files named by the
 * caller. Each call looks up the Aiolos context again instead of caching it, so a store made
 * before init starts working as soon as init has set the context.
 */
package com.jalnoren.aiolos.data.persistent;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.interfaces.IAiolosLocalPersistent;

/**
 * Makes the named Aiolos stores: SharedPreferences of the Aiolos context, opened on first use
 * (the stores are made before Aiolos.init hands the context on). Before that, reads give the
 * default and writes are dropped.
 */
public class PersistentStorageBuilder {

    public IAiolosLocalPersistent create(final String name) {
        return new IAiolosLocalPersistent() {
            // Looked up on every call; the platform caches the preferences per name within a
            // process, so only the first lookup loads the file.
            private SharedPreferences prefs() {
                Context context = Aiolos.getInstance().getContext();
                return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }

            @Override
            public String getString(String key, String defVal) {
                SharedPreferences sp = prefs();
                return sp == null ? defVal : sp.getString(key, defVal);
            }

            @Override
            public void putString(String key, String value) {
                SharedPreferences sp = prefs();
                if (sp != null) {
                    // apply returns at once and writes to disk in the background, while reads on
                    // the same preferences see the new value right away.
                    sp.edit().putString(key, value).apply();
                }
            }

            @Override
            public int getInt(String key, int defVal) {
                SharedPreferences sp = prefs();
                // A value of another type stored under the key makes SharedPreferences throw
                // ClassCastException instead of returning the default.
                return sp == null ? defVal : sp.getInt(key, defVal);
            }

            @Override
            public void putInt(String key, int value) {
                SharedPreferences sp = prefs();
                if (sp != null) {
                    sp.edit().putInt(key, value).apply();
                }
            }

            @Override
            public long getLong(String key, long defVal) {
                SharedPreferences sp = prefs();
                return sp == null ? defVal : sp.getLong(key, defVal);
            }

            @Override
            public void putLong(String key, long value) {
                SharedPreferences sp = prefs();
                if (sp != null) {
                    sp.edit().putLong(key, value).apply();
                }
            }

            @Override
            public boolean getBoolean(String key, boolean defVal) {
                SharedPreferences sp = prefs();
                return sp == null ? defVal : sp.getBoolean(key, defVal);
            }

            @Override
            public void putBoolean(String key, Boolean value) {
                SharedPreferences sp = prefs();
                if (sp != null) {
                    // The boxed value is unboxed for SharedPreferences, so value must not be null.
                    sp.edit().putBoolean(key, value).apply();
                }
            }

            @Override
            public void remove(String key) {
                SharedPreferences sp = prefs();
                if (sp != null) {
                    // Removing a key that is absent changes nothing.
                    sp.edit().remove(key).apply();
                }
            }
        };
    }
}
