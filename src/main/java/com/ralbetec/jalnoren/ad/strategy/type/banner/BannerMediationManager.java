/*
 * Bridges banner mediation to the JalnoRenAd core. loadAd wraps the caller's LoadListener in a
 * BannerMediationListener, which turns core load results and failures into LoadListener calls and
 * clears the stored container on close. The public show stores the target container and then
 * defers to the base show. The protected show override attaches that container to the AdParam,
 * rebinds the event listener on the core's banner listener, and asks the core to display. close,
 * destroy and the close callback all reset the container, so a parent view is not carried over to
 * a later show.
 */
package com.ralbetec.jalnoren.ad.strategy.type.banner;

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
 * Banner广告层级管理器
 */

public class BannerMediationManager extends BaseMediationManager<AdParam.Banner> {

    /**
     * Parent view from the most recent public show call; it is null again after close, destroy or
     * an onClose callback.
     */
    private ViewGroup mContainer;

    public BannerMediationManager(Context context) {
        super(AdParam.Banner.class, context);
    }

    @Override
    public void loadAd(Context context, AdParam.Base adParam, LoadListener loadListener) {
        super.loadAd(context, adParam, loadListener);
        // BannerMediationListener is static and cannot reach mContainer. This anonymous subclass
        // is an inner class, so it can clear the container once the base close forwarding has run.
        BannerMediationListener listener = new BannerMediationListener(adParam, loadListener) {
            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
                super.onClose(adProviderType, bAdInfo);
                mContainer = null;
            }
        };
        // The cast assumes adParam is an AdParam.Banner; any other subtype throws
        // ClassCastException here.
        JalnoRenAd.getInstance().loadBanner(context, (AdParam.Banner) adParam, listener);
    }

    @Override
    protected boolean isLoaded(AdParam.Banner adParam) {
        // Checks against the application context kept by the base class, not a caller-supplied
        // one.
        return JalnoRenAd.getInstance().isBannerLoaded(mApplicationContext, adParam);
    }

    @Override
    protected void close(Context context, AdParam.Banner adParam) {
        JalnoRenAd.getInstance().closeBanner(context, adParam);
        // The container reference on the param is dropped only after the core has closed the
        // banner.
        if (null != adParam) {
            adParam.setContainer(null);
        }
        mContainer = null;
    }

    @Override
    public void destroy(Context context, AdParam.Banner adParam) {
        JalnoRenAd.getInstance().destroyBanner(context, adParam);
        if (null != adParam) {
            adParam.setContainer(null);
        }
        mContainer = null;
    }

    /**
     * 展示banner广告
     *
     * @param activity 上下文 context
     * @param parent   要展示到的父容器
     */
    public boolean show(Activity activity, ViewGroup parent, BannerAdEventListener adEventListener) {
        // Stored before super.show so the protected override below can read it during the same
        // call.
        mContainer = parent;
        return super.show(activity, adEventListener);
    }

    @Override
    protected boolean show(Activity activity, final AdParam.Banner adParam, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // A missing container fails only when an ad bean is present and its provider is not
        // WEMEDIA. For example, a null parent with a WEMEDIA bean, or with a null bean, goes on to
        // the core show with no container set.
        if (mContainer == null && adNativeBean != null && !AdProviderType.WEMEDIA.equals(adNativeBean.getAdProviderType())) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mLastContainer is null");
            return false;
        }
        // The container is copied onto the param only when both exist, so a null container never
        // overwrites one already on the param.
        if (adParam != null && mContainer != null) {
            adParam.setContainer(mContainer);
        }
        // The event listener is rebound on each show so that show, click, close and render-fail
        // callbacks reach the current caller.
        IAdListener.BannerListener bannerListener = JalnoRenAd.getInstance().getBannerListener(adParam);
        if (bannerListener != null && baseAdEventListener != null) {
            bannerListener.setAdEventListener(baseAdEventListener);
        }
        return JalnoRenAd.getInstance().showBanner(activity, adParam, baseAdEventListener, adNativeBean);
    }

    /**
     * Adapts the core's banner callbacks into the mediation LoadListener for load results and into
     * the BannerAdEventListener for display events.
     */
    static class BannerMediationListener implements IAdListener.BannerListener {
        private AdParam.Base param;
        private BannerAdEventListener mAdEventListener;
        private BaseMediationManager<AdParam.Banner>.LoadListener loadListener;

        public BannerMediationListener(AdParam.Base param, BaseMediationManager<AdParam.Banner>.LoadListener loadListener) {
            this.param = param;
            this.loadListener = loadListener;
        }

        @Override
        public void setAdEventListener(BaseAdEventListener baseAdEventListener) {
            // The cast means any listener passed here must be a BannerAdEventListener, or a
            // ClassCastException is thrown.
            mAdEventListener = (BannerAdEventListener) baseAdEventListener;
        }


        @Override
        public void onRequest(AdProviderType adProviderType) {
        }

        @Override
        public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
            // A load with null adInfo is dropped without calling the load listener. Otherwise the
            // original param is reported with the beans prepared for loading.
            if (loadListener != null && adInfo != null) {
                List<AdNativeBean> list = adInfo.getAdNativeBeanListForLoad();
                loadListener.onLoad(param, list);
            }
        }

        @Override
        public void onRequestFail(AdProviderType adProviderType, final int i, final String msg) {
            if (loadListener != null) {
                // Request failures are reported as code "501" combined with the provider's numeric
                // code and message.
                loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(i), msg));
            }
        }

        @Override
        public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int i, String msg) {
            if (mAdEventListener != null) {
                // Render failures use code "312" and go to the event listener, not the load
                // listener, so they arrive only after setAdEventListener has been called.
                mAdEventListener.onRenderFail(adInfo, ErrorCode.getErrorCode("312", String.valueOf(i), msg));
            }
        }

        @Override
        public void onFail(AdProviderType adProviderType, int i, String msg) {

        }

        @Override
        public void onFailAll(final int code, final String msg) {

        }

        @Override
        public void onShow(AdProviderType adProviderType, BAdInfo adInfo) {
            // Display events are delivered only once show has bound an event listener; before that
            // they are ignored.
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
            // Forwards the close event. The subclass created in loadAd additionally clears the
            // manager's container after this call.
            if (mAdEventListener != null) {
                mAdEventListener.onClose(adInfo);
            }
        }
    }
}
