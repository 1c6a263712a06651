/*
 * Runs once to fill InstalledAppsManager's package cache. If the flag allows the installed list,
 * it fetches all installed packages and keeps those that pass isJalnoRenPackage. If the result
 * looks restricted, it turns the flag off, so later isInstalled calls query the system one package
 * at a time. Either way, it logs what happened.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.content.pm.PackageInfo;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;

import java.util.List;

/**
 * Fills the manager's package list with JalnoRen packages when the installed list is allowed.
 */
public class InstalledAppsTask implements Runnable {
    public final InstalledAppsManager manager;

    public InstalledAppsTask(InstalledAppsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String message;
        if (manager.useInstalledList) {
            WMRLog.i("WMR_已安装逻辑", "config设置允许使用已安装列表");
            List<PackageInfo> packages = WMRApkUtil.getInstallPackageInfoList(BBModuleManager.getContext());
            // A null or empty result, or a single package, is taken as the device blocking the
            // query. For example, a list containing only this app gives a size of 1. The flag is
            // cleared, an analytics event is recorded and no packages are cached.
            if (WMRCollectionUtil.isEmpty(packages) || packages.size() < 2) {
                manager.useInstalledList = false;
                WMRLog.i("WMR_已安装逻辑", "获取到的列表数量异常，怀疑是设备限制获取已安装列表！");
                WMRCoreImpl.getInstance().getConfig().getIAnalyticsInterface()
                        .recordEvent("ZACBE20D1_4534_E5CC_18FC_9E4685DD86D4");
                return;
            }
            // Null entries are skipped. Names are added directly to the manager's field in the
            // order the system returns them.
            for (PackageInfo packageInfo : packages) {
                if (packageInfo == null) {
                    continue;
                }
                String packageName = packageInfo.packageName;
                if (manager.isJalnoRenPackage(packageName)) {
                    manager.installedPackages.add(packageName);
                }
            }
            // The kept names are logged as JSON through the shared Gson instance.
            message = "已安装BabyBus的产品:" + WMRGsonUtil.getGson().toJson(manager.installedPackages);
        } else {
            message = "不调用已安装列表方法";
        }
        WMRLog.i("WMR_已安装逻辑", message);
    }
}
