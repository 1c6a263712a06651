/*
 * Connects native ads to the JalnoRenAd singleton. loadAd starts an SDK load with a fresh
 * NativeListener that turns SDK results into LoadListener calls and forwards show, click, close
 * and render-fail events to a NativeAdEventListener attached later. The protected show reads
 * mContainer, and only the public show gives it a value, just before super.show. close, destroy
 * and the listener's onClose all clear it, so each display needs a container passed again.
 */
package com.ralbetec.jalnoren.ad.strategy.type.native_;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

import java.util.List;

/**
 * Native mediation over JalnoRenAd. It also keeps the view container passed to the public show,
 * because the native SDK call needs it.
 */
public class NativeMediationManager extends BaseMediationManager<AdParam.Native> {

    /**
     * State shared by the public show, the protected show, close, destroy and the load listener's
     * onClose; null means no container is waiting for a display.
     */
    private ViewGroup mContainer;

    public NativeMediationManager(Context context) {
        super(AdParam.Native.class, context);
    }


    @Override
    protected void close(Context context, AdParam.Native adParam) {
        JalnoRenAd.getInstance().closeNative(context, adParam);
        // Dropping the container here means a later show must pass its container again.
        mContainer = null;
    }

    @Override
    protected void close(Context context, AdParam.Native adParam, AdNativeBean bean) {
        JalnoRenAd.getInstance().closeNative(context, adParam, bean);
        mContainer = null;
    }

    @Override
    public void destroy(Context context, AdParam.Native adParam) {
        JalnoRenAd.getInstance().destroyNative(context, adParam);
        mContainer = null;
    }

    @Override
    protected boolean isLoaded(AdParam.Native adParam) {
        // Checks with the application context kept by the base class, not with a context from the
        // caller.
        return JalnoRenAd.getInstance().isNativeLoaded(mApplicationContext, adParam);
    }

    @Override
    public void loadAd(Context context, AdParam.Base placement, LoadListener loadListener) {
        // The base class handles its part of the load before the SDK request is sent below.
        super.loadAd(context, placement, loadListener);
        // A new listener is made on every load. Its event listener starts as null, so show, click,
        // close and render events are dropped until show attaches a NativeAdEventListener through
        // setAdEventListener.
        IAdListener.NativeListener listener = new IAdListener.NativeListener() {

            private NativeAdEventListener mAdEventListener;

            @Override
            public void setAdEventListener(BaseAdEventListener listener) {
                mAdEventListener = (NativeAdEventListener) listener;
            }

            @Override
            public int getAdFormat() {
                // native ad format
                return 5;
            }

            @Override
            public void onRequest(AdProviderType type) {
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
                // loadListener is the captured parameter; when it is null the load result is not
                // reported at all.
                if (loadListener != null) {
                    // The SDK's bean list goes to the load listener unchanged, together with the
                    // placement that was requested.
                    List<AdNativeBean> nativeBeanList = adInfo.getAdNativeBeanListForLoad();
                    loadListener.onLoad(placement, nativeBeanList);
                }
            }

            @Override
            public void onRequestFail(AdProviderType type, int code, String msg) {
                if (loadListener != null) {
                    // The SDK code is turned into text under the "501" prefix, e.g. code 7 with
                    // message "timeout" becomes getErrorCode("501", "7", "timeout").
                    loadListener.onFail(
                            ErrorCode.getErrorCode("501", String.valueOf(code), msg));
                }
            }

            // Only onRequestFail reaches the load listener; this callback and onFailAll do
            // nothing.
            @Override
            public void onFail(AdProviderType adProviderType, int code, String msg) {
            }

            @Override
            public void onFailAll(int code, String msg) {
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(adInfo);
                }
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClick(adInfo);
                }
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(adInfo);
                }
                // Closing the ad also releases the container, matching close and destroy.
                mContainer = null;
            }

            @Override
            public void onRenderFail(AdProviderType type, BAdInfo adInfo, int code, String msg) {
                if (mAdEventListener != null) {
                    // Render failures follow the same pattern as load failures but use the "312"
                    // prefix, and they go to the event listener rather than the load listener.
                    mAdEventListener.onRenderFail(adInfo,
                            ErrorCode.getErrorCode("312", String.valueOf(code), msg));
                }
            }
        };
        JalnoRenAd.getInstance().loadNative(context, (AdParam.Native) placement, listener);

    }

    @Override
    protected boolean show(Activity activity, AdParam.Native adParam, BaseAdEventListener adEventListener, AdNativeBean nativeBean) {
        // Fails only when all three hold: no container, a non-null bean, and a bean not of the
        // WEMEDIA type. So a WEMEDIA bean or a null bean reaches showNative even with a null
        // container.
        if (mContainer == null && nativeBean != null && !AdProviderType.WEMEDIA.equals(nativeBean.getAdProviderType())) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mLastContainer is null");
            return false;
        }

        // Attaches the caller's event listener to the listener the SDK holds for this adParam, so
        // later callbacks reach the caller; if either one is null, whatever was attached before
        // stays in place.
        IAdListener.NativeListener listener = JalnoRenAd.getInstance().getNativeListener(adParam);
        if (listener != null && adEventListener != null) {
            listener.setAdEventListener(adEventListener);
        }

        return JalnoRenAd.getInstance().showNative(activity, adParam, mContainer, adEventListener, nativeBean);
    }

    public boolean show(Activity activity, NativeAdEventListener listener, ViewGroup container, AdNativeBean bean) {
        // Overwritten on every call, even if the show then fails; it stays set until close,
        // destroy or onClose clears it.
        mContainer = container;

        return super.show(activity, listener, bean);
    }


}
