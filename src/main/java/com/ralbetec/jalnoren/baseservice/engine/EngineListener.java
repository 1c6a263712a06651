/*
 * Callbacks that EngineManager sends when the game finishes loading and when it starts.
 */
package com.ralbetec.jalnoren.baseservice.engine;

/**
 * 引擎状态的监听
 */
public interface EngineListener {
    void onGameLoaded();

    void onGameStart();
}
