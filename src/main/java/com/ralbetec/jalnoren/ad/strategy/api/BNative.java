/*
 * A native ad of one placement, loaded through the shared native load manager. Its param can be
 * replaced as a whole.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdLoadLoadManager;

/**
 * A native ad of one placement, rendered into the page's container by the param's native views.
 */
public class BNative extends BAd<AdParam.Native, BNativeListener> {

    private AdParam.Native param = new AdParam.Native();

    public AdParam.Native getParam() {
        return param;
    }

    public void setParam(AdParam.Native param) {
        // load reads the param when it starts, so a replacement takes effect at the next load.
        this.param = param;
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
        // False before a load has created a manager. Otherwise the manager renders the chosen bean
        // into parent, and the show events reach the listener through BAd.
        return manager != null && ((NativeAdLoadLoadManager) manager).show(activity, showListener(), parent, nativeBean);
    }
}
