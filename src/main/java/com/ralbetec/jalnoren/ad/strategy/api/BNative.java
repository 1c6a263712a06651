package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdLoadLoadManager;

/**
 * A native ad of one placement, rendered into the page's container by the param's native views.
 */
public class BNative extends BAd<AdParam.Native> {

    private AdParam.Native param = new AdParam.Native();
    private BNativeListener listener;

    public AdParam.Native getParam() {
        return param;
    }

    public void setParam(AdParam.Native param) {
        this.param = param;
    }

    public BNativeListener getListener() {
        return listener;
    }

    public void setListener(BNativeListener listener) {
        this.listener = listener;
    }

    @Override
    protected BaseAdLoadManager<AdParam.Native> createManager(Context context, String placementId) {
        return NativeAdLoadLoadManager.getInstance(context, placementId, "native");
    }

    @Override
    protected AdParam.Native param() {
        return param;
    }

    /** Shows the loaded ad in parent; nativeBean picks one of the loaded ads (null = the first). */
    public boolean show(Activity activity, ViewGroup parent, AdNativeBean nativeBean) {
        if (manager == null) {
            return false;
        }
        BaseAdEventListener events = showListener();
        return ((NativeAdLoadLoadManager) manager).show(activity, new NativeAdEventListener() {
            @Override
            public void onShow(BAdInfo adInfo) {
                events.onShow(adInfo);
            }

            @Override
            public void onClick(BAdInfo adInfo) {
                events.onClick(adInfo);
            }

            @Override
            public void onClose(BAdInfo adInfo) {
                events.onClose(adInfo);
            }

            @Override
            public void onRenderFail(BAdInfo adInfo, AdError adError) {
                events.onRenderFail(adInfo, adError);
            }
        }, parent, nativeBean);
    }

    @Override
    protected void onLoad(BAdInfo info) {
        if (listener != null) {
            listener.onLoad(info);
        }
    }

    @Override
    protected void onFail(AdError error) {
        if (listener != null) {
            listener.onFail(error);
        }
    }

    @Override
    protected void onShow(BAdInfo info) {
        if (listener != null) {
            listener.onShow(info);
        }
    }

    @Override
    protected void onClick(BAdInfo info) {
        if (listener != null) {
            listener.onClick(info);
        }
    }

    @Override
    protected void onClose(BAdInfo info) {
        if (listener != null) {
            listener.onClose(info);
        }
    }
}
