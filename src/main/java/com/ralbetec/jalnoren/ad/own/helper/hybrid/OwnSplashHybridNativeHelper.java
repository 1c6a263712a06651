/*
 * Serves splash ads through OwnNativeHelper rendering and, when a splash closes, releases the
 * video and audio resources held under its placement id before passing the close to the base
 * splash helper.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

public class OwnSplashHybridNativeHelper extends BaseNativeSplashHelper {

    public OwnSplashHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new OwnNativeHelper(context);
    }

    @Override
    public void callbackSplashClose(AdParam.Base base, IAdListener.SplashListener listener) {
        //视频组件：释放资源
        VideoHelper.getDefault().release(getPlacementId());
        //声音组件：释放资源
        AudioHelper.getDefault().release(getPlacementId());
        // Called after the releases, so the base close handling sees this placement's media
        // already freed.
        super.callbackSplashClose(base, listener);
    }

}
