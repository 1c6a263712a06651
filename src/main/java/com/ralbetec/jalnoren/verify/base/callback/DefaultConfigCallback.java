/*
 * Stores the two timestamps that VerifyConfig compares against the clock, under the keys lock_time
 * and pass_time in one preferences file. A missing key reads as 0, which callers treat as never
 * locked or never passed.
 */
package com.ralbetec.jalnoren.verify.base.callback;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Keeps the lock and pass times in the app's preferences, so every process of the app sees them.
 */
public class DefaultConfigCallback implements VerifyConfigCallback {

    private static final String SP_NAME = "verify_config";

    /**
     * Looked up on every call rather than cached, so each read goes back to the preferences file.
     */
    private SharedPreferences sp() {
        return BBHelper.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
    }

    @Override
    public long getLockTime() {
        return sp().getLong("lock_time", 0);
    }

    @Override
    public void saveLockTime(long time) {
        // apply writes to disk in the background, and the in-memory value is seen at once in this
        // process.
        sp().edit().putLong("lock_time", time).apply();
    }

    @Override
    public long getPassTime() {
        return sp().getLong("pass_time", 0);
    }

    @Override
    public void savePassTime(long time) {
        sp().edit().putLong("pass_time", time).apply();
    }
}
