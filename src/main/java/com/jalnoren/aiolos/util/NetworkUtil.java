/*
 * Classifies the device's connection. isNetworkAvailable gives a yes/no answer, and getNetworkType
 * gives a label: "WiFi", a cellular generation, "未知" or "其他". getNetworkType first asks the
 * connectivity service whether the active network is WiFi. If it is not, and the connection is not
 * ruled out, the telephony radio type decides the generation. getNetworkTypeCode turns those
 * labels into one-digit codes for callers that need a number.
 */
package com.jalnoren.aiolos.util;

import static android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT;
import static android.telephony.TelephonyManager.NETWORK_TYPE_CDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EDGE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GPRS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IDEN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_NR;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UMTS;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        // A null context, a missing service or no active network all give false. Otherwise the
        // availability of the active network is returned.
        if (context == null) {
            return false;
        }
        // 连接管理器
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络信息
        if (manager != null) {
            @SuppressLint("MissingPermission")
            NetworkInfo mNetworkInfos = manager.getActiveNetworkInfo();
            if (mNetworkInfos != null) {
                return mNetworkInfos.isAvailable();
            }
        }
        return false;
    }

    public static String getNetworkTypeCode(Context context) {
        String typeCode = "0";
        // "未知", "其他" and any unrecognized label all map to "0". For example, "4G" maps to "4".
        switch (NetworkUtil.getNetworkType(context)) {
            // 1.WIFI网络连接
            case "WiFi":
                typeCode = "1";
                break;
            // 2.2G网络连接
            case "2G":
                typeCode = "2";
                break;
            // 3.3G网络连接
            case "3G":
                typeCode = "3";
                break;
            // 4.4G网络连接
            case "4G":
                typeCode = "4";
                break;
            // 5.5G网络连接
            case "5G":
                typeCode = "5";
                break;
            // 0.未知
            default:
                typeCode = "0";
                break;
        }
        return typeCode;
    }

    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        try {
            // Without this permission the method returns "未知" before querying anything.
            boolean per = PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
            if (!per) {
                return "未知";
            }

            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Without braces, the else below pairs with the inner SDK check. A null manager
            // therefore skips straight to the telephony lookup.
            if (connMgr != null)
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    android.net.Network nw = connMgr.getActiveNetwork();
                    // No active network means no connection, so "未知" is returned.
                    if (nw == null) return "未知";

                    android.net.NetworkCapabilities actNw = connMgr.getNetworkCapabilities(nw);

                    // WiFi wins. Cellular, ethernet and VPN fall through to the telephony lookup,
                    // so they are labelled by the radio generation or "其他". Null capabilities fall
                    // through too, and any other transport is "未知".
                    if (actNw != null) {
                        if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                            return "WiFi";
                        if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        } else {
                            return "未知";
                        }
                    }

                } else {
                    NetworkInfo activeNetworkInfo = connMgr
                            .getActiveNetworkInfo();

                    // Before API 23: not connected gives "未知", connected WiFi gives "WiFi", and
                    // anything else goes on to the telephony lookup.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        return "未知";
                    } else {
                        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        if (wifi != null && wifi.isConnectedOrConnecting()) {
                            return "WiFi";
                        }
                    }

                }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) return "未知";

            // The radio type is bucketed by generation. Several types share one bucket through
            // case fall-through.
            int networkType = telephonyManager.getNetworkType();

            switch (networkType) {
                case NETWORK_TYPE_GPRS:
                case NETWORK_TYPE_EDGE:
                case NETWORK_TYPE_CDMA:
                case NETWORK_TYPE_1xRTT:
                case NETWORK_TYPE_IDEN: //api<8 : replace by 11
                    return "2G";
                case NETWORK_TYPE_UMTS:
                case NETWORK_TYPE_EVDO_0:
                case NETWORK_TYPE_EVDO_A:
                case NETWORK_TYPE_HSDPA:
                case NETWORK_TYPE_HSUPA:
                case NETWORK_TYPE_HSPA:
                case NETWORK_TYPE_EVDO_B: //api<9 : replace by 12
                case NETWORK_TYPE_EHRPD:  //api<11 : replace by 14
                case NETWORK_TYPE_HSPAP:  //api<13 : replace by 15
                    return "3G";
                case NETWORK_TYPE_LTE:    //api<11 : replace by 13
                    return "4G";
                case NETWORK_TYPE_NR:
                    return "5G";
            }
            // Unlisted radio types, including the unknown type, give "其他", which
            // getNetworkTypeCode maps to "0".
            return "其他";
        } catch (Exception e) {
            // Any exception, such as a SecurityException from the telephony query, is reported as
            // "未知".
            return "未知";
        }
    }
}
