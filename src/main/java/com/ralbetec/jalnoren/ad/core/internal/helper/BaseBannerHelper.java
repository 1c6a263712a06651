/*
 * Banner base of the network helpers. A subclass shows into the app's container once
 * checkShowLimitWithContainer passes, and that check keeps the container so close can empty it and
 * then report the close. The callbackBanner methods only fix the listener type and pass through to
 * the shared counting callbacks.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;

/** A network's banner: loads one, shows it in the app's container. */
public abstract class BaseBannerHelper extends BaseFormatHelper<AdParam.Banner, IAdListener.BannerListener> {
    /**
     * Set only when a show check passes, and cleared by close.
     */
    private ViewGroup mContainer;

    public BaseBannerHelper(Context context) {
        super(context);
    }

    public abstract boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean);

    @Override
    public void close() {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer = null;
        }
        // Reports to the param and listener of the last load; both are null before any load, and
        // the shared callbacks skip a null listener.
        callbackBannerClose(mParam, mListener);
    }

    public void callbackBannerLoad(AdParam.Base param, IAdListener.BannerListener listener) {
        callbackLoad(param, listener);
    }

    public void callbackBannerShow(AdParam.Base param, IAdListener.BannerListener listener) {
        callbackShow(param, listener);
    }

    public void callbackBannerClick(AdParam.Base param, IAdListener.BannerListener listener) {
        callbackClick(param, listener);
    }

    public void callbackBannerClose(AdParam.Base param, IAdListener.BannerListener listener) {
        callbackClose(param, listener);
    }

    /** As checkShowLimit, and the container must be there; it is kept so close can empty it. */
    protected boolean checkShowLimitWithContainer(Activity activity, AdParam.Base param, IAdListener.BannerListener listener,
                                                  ViewGroup container, AdNativeBean adNativeBean) {
        // Checked before the load and activity checks, so a missing container is reported as a
        // render exception even for an ad that is not ready.
        if (container == null) {
            callbackRenderFail(param, listener, CoreErrorCode.RENDER_EXCEPTION, CoreErrorCode.getErrorMessage(CoreErrorCode.RENDER_EXCEPTION, "container is null"));
            return true;
        }
        if (checkShowLimit(activity, param, listener, adNativeBean)) {
            return true;
        }
        // Kept only after every check passes, so a failed show never replaces the container of a
        // banner already on screen.
        mContainer = container;
        return false;
    }
}
