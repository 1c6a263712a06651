/*
 * Supplies the WeMedia native loader to the base native Banner helper. Each getNativeHelper call
 * returns a new WeMediaNativeHelper on the context given to that call, and everything else is
 * inherited from BaseNativeBannerHelper.
 */
package com.ralbetec.jalnoren.ad.wemedia.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.WeMediaNativeHelper;

/** A Banner served from recommend (WeMedia) native ads. */
public class WeMediaBannerHybridNativeHelper extends BaseNativeBannerHelper {

    public WeMediaBannerHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new WeMediaNativeHelper(context);
    }
}
