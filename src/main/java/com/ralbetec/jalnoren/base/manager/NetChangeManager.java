/*
 * Singleton that, once a listener is added, registers one connectivity receiver on the application
 * context; each broadcast computes a network state, refreshes NetUtil and passes the state to
 * every listener. Listeners sit in a copy-on-write list, so they may be added or removed during
 * delivery.
 */
package com.ralbetec.jalnoren.base.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络变化管理: one connectivity receiver on the application context, handing each change to the
 * listeners.
 */
public class NetChangeManager {

    /** State handed to listeners: no network, Wi-Fi or mobile data. */
    public static final int STATE_NONE = 0;
    public static final int STATE_WIFI = 1;
    public static final int STATE_MOBILE = 2;

    private static final NetChangeManager INSTANCE = new NetChangeManager();
    private final List<NetWorkChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Guarded by register's lock; set once and never cleared, so at most one receiver is ever
     * registered.
     */
    private boolean registered;

    public interface NetWorkChangeListener {
        void onNetChange(Context context, Intent intent, int state);
    }

    public static NetChangeManager getInstance() {
        return INSTANCE;
    }

    public void addListener(NetWorkChangeListener listener) {
        // Null and already-present listeners are skipped, so a listener is called once per
        // broadcast however often it is added.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Runs even for a rejected listener; if the context was missing on earlier calls, this is
        // where registration is retried.
        register();
    }

    public void removeListener(NetWorkChangeListener listener) {
        listeners.remove(listener);
    }

    private synchronized void register() {
        Context context = BBHelper.getAppContext();
        if (registered || context == null) {
            return;
        }
        registered = true;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = getState(context);
                // NetUtil's cached state is refreshed first, so the listeners read the new one.
                NetUtil.isNetActive(true);
                for (NetWorkChangeListener listener : listeners) {
                    listener.onNetChange(context, intent, state);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static int getState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return STATE_NONE;
        }
        // Any connected network that is not Wi-Fi, ethernet included, is reported as STATE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? STATE_WIFI : STATE_MOBILE;
    }
}
