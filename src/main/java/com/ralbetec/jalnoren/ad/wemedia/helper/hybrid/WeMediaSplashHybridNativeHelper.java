/*
 * Backs the base native Splash helper with WeMedia native ads. Every getNativeHelper call creates
 * a fresh WeMediaNativeHelper from the context it receives, and the rest comes unchanged from
 * BaseNativeSplashHelper.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.WeMediaNativeHelper;

/** A Splash served from recommend (WeMedia) native ads. */
public class WeMediaSplashHybridNativeHelper extends BaseNativeSplashHelper {

    public WeMediaSplashHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new WeMediaNativeHelper(context);
    }
}
