/*
 * Holds the SDK's process-wide settings as public static fields that Aiolos.init and the device
 * logic write directly and other code reads. It also gives fixed answers about what may be
 * collected and how requests are encoded. prepareSafeInfo copies the current ids, build info,
 * package data and screen sizes into the safe fields, so it must run after those are filled for
 * the copy to hold them.
 */
package com.jalnoren.aiolos;

import android.os.Build;

/**
 * What the Aiolos knows of the app and the device, filled by Aiolos.init and the device logic,
 * and the options it runs with.
 */
public class AiolosConfig {
    public static String deviceId = "";
    public static String bid = "";
    public static String tryDeviceId = "";
    public static String appKey = "";
    /**
     * Typed Object because it starts as a string and Aiolos.init writes an int read from the
     * manifest.
     */
    public static Object productId = "";
    public static String appVersion = "";
    public static String version = "";
    public static String versionName = "";
    public static String packageName = "";
    public static String devType = "1";
    public static String systemType = "android";
    public static String dvt = "1";
    public static String gid = "";
    public static String oaid = "";
    public static String aaid = "";
    public static String vaid = "";
    public static String appSetId = "";
    public static String screenLongSide = "";
    public static String screenShortSide = "";
    public static boolean useDeviceKey;
    public static boolean isStaging;
    public static boolean eventLogEnabled;
    public static boolean debugEnabled;

    /** The identifying data reported once per process (EventReporter.reportSafeInfo). */
    public static String safePrivate, safeAbstract, safeContinue, safeStrictfp, safeVolatile, safeInterface,
            safeProtected, safeImplements, safeInstanceof, safeSynchronized, safeEleventh, safeTwelfth,
            safeTransient, safeFourteenth;

    /**
     * Created at class load; Config and Options keep no state of their own.
     */
    private static final AiolosConfig instance = new AiolosConfig();
    private static final Config config = new Config();
    private static final Options options = new Options();

    /**
     * The key the Sharjah data in sharjah_config is encrypted with; this app's Sharjah keeps its
     * device data with Aiolos, so none is shared.
     */
    private final String xxteaKey = "";

    public static AiolosConfig getInstance() {
        return instance;
    }

    public static Config getConfig() {
        return config;
    }

    public static Options getOptions() {
        return options;
    }

    public String getXxteaKey() {
        return xxteaKey;
    }

    public boolean isDebug() {
        return debugEnabled;
    }

    public static void prepareSafeInfo() {
        // A snapshot: later changes to deviceId or the other sources reach these fields only when
        // this runs again.
        safePrivate = deviceId;
        safeAbstract = bid;
        safeContinue = oaid;
        safeStrictfp = aaid;
        safeVolatile = vaid;
        safeInterface = appSetId;
        safeProtected = gid;
        // Build values come from the platform and are fixed for the device.
        safeImplements = Build.BRAND;
        safeInstanceof = Build.MODEL;
        safeSynchronized = Build.VERSION.RELEASE;
        safeEleventh = packageName;
        safeTwelfth = versionName;
        safeTransient = screenLongSide;
        safeFourteenth = screenShortSide;
    }

    /** What the Aiolos may do and collect. */
    public static class Config {
        /**
         * Fixed answers: init is allowed and request data is encoded; the Android ID may be
         * collected, while MAC and serial may not.
         */
        public boolean isEnableToInit() {
            return true;
        }

        public boolean isEnCodeRequestData() {
            return true;
        }

        public boolean isAllowToCollectMac() {
            return false;
        }

        public boolean isAllowToCollectAndroidId() {
            return true;
        }

        public boolean isAllowToCollectSerial() {
            return false;
        }

        /**
         * These read the static fields at each call, so they follow writes made after start.
         */
        public String getOaid() {
            return oaid;
        }

        public String getAaid() {
            return aaid;
        }

        public String getVaid() {
            return vaid;
        }

        /** Megabytes of cached events past which the cache is dropped. */
        public int getClearEventDataSize() {
            return 5;
        }
    }

    /** How requests are sent. */
    public static class Options {
        /** Bodies are XXTEA-encrypted (Encryptor). */
        public String getEncryptType() {
            return "1";
        }
    }
}
