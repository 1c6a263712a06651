/*
 * Handles package-added broadcasts. It records the new package in the list InstalledAppsManager
 * returns. It then looks in RecommendClickHandler's list for the first recommended item with that
 * package key, sets its click state to 7, and tells that item's stored IClickActionCallback, if
 * there is one.
 */
package com.ralbetec.jalnoren.wmrecommend.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.InstalledAppsManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendClickHandler;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * A package was installed: a recommended app that was downloaded from a click tells its caller
 * state 7 (installed), and the installed list learns it.
 */
public class SystemInstallOrRemoveReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, and intents with no data URI, are ignored.
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        // The data URI has the form package:<name>, so the scheme-specific part is the package
        // name.
        String packageName = intent.getData().getSchemeSpecificPart();
        WMRLog.i("WMR_下载App", "安装完成:" + packageName);
        InstalledAppsManager installedAppsManager = InstalledAppsManager.getInstance();
        // Checking before adding keeps the list free of duplicates when the same package is
        // installed again.
        if (!installedAppsManager.getInstalledPackages().contains(packageName)) {
            installedAppsManager.getInstalledPackages().add(packageName);
        }
        RecommendClickHandler handler = RecommendClickHandler.getInstance();
        for (RecommendsBean bean : handler.recommendsList) {
            if (bean != null && TextUtils.equals(packageName, bean.getPackageNameKey())) {
                // Callbacks are keyed by the bean's toString(), so this lookup only works if that
                // string matches the one used when the callback was stored.
                IClickActionCallback callback = handler.callbackMap.get(bean.toString());
                bean.setClickState(7);
                if (callback != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("appName", bean.getAppName());
                    map.put("appKey", bean.getPackageNameKey());
                    handler.notifyActionState(7, callback, map);
                }
                // Only the first matching item is handled; other items with the same package key
                // keep their state.
                return;
            }
        }
    }
}
