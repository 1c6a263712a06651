/*
 * What the agreement SDK module must implement for AgreementManager.get() to return it instead of
 * the fallback.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * The agreement SDK: opens agreement pages and keeps the user-info consent.
 */
public interface IAgreement {

    void updateAgreement();

    /**
     * AgreementManager.Builder.show calls this with itself, and the result is what show returns.
     */
    boolean showAgreement(Activity activity, AgreementManager.Builder builder);

    AgreementManager.Builder showAgreement(int type);

    AgreementManager.Builder showAgreementByUrl(String url);

    AgreementManager.Builder showAgreementByPath(String path);

    AgreementManager.Builder showAgreementByPostH5(String url);

    boolean isAgreementUpdate(int agreementType);

    void enableUserInfo(boolean enable);

    boolean enableUserInfo();

    String getAgreementPath(int type);
}
