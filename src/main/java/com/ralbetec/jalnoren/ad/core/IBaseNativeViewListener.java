/*
 * BaseNativeView.showNative reports an image load that throws through onAdRenderFail.
 */
package com.ralbetec.jalnoren.ad.core;

/** What a native view render reports back to its helper. */
public interface IBaseNativeViewListener {
    void onAdRenderFail(int code, String msg);

    void onAdClick();

    void onAdShow();
}
