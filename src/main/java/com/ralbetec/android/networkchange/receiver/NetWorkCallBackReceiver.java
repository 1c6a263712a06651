/*
 * Wraps one NetworkCallback whose onAvailable and onLost both re-read the state and post only a
 * real change, so repeated events for the same state post nothing. The same callback object is
 * returned every time, so it can be registered and later unregistered.
 */
package com.ralbetec.android.networkchange.receiver;

import android.net.ConnectivityManager;
import android.net.Network;

import com.ralbetec.android.networkchange.util.NetWorkStateUtil;

/**
 * The connectivity callback of API 21 and up: each change of the network is posted.
 */
public class NetWorkCallBackReceiver {

    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            NetWorkStateUtil.postIfChanged();
        }

        @Override
        public void onLost(Network network) {
            NetWorkStateUtil.postIfChanged();
        }
    };

    public ConnectivityManager.NetworkCallback getNetworkCallback() {
        return networkCallback;
    }
}
