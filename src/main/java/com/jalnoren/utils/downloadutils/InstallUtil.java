/*
 * Keeps one shared instance, created eagerly and reached through get; destory has an empty body,
 * so calling it changes nothing.
 */
package com.jalnoren.utils.downloadutils;

/**
 * 安装工具: what waits for an install lets go when the game screen closes. Nothing in this app
 * waits for an install, so there is nothing to let go.
 */
public class InstallUtil {

    private static final InstallUtil INSTANCE = new InstallUtil();

    public static InstallUtil get() {
        return INSTANCE;
    }

    public void destory() {
    }
}
