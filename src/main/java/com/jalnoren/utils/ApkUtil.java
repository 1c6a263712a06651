package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;

/**
 * 应用工具: the start flags, the channel and the permission-request record.
 */
public class ApkUtil {

    /** Meta-data that names the channel the build is for. */
    public static final String META_CHANNEL = "CHANNEL";
    public static final String CHANNEL_GOOGLE = "google";
    private static final String KEY_REQUESTED_PERMISSION = "IS_REQUESTED_PERMISSION";
    private static final String KEY_REQUESTED_PERMISSION_BEFORE = "IS_REQUESTED_PERMISSION_BEFORE";

    private static boolean normalStart;

    /** Marks that this process started through the splash page. */
    public static void setIsNormalStart() {
        normalStart = true;
    }

    /** True when the process came back straight into a page, without the splash page. */
    public static boolean isNotNormalStart() {
        return !normalStart;
    }

    /** Starts the launcher page, the splash page, in a new task. */
    public static void startSplashAct() {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(App.get().getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        }
    }

    public static String getAppName() {
        return App.get().getString(App.get().getApplicationInfo().labelRes);
    }

    public static String getChannel() {
        return App.getMetaData().getString(META_CHANNEL, "");
    }

    public static boolean isGoogleChannelApp() {
        return CHANNEL_GOOGLE.equalsIgnoreCase(getChannel());
    }

    public static boolean isInternationalApp() {
        return isGoogleChannelApp();
    }

    /** Records that the permission request was answered, so it is not asked again. */
    public static void saveIsRequestedPermission() {
        SpUtil.putBoolean(KEY_REQUESTED_PERMISSION, true);
    }

    public static boolean isRequestedPermissions() {
        return SpUtil.getBoolean(KEY_REQUESTED_PERMISSION, false);
    }

    /** Records that the runtime permissions were asked for. */
    public static void saveIsRequestedPermissionsBefore() {
        SpUtil.putBoolean(KEY_REQUESTED_PERMISSION_BEFORE, true);
    }

    /** Whether the runtime permissions were asked for in an earlier start. */
    public static boolean isRequestedPermissionsBefore() {
        return SpUtil.getBoolean(KEY_REQUESTED_PERMISSION_BEFORE, false);
    }

    /** True while a click comes within 1 s of the last accepted one (App.lastTime). */
    public static boolean clickLock(long curTime) {
        return Math.abs(curTime - App.get().lastTime) < 1000;
    }

    /** Opens the url in the device's browser; flags are added to the intent. */
    public static void openBrowser(String url, int flags) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(flags | Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Whether the app of this package is installed. */
    public static boolean isInstalled(String packageName) {
        try {
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the app of this package was downloaded, its APK waiting in the app's apk folder. */
    public static boolean isDownloaded(String packageName) {
        return new java.io.File(C.Path.APK_PATH + packageName + ".apk").isFile();
    }

    /** Meta-data that marks an international build published through a domestic channel. */
    public static final String META_DOMESTIC_INTERNATIONAL = "DOMESTIC_CHANNEL_INTERNATIONAL";
    /** Meta-data that marks the smart-speaker build. */
    public static final String META_SPEAKERS = "SPEAKERS_APP";

    public static boolean isDomesticChannelInternationalApp() {
        return App.getMetaData().getBoolean(META_DOMESTIC_INTERNATIONAL, false);
    }

    public static boolean isSpeakersApp() {
        return App.getMetaData().getBoolean(META_SPEAKERS, false);
    }
}
