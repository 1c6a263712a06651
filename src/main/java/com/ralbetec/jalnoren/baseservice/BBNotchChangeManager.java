/*
 * Singleton implementing INotchChangeManager: listeners register through the interface's add and
 * remove methods, and onNotchUpdate passes frame, x, y and notchSize unchanged to each one in
 * registration order.
 */
package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.baseservice.interfaces.INotchChangeListener;
import com.ralbetec.jalnoren.baseservice.interfaces.INotchChangeManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全局的刘海状态改变: hands each activity's notch update on to the registered listeners.
 */
public class BBNotchChangeManager implements INotchChangeManager {
    private static final BBNotchChangeManager INSTANCE = new BBNotchChangeManager();
    /**
     * Copy-on-write, so a listener can unregister itself inside onNotchUpdate without breaking the
     * loop that is calling it.
     */
    private final List<INotchChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static BBNotchChangeManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void addNotchUpdateListener(INotchChangeListener listener) {
        // Null and already-registered listeners are skipped, so none gets the same update twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeNotchUpdateListener(INotchChangeListener listener) {
        listeners.remove(listener);
    }

    public void onNotchUpdate(int frame, int x, int y, int notchSize) {
        for (INotchChangeListener listener : listeners) {
            listener.onNotchUpdate(frame, x, y, notchSize);
        }
    }
}
