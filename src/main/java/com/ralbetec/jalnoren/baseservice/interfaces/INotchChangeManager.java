/*
 * Registration side of notch updates; BBNotchChangeManager implements it with a duplicate-free
 * listener list.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

/**
 * 刘海状态改变的监听管理
 */
public interface INotchChangeManager {
    void addNotchUpdateListener(INotchChangeListener listener);

    void removeNotchUpdateListener(INotchChangeListener listener);
}
