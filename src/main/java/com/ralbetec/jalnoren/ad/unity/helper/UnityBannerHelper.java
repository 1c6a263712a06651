/*
 * Wraps a Unity banner for the shared banner helper flow: load checks the context and ad unit id,
 * builds a new BannerView, and turns its listener events into the base class's request, load,
 * show, click and failure callbacks. The view and the isLoaded flag are the state shared by the
 * methods: load creates the view and clears the flag, the platform load event sets it, show
 * attaches the view to the given container and clears the flag again, and destroyAd releases the
 * view. A shown banner therefore needs another load before it can be shown again.
 */
package com.ralbetec.jalnoren.ad.unity.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * 横幅广告帮助类<br>
 */
public class UnityBannerHelper extends BaseBannerHelper {
    /**
     * Null until the first load and again after destroyAd. A new view replaces it on each load,
     * and show attaches it to a container.
     */
    private BannerView bannerView;
    /**
     * True only between the platform load event and the next show, load or destroyAd.
     */
    private boolean isLoaded;

    public UnityBannerHelper(Context context) {
        super(context);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        isLoaded = false;
        if (bannerView != null) {
            // The listener is cleared before destroy so that the discarded view no longer calls
            // back into this helper.
            bannerView.setListener(null);
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public boolean isLoaded() {
        // Both conditions must hold, so after destroyAd this returns false even though the view
        // could have fired a late load event.
        return isLoaded && bannerView != null;
    }

    @Override
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        super.load(context, param, listener);
        // BannerView is built from an Activity, so any other context, such as an application
        // context, fails at once with NEED_ACTIVITY and never reaches callbackRequest.
        if (!(context instanceof Activity)) {
            //请求失败：Activity为空，请使用Activity
            callbackRequestFail(param, listener, CoreErrorCode.NEED_ACTIVITY);
            return;
        }
        String adUnitId = param.getAdUnitId();
        // Only null is rejected here; an empty id is passed on to the platform.
        if (adUnitId == null) {
            //请求失败：adUnitId为空
            callbackRequestFail(param, listener, CoreErrorCode.NO_UNIT_ID);
            return;
        }
        isLoaded = false;
        //请求广告
        callbackRequest(param, listener);
        // The size comes straight from the param's special width and height.
        bannerView = new BannerView((Activity) context, adUnitId, new UnityBannerSize(param.getSpecialWidth(), param.getSpecialHeight()));
        bannerView.setListener(new BannerView.IListener() {
            // The flag is set before the load callback, so a listener that checks isLoaded inside
            // that callback sees true.
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
                //平台：加载成功
                isLoaded = true;
                //广告加载成功
                callbackBannerLoad(mParam, mListener);
            }

            @Override
            public void onBannerShown(BannerView bannerAdView) {
                //横幅广告展示
                callbackBannerShow(mParam, mListener);
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {
                //横幅广告点击
                callbackBannerClick(mParam, listener);
            }

            // The error code reported is the enum constant's position, so the first constant is
            // reported as 0.
            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo bannerErrorInfo) {
                //广告请求失败
                callbackRequestFail(mParam, mListener, bannerErrorInfo.errorCode.ordinal(), bannerErrorInfo.errorMessage);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerAdView) {
            }
        });
        //加载广告
        bannerView.load();
    }

    @Override
    public boolean show(Activity activity, ViewGroup bannerLayout, AdNativeBean adNativeBean) {
        // When the limit check stops the show, nothing is attached and isLoaded keeps its value.
        if (checkShowLimitWithContainer(activity, mParam, mListener, bannerLayout, adNativeBean)) {
            return false;
        }
        //显示广告
        try {
            if (bannerLayout != null) {
                bannerLayout.removeAllViews();
                bannerLayout.addView(bannerView);
                // The show callback is posted 200 ms after the view is added, on the UI thread.
                ThreadHelper.postUiThread(() -> {
                    //横幅广告展示
                    callbackBannerShow(mParam, mListener);
                }, 200L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when the container is null or addView threw, so the banner is treated as
        // used either way.
        isLoaded = false;
        return true;
    }
}
