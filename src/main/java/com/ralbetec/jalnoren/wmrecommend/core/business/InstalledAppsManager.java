/*
 * Answers whether a package is installed, either from a cached package list or by asking
 * WMRApkUtil directly, depending on useInstalledList. InstalledAppsTask fills the cache and may
 * switch the flag off.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装应用列表管理类
 */
public class InstalledAppsManager {

  public static InstalledAppsManager instance;

  public boolean useInstalledList;
  /**
   * The cache holds only names that pass isJalnoRenPackage, because InstalledAppsTask adds nothing
   * else.
   */
  public List<String> installedPackages;

  public InstalledAppsManager() {
    installedPackages = new ArrayList<>();
  }

  public static InstalledAppsManager getInstance() {
    if (null == instance) {
      synchronized (InstalledAppsManager.class) {
        if (null == instance) {
          instance = new InstalledAppsManager();
        }
      }
    }
    return instance;
  }

  /**
   * While the flag is on, only cached names can return true, so any package outside those prefixes
   * reports false. When the flag is off, each call queries the system through the application
   * context.
   */
  public boolean isInstalled(String packageName) {
    if (useInstalledList) {
      return getInstalledPackages().contains(packageName);
    } else {
      return WMRApkUtil.isInstalled(BBModuleManager.getContext().getApplicationContext(), packageName);
    }
  }

  /**
   * Recreates the list if it has been set to null, so callers never receive null.
   */
  public List<String> getInstalledPackages() {
    if (null == installedPackages) {
      installedPackages = new ArrayList<>();
    }
    return installedPackages;
  }

  /**
   * Matches by prefix only. packageName must not be null, because startsWith is called on it.
   */
  public final boolean isJalnoRenPackage(String packageName) {
    return packageName.startsWith("com.ralbetec.")
        || packageName.startsWith("com.yw.")
        || packageName.startsWith("com.kid58.")
        || packageName.startsWith("cn.kid")
        || packageName.startsWith("com.ailiyong");
  }
}
