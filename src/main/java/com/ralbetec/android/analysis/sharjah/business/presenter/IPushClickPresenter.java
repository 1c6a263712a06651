/*
 * One-method interface that submits a push click by plan id.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter;

/**
 * Submits the click on a push message of a plan.
 */
public interface IPushClickPresenter {

    void pushClick(String planID);
}
