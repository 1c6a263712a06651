/*
 * Keeps one process-wide list of activity-result listeners and passes each result given to
 * onActivityResult to all of them, in the order they were added, with the same four arguments.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 页面返回结果的分发: hands each activity result on to the registered listeners.
 */
public class BBActivityResultManager {
    private static final BBActivityResultManager INSTANCE = new BBActivityResultManager();
    /**
     * Copy-on-write, so a listener may add or remove listeners, itself included, during a
     * dispatch; that dispatch still runs over the list as it stood when it began.
     */
    private final List<OnActivityResultListener> listeners = new CopyOnWriteArrayList<>();

    public interface OnActivityResultListener {
        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    public static BBActivityResultManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnActivityResultListener listener) {
        // Null and repeats are dropped, so a listener hears each result once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnActivityResultListener listener) {
        listeners.remove(listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (OnActivityResultListener listener : listeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
