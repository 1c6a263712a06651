package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.BBMarketSDKManager;

/** Which stores the device has and can show an app, and the jumps of stores with links of their own. */
public class MarketChannelUtil {
    public static boolean isHuaweiMarketAvailable(String packageName) {
        return AppUtil.isAppInstalled("com.huawei.appmarket") && isMarketAvailable("com.huawei.appmarket", packageName);
    }

    public static boolean isHonorMarketAvailable(String packageName) {
        return AppUtil.isAppInstalled("com.hihonor.appmarket") && isMarketAvailable("com.hihonor.appmarket", packageName);
    }

    public static boolean isOppoMarketAvailable(String packageName) {
        return AppUtil.isAppInstalled("com.oppo.market") && isMarketAvailable("com.oppo.market", packageName);
    }

    public static boolean isLenovoMarketAvailable(String packageName) {
        // Either the phone store package or the pad store package counts.
        return (AppUtil.isAppInstalled("com.lenovo.leos.appstore") && isMarketAvailable("com.lenovo.leos.appstore", packageName))
                || (AppUtil.isAppInstalled("com.lenovo.leos.appstore.pad") && isMarketAvailable("com.lenovo.leos.appstore.pad", packageName));
    }

    public static boolean isNoahMarketAvailable(String packageName) {
        // Checks only that some activity handles the com.noahedu.appdetail.curtainapp action.
        return !BBMCoreUtil.getContext().getPackageManager()
                .queryIntentActivities(new Intent("com.noahedu.appdetail.curtainapp"), 0).isEmpty();
    }

    /** The store opens market:// links (for the app, when one is named). */
    public static boolean isMarketAvailable(String marketPackageName, String packageName) {
        // A null or empty package falls back to the host app's own package, so the check then asks
        // only whether the store handles details links at all.
        String id = TextUtils.isEmpty(packageName) ? BBMCoreUtil.getContext().getPackageName() : packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        intent.setPackage(marketPackageName);
        return !BBMCoreUtil.getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean isShowWeMediaWithInstalledRightMarket() {
        // True when the SDK returns a non-empty store tag for the empty package name.
        return !TextUtils.isEmpty(BBMarketSDKManager.get().getMarketTag(""));
    }

    /** Huawei's own details link; with autoDownload the store starts the download. */
    public static void jumpHuaweiMarket(boolean autoDownload, String callingPackageName, int appId, String packageName) {
        // id and callerpkg are always set; autodownload=1 and appid are added only when
        // autoDownload is true, so appId 7 adds appid=7.
        String url = "appmarket://details?id=" + packageName + "&callerpkg=" + callingPackageName
                + (autoDownload ? "&autodownload=1&appid=" + appId : "");
        AppUtil.start(BBMCoreUtil.getContext(), url, "com.huawei.appmarket");
    }

    public static void jumpOppoMarket(String callingPackageName, String packageName) {
        AppUtil.openMarket(BBMCoreUtil.getContext(), callingPackageName, packageName, "com.oppo.market");
    }
}
