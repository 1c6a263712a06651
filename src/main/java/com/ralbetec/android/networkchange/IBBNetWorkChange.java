/*
 * Covers the watcher's lifecycle, registration of pages as any object, and posting of an old and
 * new state pair.
 */
package com.ralbetec.android.networkchange;

public interface IBBNetWorkChange {
    void initModule();

    void destroyModule();

    void registerPageNetWorkChangeListener(Object object);

    void unregisterPageNetWorkChangeListener(Object object);

    void postNetState(int oldNetWorkState, int nowState);
}
