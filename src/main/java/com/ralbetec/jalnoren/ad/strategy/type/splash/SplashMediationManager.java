/*
 * Runs splash ads through the JalnoRenAd singleton: loading, checking readiness, showing, closing,
 * destroying and reporting a total timeout. loadAd starts an SDK load with a
 * SplashMediationListener. That listener sends load results to the base LoadListener and display
 * events to the caller's SplashAdEventListener once one is attached to it. The public show stores
 * the container before calling the base show. The protected show copies that container into the
 * param and attaches the caller's event listener to the SDK listener for that param. The stored
 * container is cleared on close, destroy and the ad's close callback.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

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
import com.ralbetec.jalnoren.ad.strategy.manager.AdEventManager;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.List;

/**
 * 开屏广告加载组控制类
 *
 */
public class SplashMediationManager extends BaseMediationManager<AdParam.Splash> {

    public SplashMediationManager(Context context) {
        super(AdParam.Splash.class, context);
    }

    @Override
    public void loadAd(final Context context, AdParam.Base base, final BaseMediationManager<AdParam.Splash>.LoadListener listener) {
        // Base load handling runs before the SDK request starts.
        super.loadAd(context, base, listener);
        // This subclass also drops the stored container when the ad closes, so a later show must
        // supply a new one.
        final IAdListener.SplashListener adListener = new SplashMediationListener(base, listener) {
            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
                super.onClose(adProviderType, adInfo);
                mContainer = null;
            }
        };
        // The identity hashes let this param and listener be matched with the show log lines.
        LogUtil.iP_debug(mPlacementId, () -> "SplashMediationManager loadSplash param:" + System.identityHashCode(base) + " SplashMediationManager:" + System.identityHashCode(adListener));
        JalnoRenAd.getInstance().loadSplash(context, (AdParam.Splash) base, adListener);
    }

    @Override
    protected boolean isLoaded(AdParam.Splash adParam) {
        return JalnoRenAd.getInstance().isSplashLoaded(mApplicationContext, adParam);
    }

    /**
     * Container from the latest public show, read by the protected show.
     */
    private ViewGroup mContainer;

    public boolean show(Activity activity, ViewGroup container, SplashAdEventListener sdkEventListener) {
        LogUtil.iP_debug(mPlacementId, () -> "SplashMediationManager adEventListener " + System.identityHashCode(sdkEventListener) + " SplashMediationManager:" + System.identityHashCode(this));
        mContainer = container;
        // Stored first because the container is not passed to the base show.
        return super.show(activity, sdkEventListener);
    }

    @Override
    protected boolean show(Activity activity, AdParam.Splash adParam, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        // A null container fails only when a bean exists and its provider is not WEMEDIA. For
        // example, a WEMEDIA bean, or no bean at all, continues without a container.
        if (mContainer == null && (adNativeBean != null && !AdProviderType.WEMEDIA.equals(adNativeBean.getAdProviderType()))) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mLastContainer is null");
            return false;
        }
        // When no container is stored, the param keeps whatever container it already had.
        if (adParam != null && mContainer != null) {
            adParam.setContainer(mContainer);
        }
        // Attaching the caller's listener here lets the SDK listener forward show, click, skip and
        // close events to it.
        IAdListener.SplashListener adListener = JalnoRenAd.getInstance().getSplashListener(adParam);
        if (adListener != null && adEventListener != null) {
            adListener.setAdEventListener(adEventListener);
        }
        return JalnoRenAd.getInstance().showSplash(activity, adParam, adEventListener, adNativeBean);
    }

    @Override
    public void destroy(Context context, AdParam.Splash adParam) {
        // Destroy and close both clear the container from the param and this manager, so a closed
        // ad's view is not reused.
        JalnoRenAd.getInstance().destroySplash(context, adParam);
        if (adParam != null) {
            adParam.setContainer(null);
        }
        mContainer = null;
    }

    @Override
    protected void close(Context context, AdParam.Splash adParam) {
        JalnoRenAd.getInstance().closeSplash(context, adParam);
        if (adParam != null) {
            adParam.setContainer(null);
        }
        mContainer = null;
    }

    /**
     * 超时，标记已返回结果并上报加载失败
     */
    public void callbackTimeout() {
        LogUtil.iP(mPlacementId, "SDK", () -> "callbackTimeout");
        // Marks the run as timed out and answered before reporting. The tracking info is built
        // from this request's id, placement, unit and hierarchy level, and reported with code 301.
        mHasTotalTimeout = true;
        mHasReturnResult = true;
        AdEventManager.onSdkLoadFail(TrackingInfoUtil.initTrackingInfo(mRequestId, mPlacementId, mAdPlacement, null, mAdUnitString, mCurrentHierarchyLevel, mIsRefresh, 0, null),
                ErrorCode.getErrorCode("301"));
    }

    /**
     * Bridges SDK splash callbacks to mediation. Load results go to loadListener, and display
     * events go to mAdEventListener. That field stays null until setAdEventListener is called, so
     * display events before then are dropped.
     */
    static class SplashMediationListener implements IAdListener.SplashListener {
        private SplashAdEventListener mAdEventListener;
        private AdParam.Base param;
        private BaseMediationManager<AdParam.Splash>.LoadListener loadListener;

        public SplashMediationListener(AdParam.Base param, BaseMediationManager<AdParam.Splash>.LoadListener loadListener) {
            this.param = param;
            this.loadListener = loadListener;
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
        }

        @Override
        public void onFail(AdProviderType adProviderType, int code, String message) {
            // LoadListener onRequestFail
        }

        @Override
        public void onFailAll(int code, String message) {
            // LoadListener onRequestFail
        }

        @Override
        public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
            if (loadListener != null) {
                // Hands the loaded beans, together with the original param, to the base listener.
                List<AdNativeBean> list = adInfo.getAdNativeBeanListForLoad();
                loadListener.onLoad(param, list);
            }
        }

        @Override
        public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int code, String message) {
            if (mAdEventListener != null) {
                // A render failure is reported to the event listener as code 312, wrapping the SDK
                // code and message.
                mAdEventListener.onRenderFail(adInfo, ErrorCode.getErrorCode("312", String.valueOf(code), message));
            }
        }

        @Override
        public void onRequest(AdProviderType adProviderType) {
        }

        @Override
        public void onRequestFail(AdProviderType adProviderType, int code, String message) {
            if (loadListener != null) {
                // Request failures reach the base listener only here, wrapped as code 501 with the
                // SDK code and message.
                loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(code), message));
            }
        }

        @Override
        public void onShow(AdProviderType adProviderType, BAdInfo adInfo) {
            LogUtil.iP_debug(param.getPlacementId(), () -> "SplashMediationManager loadAd onShow:" + System.identityHashCode(mAdEventListener));
            if (mAdEventListener != null) {
                mAdEventListener.onShow(adInfo);
            }
        }

        @Override
        public void onSkip(AdProviderType adProviderType, BAdInfo adInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onSkip(adInfo);
            }
        }

        @Override
        public void onTimeOver(AdProviderType adProviderType, BAdInfo adInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onTimeOver(adInfo);
            }
        }

        @Override
        public void setAdEventListener(BaseAdEventListener adEventListener) {
            // The cast requires a SplashAdEventListener; any other BaseAdEventListener throws
            // ClassCastException.
            mAdEventListener = (SplashAdEventListener) adEventListener;
        }
    }

}
