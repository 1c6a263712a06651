/*
 * The engine side that receives action strings sent to the game.
 */
package com.ralbetec.jalnoren.engine.template;

/**
 * 引擎: takes the messages sent to the game.
 */
public interface IEngine {
    void commonGameCallback(String actionStr);
}
