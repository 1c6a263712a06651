/*
 * One-method callback interface, called when an upload round of behaviour records ends.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter;

/**
 * Told when one upload round of behaviour records is over.
 */
public interface IOnceRequestOverStatusCallBack {

    void onceRequestOverStatusCallBack();
}
