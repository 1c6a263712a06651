/*
 * Receives the notch values BBNotchChangeManager passes on, unchanged, with each update.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

/**
 * 刘海状态改变的监听
 */
public interface INotchChangeListener {
    void onNotchUpdate(int frame, int x, int y, int notchSize);
}
