/*
 * Eagerly created DataApiManager singleton for one fixed base URL; its Retrofit instance still
 * waits for the first create call.
 */
package com.ralbetec.jalnoren.baseservice.net;

/**
 * Retrofit client of the FunctionData API (https://function.api.example/).
 */
public class FunctionDataApiManager extends DataApiManager {

    private static final FunctionDataApiManager INSTANCE = new FunctionDataApiManager();

    private FunctionDataApiManager() {
        super("https://function.api.example/");
    }

    public static FunctionDataApiManager getInstance() {
        return INSTANCE;
    }
}
