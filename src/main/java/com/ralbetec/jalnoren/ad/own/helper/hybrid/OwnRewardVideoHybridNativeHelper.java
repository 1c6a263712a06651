/*
 * Serves reward video ads through OwnNativeHelper rendering; on close it lets the base helper
 * finish first, then releases the placement's video and audio, and it routes the base mute hook to
 * OwnNativeHelper.setMute.
 */
package com.ralbetec.jalnoren.ad.own.helper.hybrid;

import android.content.Context;

import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeRewardVideoHelper;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

public class OwnRewardVideoHybridNativeHelper extends BaseNativeRewardVideoHelper {
    public OwnRewardVideoHybridNativeHelper(Context context) {
        super(context);
    }

    @Override
    public void callbackRewardVideoClose(AdParam.Base base, IAdListener.RewardVideoListener listener) {
        // Unlike the other close overrides here, the base callback runs before the placement's
        // media is released.
        super.callbackRewardVideoClose(base, listener);
        //视频组件：释放资源
        VideoHelper.getDefault().release(getPlacementId());
        //声音组件：释放资源
        AudioHelper.getDefault().release(getPlacementId());
    }

    @Override
    protected void mute() {
        // Does nothing while mHelper is null; the cast holds only when mHelper is an
        // OwnNativeHelper, the type getNativeHelper returns.
        if (mHelper != null) {
            ((OwnNativeHelper) mHelper).setMute();
        }
    }

    @Override
    public BaseNativeHelper getNativeHelper(Context context) {
        return new OwnNativeHelper(context);
    }


}
