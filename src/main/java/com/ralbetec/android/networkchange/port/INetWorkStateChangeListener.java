/*
 * Called with the previous and the new state, each 0, 1 or 2.
 */
package com.ralbetec.android.networkchange.port;

public interface INetWorkStateChangeListener {
    void netWorkStateChangeCallback(int oldState, int newState);
}
