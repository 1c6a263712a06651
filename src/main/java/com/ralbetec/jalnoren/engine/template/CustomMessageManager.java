/*
 * Singleton router for custom messages. It implements the handler interface itself: it looks up
 * the key in a concurrent map and passes both key and value on.
 */
package com.ralbetec.jalnoren.engine.template;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自定义消息的分发: a message from the game goes to the handler added for its key.
 */
public class CustomMessageManager implements ICustomMessageManager {
    private static final CustomMessageManager INSTANCE = new CustomMessageManager();
    private final Map<String, ICustomMessageManager> handlers = new ConcurrentHashMap<>();

    public static CustomMessageManager getInstance() {
        return INSTANCE;
    }

    public void addMessageHandler(String key, ICustomMessageManager handler) {
        // Adding a key again replaces its handler; a null key or handler makes the map throw.
        handlers.put(key, handler);
    }

    public void removeMessageHandler(String key) {
        handlers.remove(key);
    }

    @Override
    public String dispatchMessage(String key, String value) {
        ICustomMessageManager handler = handlers.get(key);
        // Returns null when no handler is registered for the key.
        return handler == null ? null : handler.dispatchMessage(key, value);
    }
}
