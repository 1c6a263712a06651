/*
 * Receives each game status string reported by the game.
 */
package com.ralbetec.jalnoren.engine.template;

/**
 * 游戏状态的处理器
 */
public interface IGameStatusHandler {
    void gameStatus(String status);
}
