/*
 * Bridges the engine's game-status messages to app listeners. One GameStatusHandler, registered
 * with EngineMessageManager when the class is initialised, calls every EngineListener, and
 * startGame forwards to EngineCallbackManager.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.template.GameStatusHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 引擎管理: hands the game's status (loaded, started) on to the listeners and starts the game.
 */
public class EngineManager {
    private static final List<EngineListener> listeners = new CopyOnWriteArrayList<>();

    static {
        EngineMessageManager.addGameStatusHandler(new GameStatusHandler() {
            @Override
            public void gameLoaded() {
                for (EngineListener listener : listeners) {
                    listener.onGameLoaded();
                }
            }

            @Override
            public void gameStart() {
                for (EngineListener listener : listeners) {
                    listener.onGameStart();
                }
            }
        });
    }

    public static void addListener(EngineListener listener) {
        // Null and duplicates are ignored, so each listener hears each status once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void startGame() {
        EngineCallbackManager.startGame();
    }
}
