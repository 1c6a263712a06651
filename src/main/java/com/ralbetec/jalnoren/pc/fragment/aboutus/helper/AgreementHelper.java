/*
 * Opens the privacy policy or the user agreement page through AgreementManager. Each method takes
 * the URL from server data supplied by AboutUsUnit when present and otherwise falls back to a
 * fixed BBDomain, then configures a titled, cached page with a bundled asset path and shows it on
 * the given activity.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.helper;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.pc.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.AgreementBean;

public class AgreementHelper {

    /**
     * 海外隐私政策页Domain
     */
    private static final BBDomain privacyPolicyDomain =
            new BBDomain.Builder()
                    .setTitle("海外隐私政策")
                    .setDebugDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140001.html")
                    .setReleaseDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140004.html")
                    .build();

    /**
     * 海外用户协议Domain
     */
    private static final BBDomain userAgreementDomain =
            new BBDomain.Builder()
                    .setTitle("海外用户协议")
                    .setDebugDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140002.html")
                    .setReleaseDomain("https://agreement.example/OssFileCache/resources/agreement_template/PA202201140005.html")
                    .build();

    public static void showPrivacyPolicy(Activity activity) {
        // A null activity makes the call a silent no-op, since it supplies both the title string
        // and the host for show.
        if (activity == null) {
            return;
        }

        AgreementBean privacyPolicyBean = AboutUsUnit.getPrivacyPolicyData();
        // Server data wins: a non-null bean's url is used without any check, and only a null bean
        // falls back to privacyPolicyDomain.
        final String url = privacyPolicyBean == null ? privacyPolicyDomain.getUrl() : privacyPolicyBean.url;
        AgreementManager.get().showAgreementByUrl(url)
                .asTitleView(activity.getString(R.string.about_us_privacy_protocol))
                .setViewType(0)
                .setScreenAuto()
                .setPath("file:///android_asset/web/privacy_agreement_overseas.html")
                .setCache(true)
                .show(activity);
    }

    public static void showUserAgreement(Activity activity) {
        if (activity == null) {
            return;
        }

        // privacyPolicyBean here holds the user agreement data, and a null result falls back to
        // userAgreementDomain.
        AgreementBean privacyPolicyBean = AboutUsUnit.getUserAgreementData();
        final String url = privacyPolicyBean == null ? userAgreementDomain.getUrl() : privacyPolicyBean.url;
        AgreementManager.get().showAgreementByUrl(url)
                .asTitleView(activity.getString(R.string.about_us_usage_protocol))
                .setViewType(0)
                .setScreenAuto()
                .setPath("file:///android_asset/web/user_agreement_overseas.html")
                .setCache(true)
                .show(activity);
    }
}
