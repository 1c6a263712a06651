/*
 * Process-wide fan-out of permission-request results: listeners register on the singleton, and
 * onRequestPermissionsResult passes each result to all of them in registration order.
 */
package com.ralbetec.jalnoren.baseservice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 权限申请结果的分发: hands each permission result on to the registered listeners.
 */
public class BBPermissionRequestManager {
    private static final BBPermissionRequestManager INSTANCE = new BBPermissionRequestManager();
    /**
     * Copy-on-write, so listeners may be added or removed from inside a callback without
     * disturbing the dispatch under way.
     */
    private final List<OnRequestPermissionsResultListener> listeners = new CopyOnWriteArrayList<>();

    public interface OnRequestPermissionsResultListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static BBPermissionRequestManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnRequestPermissionsResultListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnRequestPermissionsResultListener listener) {
        listeners.remove(listener);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (OnRequestPermissionsResultListener listener : listeners) {
            // Every listener receives the same permissions and grantResults arrays, so a change
            // one listener makes to them is seen by the listeners after it.
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
