/*
 * Singleton that forwards own-product event JSON to the game unchanged under the WE_MEDIA_CALLBACK
 * key; the JSON is not read or checked here.
 */
package com.jalnoren.managers;

import com.jalnoren.utils.GameCallbackManager;

/**
 * Hands platform events (own-product clicks) on to the game.
 */
public class GlobalPlatformCallbackManager {

    private static final GlobalPlatformCallbackManager INSTANCE = new GlobalPlatformCallbackManager();

    public static GlobalPlatformCallbackManager get() {
        return INSTANCE;
    }

    public void postWeMediaInfo(String json) {
        GameCallbackManager.gameCallback("WE_MEDIA_CALLBACK", json);
    }
}
