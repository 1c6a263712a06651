/*
 * Handles one common action and returns its reply string.
 */
package com.ralbetec.jalnoren.engine.template;

/**
 * 通用动作的处理器
 */
public interface ICommonActionHandler {
    String dispatchAction(String action, String params);
}
