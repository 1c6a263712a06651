/*
 * Creates the engine view for the game screen and keeps one engine per type in a concurrent map,
 * so that messages can reach it later through getEngine.
 */
package com.ralbetec.jalnoren.engine;

import android.content.Context;

import com.ralbetec.jalnoren.engine.host.GameEngineView;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.IEngine;
import com.ralbetec.jalnoren.unity.UnityContentView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 引擎工厂: creates the game screen's engine view and keeps it by its engine type (1 the game
 * engine, 2 Unity) for the messages sent to the game.
 */
public class EngineFactory {
    public static final int ENGINE_TYPE_UNITY = 2;
    private static final Map<Integer, IEngine> engines = new ConcurrentHashMap<>();

    /**
     * engineType 2 is Unity; any other type (0, the default) is the game engine.
     */
    public static BaseEngineView createEngine(Context context, int engineType) {
        BaseEngineView engine = engineType == ENGINE_TYPE_UNITY ? new UnityContentView(context) : new GameEngineView(context);
        // Stored under the type the view reports, not under the argument; creating a second engine
        // of the same type replaces the first.
        engines.put(engine.getEngineType(), engine);
        return engine;
    }

    public static IEngine getEngine(int engineType) {
        return engines.get(engineType);
    }

    public static void removeEngine(BaseEngineView engine) {
        // Removes the entry only if it still maps to this same view, so removing an old view never
        // drops a newer one of the same type.
        engines.remove(engine.getEngineType(), engine);
    }
}
