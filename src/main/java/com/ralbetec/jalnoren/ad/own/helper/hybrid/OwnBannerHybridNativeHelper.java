/*
 * Binds banner ads from the native banner base to OwnNativeHelper rendering and, when a banner
 * closes, releases the video and audio resources held under this helper's placement id.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeBannerHelper;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

public class OwnBannerHybridNativeHelper extends BaseNativeBannerHelper {

    public OwnBannerHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public void callbackBannerClose(AdParam.Base base, IAdListener.BannerListener listener) {
        //视频组件：释放资源
        VideoHelper.getDefault().release(getPlacementId());
        // The base close callback runs between two video releases, and audio is released only
        // after that callback returns.
        super.callbackBannerClose(base, listener);
        //视频组件：释放资源
        VideoHelper.getDefault().release(getPlacementId());
        AudioHelper.getDefault().release(getPlacementId());
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new OwnNativeHelper(context);
    }
}
