/*
 * One-method interface, called once the forced upload on exit has finished.
 */
package com.ralbetec.android.analysis.sharjah.port;

/**
 * Told when the forced upload on exit is over.
 */
public interface IRequestOverForExit {

    void iRequestCallBackForExit();
}
