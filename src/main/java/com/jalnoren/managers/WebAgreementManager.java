/*
 * Keeps acceptance of the privacy agreement as a stored flag read by isAgreePrivacyAgreement.
 * Opens the agreement module's pages through its builder, tagging each with its own request code.
 * firstToPrivacyAgreement opens the privacy page only while the flag is false. It returns whether
 * a page actually opened, so a start that gets false can go on.
 */
package com.jalnoren.managers;

import android.app.Activity;

import com.ralbetec.jalnoren.agreement.core.common.PermissionHelper;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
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
        // Defaults to false, so a fresh install counts as not accepted.
        return SpUtil.getBoolean(KEY_PRIVACY_AGREEMENT, false);
    }

    /**
     * Opens the privacy page for REQUEST_PRIVACY when it was never accepted; true when a page opened.
     */
    public static boolean firstToPrivacyAgreement(Activity activity) {
        // The agreement module's confirmation page (view type 1); without the module nothing opens.
        if (isAgreePrivacyAgreement()) {
            return false;
        }
        return AgreementManager.get().showAgreement(0).setViewType(1)
                .setRequestCode(REQUEST_PRIVACY).show(activity);
    }

    /**
     * True when the agreement module is in and the app declares a permission its page explains.
     */
    public static boolean isShowPermissionDialog() {
        // The && short-circuits, so PermissionHelper is consulted only when the module is
        // registered.
        return AgreementManager.isRegistered() && PermissionHelper.INSTANCE.getRequiredPermissions() != null;
    }

    /** Opens the permission page (view type 3) for REQUEST_PERMISSION_DIALOG. */
    public static void showPermissionDialog(Activity activity) {
        // Checks neither the module nor the flag, and drops the result of show.
        AgreementManager.get().showAgreement(0).setViewType(3)
                .setRequestCode(REQUEST_PERMISSION_DIALOG).show(activity);
    }
}
