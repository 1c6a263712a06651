/*
 * Reports device ids as empty strings, never null, when they are unavailable, so callers need no
 * null checks.
 */
package com.ralbetec.jalnoren.network.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

/** Device ids the ad report URLs carry. IMEI is not readable by apps on current Android: it is empty. */
public class DeviceHelper {
    public static String getIMEI() {
        return "";
    }

    /** The wlan0 hardware address, or empty when the system hides it. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the wlan0 interface counts, matched ignoring case; if none is found the
                // loop ends and "" is returned.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // %02X on a byte formats its unsigned value, so the bytes 0x0A and -1 give
                    // "0A:FF".
                    builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception ignore) {
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A missing id, or any exception, gives "".
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
