/*
 * Handles a routing protocol string and returns a reply string.
 */
package com.ralbetec.jalnoren.engine.template;

/**
 * 路由协议的处理器
 */
public interface IProtocolHandler {
    String dispatchProtocol(String protocol);
}
