/*
 * Forwards an action from the old start flow, unchanged, to EngineCallbackManager.commonCallback.
 */
package com.ralbetec.jalnoren.engine;

/**
 * 旧启动流程的回调: the old flow's messages (e.g. END_SPLASH) go to every engine as custom
 * callbacks.
 */
public class OldEngineCallbackManager {

    public static void gameCallback(String action) {
        EngineCallbackManager.commonCallback(action);
    }
}
