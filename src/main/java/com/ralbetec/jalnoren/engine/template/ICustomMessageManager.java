/*
 * Handles a custom message by key and returns its reply.
 */
package com.ralbetec.jalnoren.engine.template;

/**
 * 自定义消息的处理器
 */
public interface ICustomMessageManager {
    String dispatchMessage(String key, String value);
}
