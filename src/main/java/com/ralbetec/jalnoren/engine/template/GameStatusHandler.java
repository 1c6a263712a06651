/*
 * Turns a game status string into a call of one of four hooks that subclasses override; every hook
 * is empty by default.
 */
package com.ralbetec.jalnoren.engine.template;

/**
 * 游戏状态的处理器: the status values from the game ("0" engine started, "1" game loaded, "2" game
 * started, "10" exit asked) become calls of the hooks a handler overrides.
 */
public abstract class GameStatusHandler implements IGameStatusHandler {
    public static final String STATUS_ENGINE_START = "0";
    public static final String STATUS_GAME_LOADED = "1";
    public static final String STATUS_GAME_START = "2";
    /**
     * The values are compared as strings, so "010" does not match "10".
     */
    public static final String STATUS_EXIT_GAME = "10";

    @Override
    public void gameStatus(String status) {
        // The constant comes first in each equals call, so a null status matches nothing, and an
        // unknown value such as "3" is ignored.
        if (STATUS_ENGINE_START.equals(status)) {
            engineStart();
        } else if (STATUS_GAME_LOADED.equals(status)) {
            gameLoaded();
        } else if (STATUS_GAME_START.equals(status)) {
            gameStart();
        } else if (STATUS_EXIT_GAME.equals(status)) {
            exitGame();
        }
    }

    public void engineStart() {
    }

    public void gameLoaded() {
    }

    public void gameStart() {
    }

    public void exitGame() {
    }
}
