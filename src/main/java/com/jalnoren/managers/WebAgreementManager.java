package com.jalnoren.managers;

import android.app.Activity;

import com.ralbetec.jalnoren.pc.core.utils.SpUtil;

/**
 * 隐私协议与权限说明页. The pages belong to the agreement module; while it is not in the app no page
 * is shown and the start goes on.
 */
public class WebAgreementManager {

    /** Written by SplashAct once the privacy agreement is accepted. */
    public static final String KEY_PRIVACY_AGREEMENT = "privacy_agreement";
    public static final int REQUEST_PRIVACY = 10010;
    public static final int REQUEST_PERMISSION_DIALOG = 10013;

    public static boolean isAgreePrivacyAgreement() {
        return SpUtil.getBoolean(KEY_PRIVACY_AGREEMENT, false);
    }

    /**
     * Opens the privacy page for REQUEST_PRIVACY when it was never accepted; true when a page opened.
     */
    public static boolean firstToPrivacyAgreement(Activity activity) {
        // The agreement module (issue E) opens its page here; without it nothing opens.
        return false;
    }

    public static boolean isShowPermissionDialog() {
        return false;
    }

    public static void showPermissionDialog(Activity activity) {
    }
}
