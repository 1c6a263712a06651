/*
 * Singleton that receives install-related lifecycle notices; notifyDisabled and onEnterBackground
 * only log.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;

import com.jalnoren.aiolos.util.LogUtil;

public class InstallLogic {
    private static final InstallLogic INSTANCE = new InstallLogic();
    private boolean _isInstallReported;

    private InstallLogic() {
    }

    public static synchronized InstallLogic getInstance() {
        return INSTANCE;
    }

    public void notifyDisabled(Context ctx) {
        LogUtil.log("【INSTALL】:该功能已经关闭");
    }

    public void onEnterBackground() {
        LogUtil.log("【INSTALL】:进入后台");
    }

    public void onReturnForeground() {
        LogUtil.log("【INSTALL】:后台返回前台");
        // Returning to the foreground clears the reported flag, so install is treated as not yet
        // reported again.
        if (_isInstallReported) {
            _isInstallReported = false;
        }
    }
}
