/*
 * Adds user identity, key-value user data, prioritized log printing and exception reporting on top
 * of IBug.
 */
package com.jalnoren.plugins.interfaces;

import com.ralbetec.jalnoren.base.modules.IBug;

/**
 * 描述 Bugly接口
 */
public interface IBugly extends IBug {
    void setUserId(String userId);

    void putUserData(String key, String value);

    void printLog(int priority, String tag, String log);

    void reportException(int priority, String tag, String msg, String log);
}
