/*
 * Records each step of the picture check as a named event through AnalysisManager, always from the
 * one instance that get returns. Five events share a parameter string built by params, and the
 * traffic and view events do not use it.
 */
package com.ralbetec.jalnoren.verify.base.analytics;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * Events of the picture check, recorded with the check's type, request code and title kind.
 */
public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics get() {
        return INSTANCE;
    }

    private static String params(int verifyType, int requestCode, int titleKind) {
        // Joins the three numbers with underscores: type 2, request code 1001 and title kind 3
        // give 2_1001_3, and negative values keep their minus sign.
        return verifyType + "_" + requestCode + "_" + titleKind;
    }

    public void onVerifyShow(int verifyType, int requestCode, int titleKind) {
        AnalysisManager.recordEvent("verify_show", params(verifyType, requestCode, titleKind));
    }

    public void onClickError(int verifyType, int requestCode, int titleKind) {
        AnalysisManager.recordEvent("verify_click_error", params(verifyType, requestCode, titleKind));
    }

    public void onLock(int verifyType, int requestCode, int titleKind) {
        AnalysisManager.recordEvent("verify_lock", params(verifyType, requestCode, titleKind));
    }

    public void onVerifySuccess(int verifyType, int requestCode, int titleKind) {
        AnalysisManager.recordEvent("verify_success", params(verifyType, requestCode, titleKind));
    }

    public void cancel(int verifyType, int requestCode, int titleKind) {
        AnalysisManager.recordEvent("verify_cancel", params(verifyType, requestCode, titleKind));
    }

    public void trafficVerifySuccess() {
        AnalysisManager.recordEvent("verify_traffic_success");
    }

    public void viewActivating(String page) {
        // Passes the page name through unchanged as the event's parameter.
        AnalysisManager.recordEvent("verify_view_activating", page);
    }
}
