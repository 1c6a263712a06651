/*
 * Holds the per-format load settings that JalnoRenAd and the network helpers read. Base carries
 * what every unit needs: network, app and unit ids, price and format. Each subclass adds one
 * format's own settings, and the class alone picks the load path in JalnoRenAd. A param is copied
 * with clone, which is shallow, so a copy shares lists, views and maps with the param it came
 * from. The transient fields hold runtime objects (links, containers, views, limits) that
 * serializers honouring the keyword leave out.
 */
package com.ralbetec.jalnoren.ad.core;

import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.bean.AdFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The load parameters of each ad format. The strategy clones a format's param for each unit it
 * tries and fills in that unit's network, ids and price.
 */
public class AdParam {

    /**
     * Settings every format shares. Base is Cloneable but not Serializable, so the transient
     * keyword here only matters to serializers that honour it; clone copies every field, transient
     * ones too.
     */
    public static class Base implements Cloneable {
        private transient List<Base> destParamList;
        /**
         * Both links are plain references that clone copies as they are. A fresh copy therefore
         * points at the same parent and the same copy list as its source until the caller resets
         * them, and setBaseNativeViewMap on it reaches the source's copies too.
         */
        private transient Base parentParam;
        private boolean preLoadNextApiPriority;
        private boolean preLoadNext;
        private boolean showLogo;
        /**
         * JalnoRenAd looks up the network adapter by this value, both to make the helper and to
         * check the init state; isPriceC2SMode reads it too.
         */
        private AdProviderType adProviderType;
        /**
         * JalnoRenAd's load asks the adapter whether it was initialised for this id, and starts it
         * with this id first when it wasn't.
         */
        private String appId;
        private String appKey;
        private String adUnitId;
        private int triggerType;
        private List<String> templateIdList;
        private String placementId;
        private int hybridType;
        /**
         * A client-side bid reads this as JSON of an AdPlacement.AdUnit and takes that unit's
         * price, but only when reservePrice is null.
         */
        private String ownData;
        /**
         * Kept as text and parsed as a double by the client-side bid. An empty or non-numeric
         * value bids 0 and does not fall back to ownData.
         */
        private String reservePrice;
        private boolean independentC2S;
        /**
         * -1 means unset. getAdFormat then works the format out from the param itself; any value
         * of 0 or above is returned as it is.
         */
        private int adFormat = -1;

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Object.clone makes a shallow copy: lists, the view map, containers and the parent
            // and copy links are shared, so changing a copy's list in place changes the
            // original's. Base implements Cloneable, so this never throws here, but callers still
            // have to handle the declared exception.
            return super.clone();
        }

        public List<Base> getDestParamList() {
            return destParamList;
        }

        public void setDestParamList(List<Base> destParamList) {
            this.destParamList = destParamList;
        }

        public Base getParentParam() {
            return parentParam;
        }

        public void setParentParam(Base parentParam) {
            this.parentParam = parentParam;
        }

        /** True once the app itself set preLoadNext, so the placement's config does not override it. */
        public boolean isPreLoadNextApiPriority() {
            return preLoadNextApiPriority;
        }

        public boolean isPreLoadNext() {
            return preLoadNext;
        }

        public void setPreLoadNext(boolean preLoadNext) {
            this.preLoadNext = preLoadNext;
        }

        public boolean isShowLogo() {
            return showLogo;
        }

        public void setShowLogo(boolean showLogo) {
            this.showLogo = showLogo;
        }

        public AdProviderType getAdProviderType() {
            return adProviderType;
        }

        public void setAdProviderType(AdProviderType adProviderType) {
            this.adProviderType = adProviderType;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public int getTriggerType() {
            return triggerType;
        }

        public void setTriggerType(int triggerType) {
            this.triggerType = triggerType;
        }

        public List<String> getTemplateIdList() {
            return templateIdList;
        }

        public void setTemplateIdList(List<String> templateIdList) {
            this.templateIdList = templateIdList;
        }

        public String getPlacementId() {
            return placementId;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public int getHybridType() {
            return hybridType;
        }

        public void setHybridType(int hybridType) {
            this.hybridType = hybridType;
        }

        public String getOwnData() {
            return ownData;
        }

        public void setOwnData(String ownData) {
            this.ownData = ownData;
        }

        public String getReservePrice() {
            return reservePrice;
        }

        public void setReservePrice(String reservePrice) {
            this.reservePrice = reservePrice;
        }

        /** A client-side price is asked for when the unit's network supports it. */
        public boolean isPriceC2SMode() {
            // Only CSJ, GDT and MANGGUO units answer true; a param with no network set answers
            // false.
            return AdProviderType.supportPriceC2SMode(adProviderType);
        }

        public boolean isIndependentC2S() {
            return independentC2S;
        }

        public void setIndependentC2S(boolean independentC2S) {
            this.independentC2S = independentC2S;
        }

        /** The format this param stands for; a native param wrapping another format keeps that one. */
        public int getAdFormat() {
            // Example: after setAdFormat(2) this returns 2 whatever the class is; left at -1, the
            // answer comes from AdFormat.getAdFormat.
            return adFormat >= 0 ? adFormat : AdFormat.getAdFormat(this);
        }

        public void setAdFormat(int adFormat) {
            this.adFormat = adFormat;
        }
    }

    public static class Banner extends Base {
        private boolean refresh;
        /**
         * showBanner places the ad in this container, so it has to be set before the show.
         */
        private transient ViewGroup container;
        private int specialWidth = 320;
        private int specialHeight = 50;

        public boolean isRefresh() {
            return refresh;
        }

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }

        public ViewGroup getContainer() {
            return container;
        }

        public void setContainer(ViewGroup container) {
            this.container = container;
        }

        public int getSpecialWidth() {
            return specialWidth;
        }

        public void setSpecialWidth(int specialWidth) {
            this.specialWidth = specialWidth;
        }

        public int getSpecialHeight() {
            return specialHeight;
        }

        public void setSpecialHeight(int specialHeight) {
            this.specialHeight = specialHeight;
        }
    }

    /** A format that a native rendering may let take a click anywhere on it (interstitial, splash, video patch). */
    public static class FullScreen extends Base {
        private boolean huaweiNativeFullScreenClick;

        public void setHuaweiNativeFullScreenClick(boolean huaweiNativeFullScreenClick) {
            this.huaweiNativeFullScreenClick = huaweiNativeFullScreenClick;
        }
    }

    /**
     * timeOut starts at 0 when the app doesn't set it.
     */
    public static class Interstitial extends FullScreen {
        private int timeOut;
        private boolean autoClose;

        public int getTimeOut() {
            return timeOut;
        }

        public void setTimeOut(int timeOut) {
            this.timeOut = timeOut;
        }

        public boolean isAutoClose() {
            return autoClose;
        }

        public void setAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
        }
    }

    /** A format shown in the app's container (splash, video patch). */
    public static class InContainer extends FullScreen {
        /**
         * showSplash and showVideoPatch place the ad in this container, so it has to be set before
         * the show; clones share the same view.
         */
        private transient ViewGroup container;

        public ViewGroup getContainer() {
            return container;
        }

        public void setContainer(ViewGroup container) {
            this.container = container;
        }
    }

    public static class Splash extends InContainer {
        /**
         * Starts at 5000 unless set, unlike the interstitial's timeOut, which starts at 0.
         */
        private int timeOut = 5000;

        public int getTimeOut() {
            return timeOut;
        }

        public void setTimeOut(int timeOut) {
            this.timeOut = timeOut;
        }
    }

    /**
     * All show times start at 0 and all skip and mute flags start false until the app sets them.
     */
    public static class VideoPatch extends InContainer {
        private int picShowTime;
        private boolean picIsSkip;
        private int videoShowTime;
        private boolean videoIsSkip;
        private boolean mute;
        private int skipShowTime;

        public int getPicShowTime() {
            return picShowTime;
        }

        public void setPicShowTime(int picShowTime) {
            this.picShowTime = picShowTime;
        }

        public boolean isPicIsSkip() {
            return picIsSkip;
        }

        public void setPicIsSkip(boolean picIsSkip) {
            this.picIsSkip = picIsSkip;
        }

        public int getVideoShowTime() {
            return videoShowTime;
        }

        public void setVideoShowTime(int videoShowTime) {
            this.videoShowTime = videoShowTime;
        }

        public boolean isVideoIsSkip() {
            return videoIsSkip;
        }

        public void setVideoIsSkip(boolean videoIsSkip) {
            this.videoIsSkip = videoIsSkip;
        }

        public boolean isMute() {
            return mute;
        }

        public void setMute(boolean mute) {
            this.mute = mute;
        }

        public int getSkipShowTime() {
            return skipShowTime;
        }

        public void setSkipShowTime(int skipShowTime) {
            this.skipShowTime = skipShowTime;
        }
    }

    public static class Native extends Base {
        /**
         * Not transient, so a serializer that skips transient fields still writes it; clones share
         * the same object.
         */
        private WeMediaAdParam weMediaAdParam;
        /**
         * Keyed by network, so one param can carry a view for every network its copies may load
         * from.
         */
        private transient HashMap<AdProviderType, BaseNativeView> baseNativeViewMap;

        public Native() {
        }

        public WeMediaAdParam getWeMediaAdParam() {
            return weMediaAdParam;
        }

        public void setWeMediaAdParam(WeMediaAdParam weMediaAdParam) {
            this.weMediaAdParam = weMediaAdParam;
        }

        /** The app's own view for each network's native ads. */
        public HashMap<AdProviderType, BaseNativeView> getBaseNativeViewMap() {
            return baseNativeViewMap;
        }

        /** Set after a load too (at show time): the copies the load made of this param follow. */
        public void setBaseNativeViewMap(HashMap<AdProviderType, BaseNativeView> baseNativeViewMap) {
            this.baseNativeViewMap = baseNativeViewMap;
            // Hands the same map to every Native copy, and each copy passes it on to its own
            // copies, so the whole tree made from this param gets it. Copies of other classes are
            // skipped, and a null list counts as no copies.
            for (Base dest : getDestParamList() == null ? new ArrayList<Base>() : getDestParamList()) {
                if (dest instanceof Native) {
                    ((Native) dest).setBaseNativeViewMap(baseNativeViewMap);
                }
            }
        }

        private boolean disableOwnAudioAutoPlay;
        private boolean forcePreloadResReady;
        private boolean preloadRes;
        /**
         * Transient like the view map: clones share it, and serializers that skip transient fields
         * leave it out.
         */
        private transient INativeElementLimit nativeElementLimit;

        /** Own ads do not start their audio by themselves. */
        public boolean isDisableOwnAudioAutoPlay() {
            return disableOwnAudioAutoPlay;
        }

        public void setDisableOwnAudioAutoPlay(boolean disableOwnAudioAutoPlay) {
            this.disableOwnAudioAutoPlay = disableOwnAudioAutoPlay;
        }

        /** The ad counts as loaded only when its images are downloaded. */
        public boolean isForcePreloadResReady() {
            return forcePreloadResReady;
        }

        public void setForcePreloadResReady(boolean forcePreloadResReady) {
            this.forcePreloadResReady = forcePreloadResReady;
        }

        /** The ad's images are downloaded with the ad. */
        public boolean isPreloadRes() {
            return preloadRes;
        }

        public void setPreloadRes(boolean preloadRes) {
            this.preloadRes = preloadRes;
        }

        /** Which ads the place can render (by their material elements). */
        public INativeElementLimit getNativeElementLimit() {
            return nativeElementLimit;
        }

        public void setNativeElementLimit(INativeElementLimit nativeElementLimit) {
            this.nativeElementLimit = nativeElementLimit;
        }
    }

    public static class NativeExpress extends Base {
        public NativeExpress() {
        }
    }

    /**
     * Has no fields; the class alone picks the reward-video path in JalnoRenAd, including the
     * listener type a client-side bid uses.
     */
    public static class RewardVideo extends Base {
    }

    /**
     * JalnoRenAd's full-video load fails with NO_ADAPTER for this class.
     */
    public static class FullVideo extends Base {
    }

    /**
     * JalnoRenAd's floating-banner load fails with NO_ADAPTER for this class.
     */
    public static class FloatingBanner extends Base {
    }
}
