package com.jalnoren.app;

/**
 * 全局开关
 */
public class AppGlobal {
    /** Whether the game engine is loaded before the game screen opens. */
    public static boolean preLoadEngine;
    /** Set once the game screen has been created. */
    public static boolean hasMain;
}
