/*
 * Lazily created singleton of SSL settings whose first creation fires the registered InitCallback,
 * plus static helpers for the security header and the time zone. The callback must be set before
 * the first getInstance call, because it is never fired again once the instance exists.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import com.ralbetec.jalnoren.bbnetwork.InitCallback;

import java.io.InputStream;
import java.util.Map;
import java.util.TimeZone;

/**
 * The network's SSL settings: pinned certificates (none here, so the system trust store is used)
 * and the security headers of each request. The init callback runs when it is first set up.
 */
public class SslConfig {

    private static InitCallback initCallback;
    private static SslConfig instance;

    /**
     * Synchronized, so concurrent first calls create one instance and fire the callback once; the
     * callback runs while the lock is held.
     */
    public static synchronized SslConfig getInstance() {
        if (instance == null) {
            instance = new SslConfig();
            if (initCallback != null) {
                initCallback.onInit();
            }
        }
        return instance;
    }

    public static void setInitCallback(InitCallback callback) {
        initCallback = callback;
    }

    /**
     * Certificate streams to trust, or null for the system trust store.
     */
    public InputStream[] getTrustManager() {
        return null;
    }

    /**
     * The time the request's header info was made, so the server can refuse an old one.
     */
    public static void addSecurityHeaders(Map<String, String> headers) {
        // Overwrites any ClientTime already in the map with the current epoch milliseconds.
        headers.put("ClientTime", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The device's offset from GMT, such as "GMT+08:00".
     */
    public static String getTimeZone() {
        // The offset includes daylight saving at the current instant. Taking abs before splitting
        // gives correct negatives: -330 minutes yields 5 and 30, so GMT-05:30.
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(java.util.Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+",
                Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }
}
