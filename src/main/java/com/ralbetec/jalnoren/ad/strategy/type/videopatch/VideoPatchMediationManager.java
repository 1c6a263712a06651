/*
 * Connects video-patch ads to the generic mediation base class by delegating load, show, close,
 * destroy and loaded checks to the JalnoRenAd singleton. The public show stores the caller's
 * container in mContainer. The protected show then copies it onto the ad param before showing.
 * close, destroy and the ad's onClose callback each clear the container again.
 * VideoPatchMediationListener sends load results to the base LoadListener, and sends playback
 * events to whichever event listener the protected show attaches to the param's registered
 * listener.
 */
package com.ralbetec.jalnoren.ad.strategy.type.videopatch;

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

public class VideoPatchMediationManager extends BaseMediationManager<AdParam.VideoPatch> {

    /**
     * Holds the container between the public show and the protected show; it is null before any
     * show and after close, destroy or the ad's onClose.
     */
    private ViewGroup mContainer;

    public VideoPatchMediationManager(Context context) {
        super(AdParam.VideoPatch.class, context);
    }

    @Override
    protected void close(Context context, AdParam.VideoPatch param) {
        JalnoRenAd.getInstance().closeVideoPatch(context, param);
        if (param != null) {
            // Clearing the container on both the param and this manager means a later show must
            // supply a new container.
            param.setContainer(null);
        }
        mContainer = null;
    }

    @Override
    public void destroy(Context context, AdParam.VideoPatch param) {
        JalnoRenAd.getInstance().destroyVideoPatch(context, param);
        if (param != null) {
            param.setContainer(null);
        }
        mContainer = null;
    }

    @Override
    protected boolean isLoaded(AdParam.VideoPatch param) {
        // Uses the base class's application context, not a caller-supplied one.
        return JalnoRenAd.getInstance().isVideoPatchLoaded(mApplicationContext, param);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        // The base class runs its own load handling first; only then is the SDK load started.
        super.loadAd(context, param, loadListener);

        VideoPatchMediationListener mediationListener = new VideoPatchMediationListener(param, loadListener) {
            @Override
            public void onClose(AdProviderType providerType, BAdInfo baseAdInfo) {
                // Forwarding to the listener's own onClose comes first, so the caller's event
                // listener still gets the close before the stored container is dropped.
                super.onClose(providerType, baseAdInfo);
                //关闭的时候，清楚这个container
                mContainer = null;
            }
        };
        // The cast requires the base param passed in to be a VideoPatch instance.
        JalnoRenAd.getInstance().loadVideoPatch(context, (AdParam.VideoPatch) param, mediationListener);
    }

    public boolean show(Activity activity, ViewGroup mContainer, VideoPatchAdEventListener eventListener) {
        // The parameter shadows the field, so this. is needed. The container is stored here
        // because the protected show overload reads it from the field rather than from an
        // argument.
        this.mContainer = mContainer;
        return super.show(activity, eventListener);
    }

    @Override
    protected boolean show(Activity activity, AdParam.VideoPatch param, BaseAdEventListener listener, AdNativeBean adNativeBean) {

        // A missing container only blocks the show when a bean is present and its provider is not
        // WEMEDIA. Example: mContainer null with a WEMEDIA bean, or with a null bean, continues to
        // the SDK. With any other provider bean it returns false.
        if (mContainer == null && adNativeBean != null && !AdProviderType.WEMEDIA.equals(adNativeBean.getAdProviderType())) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mLastContainer is null");
            return false;
        }
        if (param != null && mContainer != null) {
            param.setContainer(mContainer);
        }
        // The event listener is attached to the listener registered for this param, so the click,
        // show, skip, close and render-fail callbacks reach it.
        IAdListener.VideoPatchListener baseListener = JalnoRenAd.getInstance().getVideoPatchListener(param);
        if (baseListener != null && listener != null) {
            baseListener.setAdEventListener(listener);
        }
        return JalnoRenAd.getInstance().showVideoPatch(activity, param, listener, adNativeBean);
    }

    /**
     * Load-phase callbacks go to loadListener. Display callbacks go to mAdEventListener, which
     * stays null until setAdEventListener is called, and events arriving before then are dropped.
     */
    static class VideoPatchMediationListener implements IAdListener.VideoPatchListener {

        private AdParam.Base param;
        private BaseMediationManager<AdParam.VideoPatch>.LoadListener loadListener;
        private VideoPatchAdEventListener mAdEventListener;

        public VideoPatchMediationListener(AdParam.Base baseParam, BaseMediationManager<AdParam.VideoPatch>.LoadListener loadListener) {
            this.param = baseParam;
            this.loadListener = loadListener;
        }

        @Override
        public void onClick(AdProviderType providerType, BAdInfo baseAdInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onClick(baseAdInfo);
            }
        }

        @Override
        public void onClose(AdProviderType providerType, BAdInfo baseAdInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onClose(baseAdInfo);
            }
        }

        @Override
        public void onFail(AdProviderType providerType, int errorCode, String errorMsg) {

        }

        @Override
        public void onFailAll(int errorCode, String errorMsg) {

        }

        @Override
        public void onLoad(AdProviderType providerType, BAdInfo baseAdInfo) {
            if (loadListener != null) {
                // baseAdInfo must be non-null here. The loaded beans are reported together with
                // the param this listener was created for.
                List<AdNativeBean> adNativeBeans = baseAdInfo.getAdNativeBeanListForLoad();
                loadListener.onLoad(param,adNativeBeans);
            }
        }

        @Override
        public void onRequest(AdProviderType providerType) {

        }

        @Override
        public void onRenderFail(AdProviderType type, BAdInfo baseAdInfo, int code, String errorMsg) {
            if (mAdEventListener != null) {
                // The provider's numeric code is converted to a string and combined with the "312"
                // category through ErrorCode; request failures below use "501".
                mAdEventListener.onRenderFail(baseAdInfo, ErrorCode.getErrorCode("312", String.valueOf(code), errorMsg));
            }
        }

        @Override
        public void onRequestFail(AdProviderType providerType, int errorCode, String errorMsg) {
            if (loadListener != null) {
                loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(errorCode), errorMsg));
            }
        }

        @Override
        public void onShow(AdProviderType providerType, BAdInfo baseAdInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onShow(baseAdInfo);
            }
        }

        @Override
        public void onSkip(AdProviderType providerType, BAdInfo baseAdInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onSkip(baseAdInfo);
            }
        }

        @Override
        public void setAdEventListener(BaseAdEventListener baseEventListener) {
            // The cast throws ClassCastException for any event listener that is not a
            // VideoPatchAdEventListener; null is stored as-is.
            this.mAdEventListener = (VideoPatchAdEventListener) baseEventListener;
        }
    }

}
