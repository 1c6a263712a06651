/*
 * Reports whether the device has a connected active network, using the context held by the SDK
 * instance. A missing context, a missing service or no active network all count as offline.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;

/** Network state of the ad SDK. */
public class NetworkUtils {
    public static boolean isNetActive() {
        Context context = JalnoRenAd.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // isConnected tells a network that is up from one that is still connecting.
        return info != null && info.isConnected();
    }
}
