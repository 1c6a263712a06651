/*
 * Registers an about-us menu entry in the parent center and shows a banner dialog at most once a
 * day. init stores the data callback in a static field and adds a new unit to ParentCenterMgr. The
 * static getters return null until init has set a callback. When the main screen is created, the
 * banner check runs after a 200 ms delay. On resume, a banner that was clicked and is still
 * showing is dismissed.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus;

import android.content.Context;

import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.AgreementBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.callback.AboutUsInitCallback;
import com.ralbetec.jalnoren.pc.fragment.aboutus.widget.AboutUsFragment;
import com.ralbetec.jalnoren.pc.fragment.aboutus.widget.ParentCenterBannerDialog;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.List;

import jonathanfinerty.once.Amount;
import jonathanfinerty.once.Once;

public class AboutUsUnit extends BaseMenuUnit {
    public static final String TAG_BANNER_DIALOG = "TAG_BANNER_DIALOG";

    /**
     * Static, so it is shared by every instance and by the static getters; each init call replaces
     * it.
     */
    private static AboutUsInitCallback callback;

    private ParentCenterBannerDialog bannerDialog;

    public AboutUsUnit() {
        super("关于我们");
        // Adds one tab with id 0 and key aboutUs, backed by AboutUsFragment.
        addTabInfo(new TabFragmentInfo<AboutUsFragment>(0, "aboutUs", AboutUsFragment.class));
    }

    @Override
    public int getIconResID() {
        return R.drawable.pc_ic_about_us;
    }

    @Override
    public int getMenuID() {
        return 2;
    }

    @Override
    public int getTitleResID() {
        return R.string.about_us_txt_tab;
    }

    @Override
    public void onMainCreate(Context context) {
        super.onMainCreate(context);
        HandlerUtil.postTaskDelay(() -> showBannerDialog(context), 200L);
    }

    @Override
    public void onMainResume(Context context) {
        super.onMainResume(context);
        // Closes the dialog only after the user has clicked it and come back; clearing the field
        // means later resumes skip this check.
        if (bannerDialog != null && bannerDialog.isClicked() && bannerDialog.isShowing()) {
            bannerDialog.dismiss();
            bannerDialog = null;
        }
    }

    private void showBannerDialog(Context context) {
        // todayBeenDone with moreThan(0) is true once the tag has been marked today. The tag is
        // marked only after the dialog is shown, so missing data or a missing file lets a later
        // call try again.
        if (!Once.todayBeenDone(TAG_BANNER_DIALOG, Amount.moreThan(0))) {
            ParentBannerBean bannerBean = AboutUsUnit.getBannerData();
            if (bannerBean != null) {
                if (bannerBean.isFileExist()) {
                    bannerDialog = new ParentCenterBannerDialog(context, bannerBean);
                    bannerDialog.show();
                    Once.markDone(TAG_BANNER_DIALOG);
                }
            }
        }
    }

    /**
     * These getters pass through to the callback set by init and return null when none has been
     * set.
     */
    public static ParentBannerBean getBannerData() {
        return callback == null ? null : callback.getBannerData();
    }

    public static List<ContactBean> getContactInfo() {
        return callback == null ? null : callback.getContactInfo();
    }

    public static AgreementBean getPrivacyPolicyData() {
        return callback == null ? null : callback.getPrivacyPolicyData();
    }

    public static AgreementBean getUserAgreementData() {
        return callback == null ? null : callback.getUserAgreementData();
    }

    public static String getEmailContent() {
        return callback == null ? null : callback.getEmailContent();
    }

    /**
     * Replaces the static callback before registering, so a unit registered here reads data from
     * this callback.
     */
    public static void init(AboutUsInitCallback callback) {
        AboutUsUnit.callback = callback;
        ParentCenterMgr.INSTANCE.addFragment(new AboutUsUnit());
    }

}
