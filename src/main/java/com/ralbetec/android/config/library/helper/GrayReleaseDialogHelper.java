/*
 * Decides whether the gray release dialog may show, gives the update dialog precedence, and counts
 * its showings in the app config preferences. The count is stored together with the version it
 * belongs to, so the count read back is 0 whenever the stored version differs from the one now
 * offered.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.ConfigConstants;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;

/**
 * The gray release dialog may show when the config offers this device a newer version, the
 * update dialog does not show, the user has not chosen "no remind" and it was shown fewer than
 * the offered times for that version.
 */
public class GrayReleaseDialogHelper {

    private final UpdateDialogHelper updateDialogHelper;

    /**
     * @param updateDialogHelper may be null when the update dialog was not asked about yet
     */
    public GrayReleaseDialogHelper(UpdateDialogHelper updateDialogHelper) {
        this.updateDialogHelper = updateDialogHelper;
    }

    public boolean isCanShowGrayReleaseDialog() {
        GrayReleaseConfigBean config = BBConfig.getInstance().getGrayReleaseConfig();
        // An offer that is not newer than the installed app is refused first: offered 10 against
        // installed 10 gives false. A failed version lookup reads the installed version as 0.
        if (config == null || config.getVersionCode() <= UpdateDialogHelper.appVersionCode()) {
            return false;
        }
        // A fresh helper is made when none was given; UpdateDialogHelper holds no state, so the
        // answer is the same.
        UpdateDialogHelper update = updateDialogHelper != null ? updateDialogHelper : new UpdateDialogHelper();
        SpUtil sp = SpUtil.getInstance(ConfigConstants.SP_APPCONFIG);
        return !update.isCanShowUpdateDialog()
                && sp.get(ConfigConstants.SP_KEY_GRAY_RELEASE_ISREMIND, true)
                && remindTimes(sp, config) < config.getRemindTimes();
    }

    /**
     * Counts a showing for the offered version; a new version starts again from zero.
     */
    public void releaseRemindTimesAdd() {
        GrayReleaseConfigBean config = BBConfig.getInstance().getGrayReleaseConfig();
        if (config == null) {
            return;
        }
        SpUtil sp = SpUtil.getInstance(ConfigConstants.SP_APPCONFIG);
        // With stored version 5, count 2 and offered version 6, this gives 0 + 1, so version 6 and
        // count 1 are written.
        int times = remindTimes(sp, config) + 1;
        sp.set(ConfigConstants.SP_KEY_GRAY_RELEASE_REMIND_VER, config.getVersionCode());
        sp.set(ConfigConstants.SP_KEY_GRAY_RELEASE_REMIND_TIMES, times);
    }

    private static int remindTimes(SpUtil sp, GrayReleaseConfigBean config) {
        if (sp.get(ConfigConstants.SP_KEY_GRAY_RELEASE_REMIND_VER, 0) != config.getVersionCode()) {
            return 0;
        }
        return sp.get(ConfigConstants.SP_KEY_GRAY_RELEASE_REMIND_TIMES, 0);
    }
}
