/*
 * Gathers device identifiers and traits for the rest of the SDK, such as the MAC address, Android
 * ID, serial, ad ids, screen size, free heap and screen class. Most identifiers are read from
 * LocalStore first. The system or AiolosConfig is consulted only when the stored value is empty,
 * and a non-empty result is written back encoded. Collection of MAC, Android ID and serial is
 * gated by AiolosConfig flags. Their in-memory caches hold the marker "IS_ALREADY" after an empty
 * read, so the system is not asked again in the same process. getDeviceKey persists the
 * placeholders "-1" and "null", which the getters then see as stored values.
 */
package com.jalnoren.aiolos.util;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jalnoren.aiolos.AiolosConfig;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

public class DeviceIdUtil {

    /**
     * Process-wide caches: empty means not read yet, "IS_ALREADY" means a read came back empty,
     * and anything else is the value itself.
     */
    private static String androidIdCache = "";
    private static String macCache = "";
    private static String serialCache = "";

    //获取imei
    public static String getImei(Context context) {
        String imel = LocalStore.getDecoded("i", "");
        // "-1" is the placeholder getDeviceKey stores when nothing is known, and it is reported
        // here as empty.
        if ("-1".equals(imel)) {
            imel = "";
        }
        return imel;
    }

    //获取mac地址
    public static String getMacAddress(Context context) {
        String macAddressStr = LocalStore.getDecoded("m", "");
        // Network interfaces are scanned only when nothing is stored. The stored value may be the
        // literal "null" written by getDeviceKey, and that is returned as is.
        if (TextUtils.isEmpty(macAddressStr)) {
            try {
                macAddressStr = readMacAddress();
                //把mac保存起来备用。
                if (!TextUtils.isEmpty(macAddressStr)) {
                    LocalStore.putEncoded("m", macAddressStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return macAddressStr;
    }

    //获取mac前缀地址
    public static String getMacHeader(Context context) {
        String mac;
        mac = LocalStore.getDecoded("aiolos_m_header", "");
        // The lookup order is the header entry, then getMacAddress, then a direct readMacAddress
        // when the value is empty or "null". Any usable value is written back to the header entry
        // on every call.
        if (TextUtils.isEmpty(mac)) {
            mac = getMacAddress(context);
        }
        if (TextUtils.isEmpty(mac) || TextUtils.equals("null", mac)) {
            try {
                mac = readMacAddress();
                //把mac保存起来备用。
                if (!TextUtils.isEmpty(mac)) {
                    LocalStore.putEncoded("aiolos_m_header", mac);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LocalStore.putEncoded("aiolos_m_header", mac);
        }
        return mac;
    }

    //读取mac地址
    public static String readMacAddress() {
        // The flag is checked before the cache, so switching collection off takes effect even
        // after a value was cached.
        if (!AiolosConfig.getConfig().isAllowToCollectMac()) {
            return "";
        }
        if (!TextUtils.isEmpty(macCache)) {
            if (TextUtils.equals("IS_ALREADY", macCache)) {
                return "";
            } else {
                return macCache;
            }
        }

        LogUtil.log("===getMacAddress===");
        Enumeration<NetworkInterface> all = null;
        try {
            all = NetworkInterface.getNetworkInterfaces();
            while (all.hasMoreElements()) {
                NetworkInterface nif = all.nextElement();
                // Only the interface named wlan0 with a non-empty hardware address is used.
                if (!"wlan0".equals(nif.getName())) continue;

                byte[] macBytes = nif.getHardwareAddress();

                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon. Six bytes give 18
                    // characters, and dropping the trailing colon leaves 17.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }

                macCache = res1.toString();
            }
            if (!TextUtils.isEmpty(macCache)) {
                return macCache;
            } else {
                // No usable wlan0 address was found, so the marker is recorded and later calls
                // return empty without scanning.
                macCache = "IS_ALREADY";
                return "";
            }
        } catch (Throwable e) {
            // Any throwable, including checked ones such as SocketException, is rethrown
            // unchanged. getMacAddress and getMacHeader catch Exception around this call.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions (e.g. SocketException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and does nothing at run time, so the original throwable is
        // thrown. The return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }

    //区分手机和pad
    private static boolean isLargeScreen(Context context) {
        // Only the size bits of screenLayout are kept. LARGE and any larger class count as a large
        // screen.
        int screenLayout = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void setAaid(Context context, String id) {
        LocalStore.putEncoded("aaid", id);
    }

    public static String
    getAaid2(Context context) {
        // A stored value wins. Otherwise the AiolosConfig value is returned and persisted only if
        // non-empty, so an empty config value is asked for again next time. getVaid2 and getOaid2
        // follow the same pattern.
        String aaid = LocalStore.getDecoded("aaid", "");
        if (!TextUtils.isEmpty(aaid)) {
            return aaid;
        } else {
            String temp = AiolosConfig.getConfig().getAaid();
            if (!TextUtils.isEmpty(temp)) {
                LocalStore.putEncoded("aaid", temp);
            }
            return temp;
        }
    }

    public static void setVaid(Context context, String vaid) {
        LocalStore.putEncoded("vaid", vaid);
    }

    public static String getVaid2(Context context) {
        String vaid = LocalStore.getDecoded("vaid", "");
        if (!TextUtils.isEmpty(vaid)) {
            return vaid;
        } else {
            String temp = AiolosConfig.getConfig().getVaid();
            if (!TextUtils.isEmpty(temp)) {
                LocalStore.putEncoded("vaid", temp);
            }
            return temp;
        }
    }

    public static void setOaid(Context context, String id) {
        LocalStore.putEncoded("oaid", id);
    }

    public static String getOaid2(Context context) {
        String oaid = LocalStore.getDecoded("oaid", "");
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        } else {
            String temp = AiolosConfig.getConfig().getOaid();
            if (!TextUtils.isEmpty(temp)) {
                LocalStore.putEncoded("oaid", temp);
            }
            return temp;
        }
    }

    public static void setAppSetId(String id) {
        LocalStore.putEncoded("app_set_id", id);
    }

    public static String getAppSetId() {
        // There is no fallback: this stays empty until setAppSetId has stored something.
        return LocalStore.getDecoded("app_set_id", "");
    }

    //android_id
    public static String getAndroidId(Context context) {

        if(!AiolosConfig.getConfig().isAllowToCollectAndroidId()){
            return "";
        }

        if (!TextUtils.isEmpty(androidIdCache)) {
            if (TextUtils.equals("IS_ALREADY", androidIdCache)) {
                return "";
            } else {
                return androidIdCache;
            }
        } else {
            // On a cache miss the stored value is tried next and then the system. An empty system
            // read sets the marker and returns empty without persisting anything.
            androidIdCache = LocalStore.getDecoded("android_id", "");
            try {
                if (TextUtils.isEmpty(androidIdCache)) {
                    androidIdCache = readAndroidId(context);
                    if (!TextUtils.isEmpty(androidIdCache)) {
                        LocalStore.putEncoded("android_id", androidIdCache);
                    } else {
                        androidIdCache = "IS_ALREADY";
                        return "";
                    }
                }
            } catch (Exception e) {
                // On an exception the cache keeps whatever it held, possibly the stored value, and
                // that is returned.
                e.printStackTrace();
            }

        }
        return androidIdCache;
    }

    public static String readAndroidId(Context context) {
        LogUtil.log("===getAndroidId===");
        try {
            // A failed or empty read yields an empty string, never null.
            String aid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(aid)) {
                return aid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //getSerial
    public static String getSerialId(Context context) {
        String serialId = LocalStore.getDecoded("serial_id", "");
        // getSerial is consulted only when nothing is stored, and only a non-empty serial is
        // persisted.
        if (TextUtils.isEmpty(serialId)) {
            try {
                serialId = getSerial(context);
                if (!TextUtils.isEmpty(serialId)) {
                    LocalStore.putEncoded("serial_id", serialId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return serialId;
    }

    public static String getSerial(Context context) {
        if(!AiolosConfig.getConfig().isAllowToCollectSerial()){
            return "";
        }
        // On API 29 and above, empty is returned without touching the cache.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            return "";
        }

        if (!TextUtils.isEmpty(serialCache)) {
            if (TextUtils.equals("IS_ALREADY", serialCache)) {
                return "";
            } else {
                return serialCache;
            }
        }

        LogUtil.log("===getSerial===");
        try {
            // On Android O and above with READ_PHONE_STATE, Build.getSerial() is used. Otherwise
            // the Build.SERIAL field is read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                serialCache = Build.getSerial();
            } else {
                serialCache = Build.SERIAL;
            }

            // Both "unknown" and empty count as absent and set the marker. An exception also sets
            // it.
            if (!TextUtils.equals("unknown", serialCache) && !TextUtils.isEmpty(serialCache)) {
                return serialCache;
            } else {
                serialCache = "IS_ALREADY";
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            serialCache = "IS_ALREADY";
            return "";
        }

    }

    //生成deviceKey
    public static String getDeviceKey(Context context) {
        // The key has the form imei_mac_model with spaces removed. For example, with nothing
        // stored, no MAC, BRAND "b" and MODEL "m 2", the result is "-1_null_b_m2".
        String deviceModel = DeviceIdUtil.getDeviceModel();
        String serialId = DeviceIdUtil.getMacAddress(context);
        String imel = getImei(context);

        if (TextUtils.isEmpty(serialId)) {
            // The placeholders are persisted. getImei maps "-1" back to empty, while getMacAddress
            // returns the stored "null" and getMacHeader treats it as absent.
            serialId = "null";
            LocalStore.putEncoded("m", serialId);
        }

        if (TextUtils.isEmpty(imel)) {
            imel = "-1";
            LocalStore.putEncoded("i", imel);
        }
        return imel + "_" + serialId + "_" + deviceModel.replace(" ", "");
    }

    //生成uuid
    public static String generateUuid() {
        // Removing the dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    //获取语言、国家
    public static String getLanguageCountry() {
        // For example "en-US". If the locale has no country, the result is "en-".
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    //获取屏幕长宽
    public static void initScreenSize(Context context) {
        int height;
        int width;

        // On JELLY_BEAN_MR1 and above, the real metrics include system bars. Older versions use
        // getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealMetrics(dm);

            height = dm.heightPixels;
            width = dm.widthPixels;
        } else {
            Point point = new Point();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getSize(point);

            height = point.y;
            width = point.x;
        }

        // The size is stored by long and short side, so orientation does not matter. For example,
        // 1080x2340 gives "2340" and "1080".
        AiolosConfig.screenLongSide = Math.max(width, height) + "";
        AiolosConfig.screenShortSide = Math.min(width, height) + "";
    }

    //获取品牌和型号
    public static String getDeviceModel() {
        return Build.BRAND + "_" + Build.MODEL;
    }

    //获取当前可用内存
    public static float getAvailableMemory() {

        // 最大分配内存
        float maxMemory1 = (Runtime.getRuntime().maxMemory());
        // 已分配内存
        float totalMemory1 = (Runtime.getRuntime().totalMemory());
        // 已分配内存中的剩余空间
        float freeMemory1 = (Runtime.getRuntime().freeMemory());
        // 可用内存
        float maxMemory = maxMemory1 - totalMemory1 + freeMemory1;

        if (AiolosConfig.debugEnabled) {
            // Values are logged in MiB by dividing by 1024*1024.
            LogUtil.log("【内存信息】" + ":" + "maxMemory " + maxMemory1 / (1024 * 1024) + " "
                    + "totalMemory " + totalMemory1 / (1024 * 1024) + " "
                    + "freeMemory " + freeMemory1 / (1024 * 1024) + " "
                    + "FreeMemory " + maxMemory / (1024 * 1024));
        }
        return maxMemory;
    }

    //获取screenType
    public static String getScreenType(Context context) {
        String screenType;
        // "2" means a large or bigger screen and "1" anything smaller.
        if (DeviceIdUtil.isLargeScreen(context)) {
            screenType = "2";
        } else {
            screenType = "1";
        }
        return screenType;
    }
}
