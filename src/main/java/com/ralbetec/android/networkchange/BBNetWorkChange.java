/*
 * A lazily created singleton facade: every call goes to the one NetWorkChangeImpl it owns, so all
 * registrations and posted states pass through that single object. NetWorkStateUtil.postIfChanged
 * reaches it through getInstance to deliver each change.
 */
package com.ralbetec.android.networkchange;

import android.content.Context;

/**
 * The network change watcher of the app: pages register with it and are told of the changes that
 * their @NetWorkMonitor filter names.
 */
public class BBNetWorkChange implements IBBNetWorkChange {

    /**
     * volatile makes the double-checked creation publish a fully built instance to other threads.
     */
    private static volatile BBNetWorkChange instance;

    private final NetWorkChangeImpl impl = new NetWorkChangeImpl();

    public static BBNetWorkChange getInstance(Context context) {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two.
        if (instance == null) {
            synchronized (BBNetWorkChange.class) {
                if (instance == null) {
                    instance = new BBNetWorkChange();
                }
            }
        }
        return instance;
    }

    @Override
    public void initModule() {
        impl.initModule();
    }

    @Override
    public void destroyModule() {
        impl.destroyModule();
    }

    @Override
    public void registerPageNetWorkChangeListener(Object object) {
        impl.registerPageNetWorkChangeListener(object);
    }

    @Override
    public void unregisterPageNetWorkChangeListener(Object object) {
        impl.unregisterPageNetWorkChangeListener(object);
    }

    @Override
    public void postNetState(int oldNetWorkState, int nowState) {
        impl.postNetState(oldNetWorkState, nowState);
    }
}
