/*
 * Serves interstitial ads through OwnNativeHelper rendering and, when an interstitial closes,
 * releases the video and audio resources held under its placement id before the base helper
 * handles the close.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeInterstitialHelper;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

public class OwnInterstitialHybridNativeHelper extends BaseNativeInterstitialHelper {

    public OwnInterstitialHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public void callbackInterstitialClose(AdParam.Base base, IAdListener.InterstitialListener listener) {
        //视频组件：释放资源
        VideoHelper.getDefault().release(getPlacementId());
        //声音组件：释放资源
        AudioHelper.getDefault().release(getPlacementId());
        // Called last, so the base close handling runs only after this placement's video and audio
        // are released.
        super.callbackInterstitialClose(base, listener);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new OwnNativeHelper(context);
    }
}
