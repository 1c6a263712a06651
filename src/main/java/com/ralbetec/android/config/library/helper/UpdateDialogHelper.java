/*
 * Decides whether the update dialog may show. GrayReleaseDialogHelper also asks it, so whenever an
 * update shows, the gray release dialog does not.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.ConfigConstants;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.util.ApplicationUtil;

/**
 * The update dialog may show when the config offers a newer version than this app's and the
 * user has not chosen "no remind".
 */
public class UpdateDialogHelper {

    public boolean isCanShowUpdateDialog() {
        UpdateConfigBean config = BBConfig.getInstance().getUpdateConfig();
        // Offered 12 against installed 10 shows the dialog when no flag is stored, because the
        // no-remind flag reads as true when it was never set.
        return config != null && config.getVersionCode() > appVersionCode()
                && SpUtil.getInstance(ConfigConstants.SP_APPCONFIG).get(ConfigConstants.SP_KEY_SOFT_UPDATE_ISREMIND, true);
    }

    static long appVersionCode() {
        try {
            android.app.Application app = ApplicationUtil.getApplication();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Any failure, including no application context, yields 0, so every positive offered
            // version counts as newer.
            return 0;
        }
    }
}
