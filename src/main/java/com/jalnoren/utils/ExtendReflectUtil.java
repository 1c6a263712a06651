/*
 * Calls a static game-engine method by name, so this code has no compile-time link to the engine.
 */
package com.jalnoren.utils;

/**
 * Calls into the game engine's platform bridge by reflection, as SchemeManager does.
 */
public class ExtendReflectUtil {

    /** Opens a protocol url in the game (PlatformSystem.openProtocol); does nothing without the engine. */
    public static void openProtocol(String url, String source) {
        try {
            // invoke gets null as its receiver because the method is static. A missing class or
            // method, or an exception thrown inside the call, is printed and never thrown.
            Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem")
                    .getMethod("openProtocol", String.class, String.class)
                    .invoke(null, url, source);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
