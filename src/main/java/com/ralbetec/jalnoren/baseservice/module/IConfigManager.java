/*
 * Holds only RequestCallback, which ConfigManager calls with each request's outcome.
 */
package com.ralbetec.jalnoren.baseservice.module;

/**
 * The app's server config, as the modules read it.
 */
public interface IConfigManager {

    interface RequestCallback {
        void onResult(boolean success);
    }
}
