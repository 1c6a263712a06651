/*
 * Reports the device's connectivity for the app: whether any network is usable, whether it is
 * Wi‑Fi or cellular, and which cellular generation it is, plus a small builder for JSON request
 * bodies. isNetActive works from a cached flag and timestamp shared by every caller; the first
 * call fills them synchronously and registers a NetChangeManager listener, after which
 * network-change events and readings older than ten seconds trigger refreshes through
 * ThreadManager. getNetState classifies the active link by asking NetworkCapabilities and
 * TelephonyManager first and NetworkInfo second, re-checking LTE for NR through the service state.
 * The label and category methods build on its result.
 */
package com.ralbetec.jalnoren.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralbetec.android.util.ReflectUtils;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.manager.NetChangeManager;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

/**
 * 作用: 网络工具类
 */
public class NetUtil {

    /**
     * 是否使用wifi。
     */
    public static boolean isWiFiActive() {
        // Any exception, including one raised while reading the Wi‑Fi NetworkInfo or its state,
        // ends in false rather than propagating.
        try {
            Context context = BBHelper.getAppContext();
            //获得网络连接服务
            Object systemService= context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(systemService==null){
                return false;
            }
            ConnectivityManager connManager = (ConnectivityManager) systemService;
            NetworkInfo.State state = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            // CONNECTING counts as active, so a Wi‑Fi link that is still being set up already
            // reports true.
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Age in milliseconds after which isNetActive schedules a refresh of the cached reading.
     */
    private static long UPDATE_DELAY = 10000L;
    /**
     * Cached answer written by refreshNetActiveState and returned by both isNetActive overloads.
     */
    private static boolean isNetActive = true;
    /**
     * Uptime of the last refresh; 0 means no reading has been taken yet, which is how isNetActive
     * and initNetworkState detect the first call.
     */
    private static long updateTime = 0;

    /**
     * 网络是否可用。
     * <p>
     * 如果是一个无法上网的局域网链接，也算作可用。
     */
    public static boolean isNetActive() {
        try {
            // The first call reads the state on the caller's thread and sets up the change
            // listener before returning.
            if (updateTime == 0) {
                initNetworkState();
            } else if (SystemClock.uptimeMillis() - updateTime > UPDATE_DELAY) {
                ThreadManager.run(new Runnable() {
                    @Override
                    public void run() {
                        refreshNetActiveState();
                    }
                });
            }

            return isNetActive;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断网络是否存在可以使用的链接，比如wifi，流量。同步获取网络状态，在子线程调用
     */
    public static boolean isNetActive(boolean syncToGetNetState) {
        // Passing true reads the system state on the caller's thread and updates the cache,
        // ignoring the ten-second staleness rule.
        if (syncToGetNetState) {
            refreshNetActiveState();
            return isNetActive;
        }
        return isNetActive();
    }

    /**
     * Synchronized together with the updateTime check so that concurrent first callers register
     * the listener once: the second caller finds updateTime already set by refreshNetActiveState
     * and returns.
     */
    private static synchronized void initNetworkState() {
        if (updateTime != 0) {
            return;
        }
        refreshNetActiveState();
        // From here on every network change refreshes the cache, so it does not depend on the
        // ten-second check alone.
        NetChangeManager.getInstance().addListener(new NetChangeManager.NetWorkChangeListener() {
            @Override
            public void onNetChange(Context context, Intent intent, int i) {
                ThreadManager.run(new Runnable() {
                    @Override
                    public void run() {
                        refreshNetActiveState();
                    }
                });
            }
        });
    }

    private static void refreshNetActiveState() {
        isNetActive = isNetActiveImpl();
        // Stamping the time here makes the cache count as fresh for another ten seconds, whichever
        // path triggered the refresh.
        updateTime = SystemClock.uptimeMillis();
    }

    /**
     * Runs three checks in turn, each only when the previous one gave false: capabilities of the
     * active network on API 23+, then the legacy NetworkInfo connection flag, then getNetState;
     * any exception gives false.
     */
    private static boolean isNetActiveImpl() {
        try {
            boolean isActive = false;
            Context context = BBHelper.getAppContext();
            Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (systemService == null) {
                return false;
            }

            ConnectivityManager connManager = (ConnectivityManager) systemService;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities networkCapabilities = connManager.getNetworkCapabilities(connManager.getActiveNetwork());
                if (networkCapabilities != null) {
                    // A network without the INTERNET capability still counts when it runs over
                    // Wi‑Fi, Ethernet or cellular, which is how a local link with no internet
                    // access is reported as available.
                    isActive = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || isConnectedForStrangeDevice();
                }
            }
            if (!isActive) {
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                isActive = networkInfo != null && networkInfo.isConnected();
            }
            if (!isActive) {
                // NET_UNKNOWN also counts as active here; only NET_NO leaves the result false.
                isActive = getNetState() != NetState.NET_NO;
            }
            return isActive;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }

    /**
     * Checks only the transport of the active network, not whether it reaches the internet; below
     * API 23 or with no capabilities it returns false.
     */
    private static boolean isConnectedForStrangeDevice() {
        ConnectivityManager connectivityManager = (ConnectivityManager) BBHelper
                .getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null) {
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }
        }
        return false;
    }

    /**
     * 是否下载时使用流量。无网络的话，返回false
     */
    public static boolean isUseTraffic() {
        // Uses the cached flag, so it is false with no network and false on Wi‑Fi; only a
        // non-Wi‑Fi active link yields true.
        return isNetActive() && !isWiFiActive();
    }

    /**
     * 获取十位时间戳
     */
    public static String getTenDigitsTime() {
        // Integer division drops the milliseconds, leaving seconds since the epoch, which has ten
        // digits for current dates.
        return System.currentTimeMillis() / 1000 + "";
    }

    /**
     * 获取当前网络的类型
     */
    public static String getNetworkType() {
        // The cached flag is checked first, so this can answer 无网络 from a stale reading even when
        // getNetState would find a link.
        boolean activeNetOK = isNetActive();
        if (!activeNetOK) {
            return "无网络";
        }
        String netType = "无网络";
        try {
            NetState netState = getNetState();
            if (netState == NetState.NET_WIFI) {
                netType = "WIFI";
            } else if (netState == NetState.NET_2G) {
                netType = "2G";
            } else if (netState == NetState.NET_3G) {
                netType = "3G";

            } else if (netState == NetState.NET_4G) {
                netType = "4G";
            } else if (netState == NetState.NET_5G) {
                netType = "5G";
            } else if (netState == NetState.NET_UNKNOWN) {
                // NET_UNKNOWN falls back to the subtype name of a connected mobile link; when
                // there is none the label stays 无网络.
                String name = getNetSubTypeName();
                if (TextUtils.isEmpty(name)) {
                    netType = "无网络";
                } else {
                    netType = name;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return netType;
    }

    private static String getNetSubTypeName() {
        ConnectivityManager connectivityManager = (ConnectivityManager) BBHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // Only a connected mobile connection yields a name; Wi‑Fi, other types and no connection
        // all give null.
        if (activeNetInfo != null && activeNetInfo.isConnected() && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

            return activeNetInfo.getSubtypeName();
        }
        return null;
    }

    /**
     * 获取当前网络状态
     */
    public static String getNetString() {
        String result = "无网络";
        // Wi‑Fi takes precedence; otherwise isUseTraffic, via the cached flag, decides between
        // 数据网络 and 无网络.
        if (isWiFiActive()) {
            result = "WIFI";
        } else if (isUseTraffic()) {
            result = "数据网络";
        }
        return result;
    }

    /**
     * 获取当前网络类型，0—无，1—WIFI，2—2G，3—3G，4—4G，5—5G
     */
    public static String getNetworkCategory() {
        String result = "0";
        NetState netState = getNetState();
        // NET_NO and NET_UNKNOWN both reach the default branch and leave "0".
        switch (netState) {
            case NET_WIFI:
                result = "1";
                break;
            case NET_2G:
                result = "2";
                break;
            case NET_3G:
                result = "3";
                break;
            case NET_4G:
                result = "4";
                break;
            case NET_5G:
                result = "5";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 获取网络类型
     *
     * @deprecated 建议使用getNetState
     */
    @Deprecated
    public static NetState isConnected() {
        return getNetState();
    }

    /**
     * 网络状态类型
     *
     */
    public enum NetState {
        /**
         * 无网络
         */
        NET_NO,
        /**
         * 2G网络
         */
        NET_2G,
        /**
         * 3G网络
         */
        NET_3G,
        /**
         * 4G网络
         */
        NET_4G,

        /**
         * 5G网络
         */
        NET_5G,
        /**
         * wifi网络
         */
        NET_WIFI,
        /**
         * 未知网络
         */
        NET_UNKNOWN
    }

    /**
     * Classifies the active connection; an exception outside the inner try returns whatever
     * stateCode holds at that point, NET_NO unless it was already set.
     */
    public static NetState getNetState() {
        Context context = BBHelper.getAppContext();
        NetState stateCode = NetState.NET_NO;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // -1 means no radio type has been read; it stays -1 for non-cellular transports,
            // without READ_PHONE_STATE, or below API 24.
            int netType = -1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Network network = connManager.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities nc = connManager.getNetworkCapabilities(network);
                        if (nc != null) {
                            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                return NetState.NET_WIFI;
                            }
                            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                TelephonyManager telephonyManager = (TelephonyManager) BBHelper.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                                if (telephonyManager != null) {
                                    if (BBHelper.getAppContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                        // API 28 and below read getDataNetworkType, newer releases
                                        // getNetworkType.
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                            netType = telephonyManager.getDataNetworkType();
                                        } else {
                                            netType = telephonyManager.getNetworkType();
                                        }
                                    }
                                    // An LTE reading is re-checked against the service state so
                                    // that an NR link can be reported as 5G.
                                    if (netType == TelephonyManager.NETWORK_TYPE_LTE) {
                                        netType = adjustNetworkType(BBHelper.getAppContext(), netType);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    //do nothing
                }
            }
            String subName = null;
            // Example: a cellular link on API 24+ without READ_PHONE_STATE leaves netType at -1,
            // so the legacy NetworkInfo subtype is used here; an Ethernet link leaves it at -1 and
            // the switch maps it to NET_NO.
            if (netType == -1 || netType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
                //判断是否已经连接或正在连接
                if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
                    //是否是wifi网络
                    if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return NetState.NET_WIFI;
                       //是否是2g,3g,4g
                    } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        netType = activeNetInfo.getSubtype();
                    }
                }
                // The subtype name is consulted only by the default branch of the switch below.
                subName = activeNetInfo.getSubtypeName();
            }

            // Example: a legacy subtype of NETWORK_TYPE_HSPA lands in the second group and gives
            // NET_3G.
            switch (netType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    stateCode = NetState.NET_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    stateCode = NetState.NET_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    stateCode = NetState.NET_4G;
                    break;
                case -1:
                    stateCode = NetState.NET_NO;
                    break;
                case TelephonyManager.NETWORK_TYPE_NR:
                    stateCode = NetState.NET_5G;
                    break;
                default:
                    // Operator-style subtype names are matched case-insensitively and counted as
                    // 3G; a type read on the N+ path has no name here.
                    if ("TD-SCDMA".equalsIgnoreCase(subName)
                            || "WCDMA".equalsIgnoreCase(subName)
                            || "CDMA2000".equalsIgnoreCase(subName)) {
                        stateCode = NetState.NET_3G;
                    } else {
                        stateCode = NetState.NET_UNKNOWN;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stateCode;
    }


    /**
     * 该常量定义为 5G 网络。
     */
    private static final int NETWORK_TYPE_NR = 20;
    /**
     * 该常量定义为网络类型的未知值。
     */
    private static final int NETWORK_TYPE_NONE = -1;

    /**
     * 使用serviceState调整鉴别5G
     */
    private static int adjustNetworkType(Context context, int netType) {
        // Returns the input unchanged below API 29, without READ_PHONE_STATE, without a
        // TelephonyManager, when no NR state is found, or on any failure; only a match returns 20,
        // the same value as TelephonyManager.NETWORK_TYPE_NR, which getNetState's switch maps to
        // NET_5G.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return netType;
            }

            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return netType;
            }
            try {
                ServiceState serviceState = null;
                // The default data subscription is preferred so the state read matches the
                // subscription carrying data.
                int subId = getSubId();
                if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    serviceState = telephonyManager.getServiceState();
                } else {
                    // getServiceStateForSubscriber is invoked by name through ReflectUtils with
                    // the subscription id; a result that is not a ServiceState, such as null,
                    // falls back to the plain getServiceState below.
                    Object serviceStateObj = ReflectUtils.invokeMethod(telephonyManager, TelephonyManager.class.getName(),
                            "getServiceStateForSubscriber", new Class[]{int.class},
                            subId);
                    if (serviceStateObj instanceof ServiceState) {
                        serviceState = (ServiceState) serviceStateObj;
                    }
                    if (serviceState == null) {
                        serviceState = telephonyManager.getServiceState();
                    }
                }
                if (serviceState != null) {
                    // The NR status is read from the textual form of the ServiceState rather than
                    // from a typed accessor.
                    if (isServiceStateFiveGAvailable(serviceState.toString())) {
                        return NETWORK_TYPE_NR;
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } catch (Exception e) {
            //do nothing
        }
        return netType;
    }

    /**
     * 工具方法，用于兼容传参
     *
     * @return 默认的SubId
     */
    private static int getSubId() {
        // Below API 24 the invalid id makes adjustNetworkType use the plain getServiceState.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }

    /**
     * 工具方法，用于鉴别5G
     */
    private static boolean isServiceStateFiveGAvailable(String serviceStateStr) {
        boolean result = false;
        if (!TextUtils.isEmpty(serviceStateStr)) {
            // Example: a string containing "nrState=CONNECTED" gives true; one with a different
            // nrState value, or an empty or null string, gives false.
            if (serviceStateStr.contains("nrState=NOT_RESTRICTED")
                    || serviceStateStr.contains("nrState=CONNECTED")) {
                result = true;
            }
        }
        return result;
    }


    /** A JSON request body built from parameters: createRequestBody().addParameter(k, v).build(). */
    public static RequestBodyBuilder createRequestBody() {
        return new RequestBodyBuilder();
    }

    public static class RequestBodyBuilder {
        /**
         * Collects the entries; JSONObject.put replaces an earlier value, so the last value added
         * for a key wins.
         */
        private final org.json.JSONObject params = new org.json.JSONObject();

        public RequestBodyBuilder addParameter(String key, String value) {
            try {
                // A failed put is printed and skipped, and the builder is still returned so the
                // chain continues.
                params.put(key, value);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public okhttp3.RequestBody build() {
            // Serialises the current entries as one JSON object, e.g. addParameter("a", "1") gives
            // {"a":"1"}, tagged with the UTF-8 JSON media type; each call reads the entries as
            // they are at that moment.
            return okhttp3.RequestBody.create(params.toString(), okhttp3.MediaType.parse("application/json; charset=utf-8"));
        }
    }
}
