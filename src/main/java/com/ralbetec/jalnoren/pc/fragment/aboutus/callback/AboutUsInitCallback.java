/*
 * The app implements only contacts and banner; the agreement and email defaults return null, so
 * those fall back to the page's built-in versions unless overridden.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.callback;

import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.AgreementBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;

import java.util.List;

/**
 * Data the app gives the about-us page; null means "use the built-in one".
 */
public interface AboutUsInitCallback {

    List<ContactBean> getContactInfo();

    ParentBannerBean getBannerData();

    default AgreementBean getPrivacyPolicyData() {
        return null;
    }

    default AgreementBean getUserAgreementData() {
        return null;
    }

    default String getEmailContent() {
        return null;
    }
}
