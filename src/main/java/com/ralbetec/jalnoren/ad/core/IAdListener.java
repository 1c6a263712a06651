/*
 * Defines the callback layers a network helper drives: request and failure first, then show, click
 * and close, then load with the ads. Formats that show their loaded material in place report
 * onLoad with a BAdInfo. Reward and full videos report onLoad with only the network, and add
 * cached, complete and skip events. In a client-side bid, JalnoRenAd answers these through a
 * proxy, where any onLoad overload counts as a fill and onRequestFail as a failure.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * What a network helper reports for each format. The strategy's mediation managers implement
 * these and hand the show/click/close events on to the app's event listener.
 */
public interface IAdListener {

    /** Request and failure callbacks every listener has, the bidding one included. */
    interface IRequestListener {
        void onRequest(AdProviderType adProviderType);

        void onRequestFail(AdProviderType adProviderType, int code, String msg);

        void onFail(AdProviderType adProviderType, int code, String msg);

        void onFailAll(int code, String msg);

        void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int code, String msg);
    }

    /** Callbacks of a shown ad. */
    interface IEventListener extends IRequestListener {
        void setAdEventListener(BaseAdEventListener adEventListener);

        void onShow(AdProviderType adProviderType, BAdInfo adInfo);

        void onClick(AdProviderType adProviderType, BAdInfo adInfo);

        void onClose(AdProviderType adProviderType, BAdInfo adInfo);
    }

    /** Formats whose load hands on the loaded ads. */
    interface ILoadInfoListener extends IEventListener {
        void onLoad(AdProviderType adProviderType, BAdInfo adInfo);
    }

    interface BannerListener extends ILoadInfoListener {
    }

    interface InterstitialListener extends ILoadInfoListener {
    }

    interface FloatingBannerListener extends ILoadInfoListener {
    }

    interface NativeListener extends ILoadInfoListener {
        /**
         * A bid's proxy answers this with its param's getAdFormat, so a native listener can stand
         * for a wrapped format.
         */
        int getAdFormat();
    }

    interface SplashListener extends ILoadInfoListener {
        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);

        void onTimeOver(AdProviderType adProviderType, BAdInfo adInfo);
    }

    interface VideoPatchListener extends ILoadInfoListener {
        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);
    }

    interface RewardVideoListener extends IEventListener {
        void onLoad(AdProviderType adProviderType);

        void onVideoCached(AdProviderType adProviderType, BAdInfo adInfo);

        void onVideoComplete(AdProviderType adProviderType, BAdInfo adInfo);

        void onReward(AdProviderType adProviderType, BAdInfo adInfo);

        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);
    }

    interface FullVideoListener extends IEventListener {
        void onLoad(AdProviderType adProviderType);

        void onSkip(AdProviderType adProviderType, BAdInfo adInfo);

        void onVideoCached(AdProviderType adProviderType, BAdInfo adInfo);
    }

    /** A client-side bid's answer. */
    interface IBiddingListener extends IRequestListener {
        /**
         * JalnoRenAd calls this at most once per bid through C2sBidLoader, after freeing the bid's
         * helper.
         */
        void onC2SBidResult(BiddingResult result);
    }
}
