package com.jalnoren.utils;

import com.ralbetec.jalnoren.engine.EngineCallbackManager;

/**
 * 游戏回调: the older name of EngineCallbackManager, which sends each callback to the game.
 */
public class GameCallbackManager extends EngineCallbackManager {
}
