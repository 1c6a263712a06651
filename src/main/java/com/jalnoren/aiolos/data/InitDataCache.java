/*
 * Reads and writes one string under a fixed key in LocalStorage, returning an empty string when
 * nothing has been saved.
 */
package com.jalnoren.aiolos.data;

import com.jalnoren.aiolos.util.LocalStorage;

/**
 * The init data the register server answered with (a JSON map holding "deviceRegister"), kept
 * across starts. Events are only uploaded once it is there.
 */
public class InitDataCache {
    private static final String KEY = "AIOLOS_INIT_DATA";
    private static final InitDataCache instance = new InitDataCache();

    public static InitDataCache getInstance() {
        return instance;
    }

    public String getInitData() {
        return LocalStorage.getString2(KEY, "");
    }

    public void saveInitData(String initData) {
        // Overwrites any earlier value; nothing here expires it.
        LocalStorage.putString2(KEY, initData);
    }
}
