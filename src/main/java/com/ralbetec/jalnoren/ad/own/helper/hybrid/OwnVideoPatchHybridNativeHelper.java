/*
 * Serves video patch ads through OwnNativeHelper rendering and, when a patch closes, releases the
 * video and audio resources held under its placement id before handing the close to the base
 * helper.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeVideoPatchHelper;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

public class OwnVideoPatchHybridNativeHelper extends BaseNativeVideoPatchHelper {

    public OwnVideoPatchHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new OwnNativeHelper(context);
    }

    @Override
    public void callbackVideoPatchClose(AdParam.Base base, IAdListener.VideoPatchListener listener) {
        //视频组件：释放资源
        VideoHelper.getDefault().release(getPlacementId());
        //声音组件：释放资源
        AudioHelper.getDefault().release(getPlacementId());
        // Called after the releases, so the base close handling runs with this placement's media
        // already freed.
        super.callbackVideoPatchClose(base, listener);
    }

}
