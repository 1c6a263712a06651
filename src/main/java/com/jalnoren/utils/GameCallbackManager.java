/*
 * Subclasses EngineCallbackManager to add a Unity-only shortcut; everything else comes from the
 * parent.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineFactory;

/**
 * 游戏回调: the older name of EngineCallbackManager, which sends each callback to the game.
 */
public class GameCallbackManager extends EngineCallbackManager {

    /**
     * A custom callback to the Unity engine: the method with its JSON. The game object is the
     * engine's own when null.
     */
    public static void u3dCallback(String gameObject, String method, String json) {
        // Fixes the engine type to Unity and passes the other three arguments unchanged to the
        // inherited gameCallback.
        gameCallback(EngineFactory.ENGINE_TYPE_UNITY, gameObject, method, json);
    }
}
