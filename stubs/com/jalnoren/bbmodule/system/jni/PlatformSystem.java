package com.jalnoren.bbmodule.system.jni;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game engine's platform bridge (the native side of the game engine, a host
 * program: not rebuilt). The app asks the game to open a protocol (a page of the game) through
 * openProtocol; with no game here, the bridge keeps each protocol it was asked to open, in order.
 */
public final class PlatformSystem {
    /** Each protocol and its source, as "source:protocol". */
    public static final List<String> openedProtocols = new CopyOnWriteArrayList<>();

    private PlatformSystem() {
    }

    public static void openProtocol(String protocol, String source) {
        openedProtocols.add(source + ":" + protocol);
    }
}
