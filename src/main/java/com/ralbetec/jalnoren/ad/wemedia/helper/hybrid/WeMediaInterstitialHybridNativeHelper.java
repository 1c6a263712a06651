/*
 * Puts a WeMedia native loader behind the base native Interstitial helper. getNativeHelper builds
 * a new WeMediaNativeHelper on every call, using that call's context, and all other behaviour
 * comes from BaseNativeInterstitialHelper.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.WeMediaNativeHelper;

/** A Interstitial served from recommend (WeMedia) native ads. */
public class WeMediaInterstitialHybridNativeHelper extends BaseNativeInterstitialHelper {

    public WeMediaInterstitialHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new WeMediaNativeHelper(context);
    }
}
