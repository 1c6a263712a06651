/*
 * A plain holder of the host app's settings and callbacks: nothing is checked, derived or copied
 * on set, and each plain getter returns what its setter stored or the field's default. Booleans
 * start false, numbers zero and references null, except age at -1 and placementDescMap as an empty
 * map. The nested interfaces are what the app implements for clicks, OAID, body encryption and the
 * recommend provider, and the nested beans carry deep links and recommend places.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host app's settings and callbacks for the ad SDK, handed to it once at init.
 */
public class AdConfig {
    /**
     * Each flag stays false until its setter runs.
     */
    private boolean debug;
    private boolean serverDebug;
    private boolean demoMode;
    private boolean limitThirdAd;
    private boolean useDemoIdForApp;
    private boolean disableWeMediaPersonalData;
    private boolean collectInstalledAppsEnabled;
    private boolean screenVertical;
    private boolean enableOwnStat;
    private boolean disableThreadHandler;
    private boolean disableShowNativeTimeout;
    /**
     * Starts at -1 rather than 0, so an unset age differs from a set age of 0.
     */
    private int age = -1;
    /**
     * businessId is a long and productId an int; neither is checked, so an unset one reads 0.
     */
    private long businessId;
    private int productId;
    private String channel;
    private String headInDemoMode;
    private String unityAdsGameId;
    /**
     * Starts empty so getPlacementDesc works before any map is set.
     */
    private Map<String, String> placementDescMap = new HashMap<>();
    /**
     * Every callback stays null until set; nothing in this class calls them.
     */
    private IApiClickCallBack apiClickCallBack;
    private IOaidCallBack oaidCallBack;
    private INetCallBack netCallBack;
    private IAnalyticsEventRecorder analyticsEventRecorder;
    private IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder;
    private IWeMediaCallBack weMediaCallBack;
    private WeMediaConfig weMediaConfig;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isServerDebug() {
        return serverDebug;
    }

    public void setServerDebug(boolean serverDebug) {
        this.serverDebug = serverDebug;
    }

    public boolean isDemoMode() {
        return demoMode;
    }

    public void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
    }

    public boolean isLimitThirdAd() {
        return limitThirdAd;
    }

    public void setLimitThirdAd(boolean limitThirdAd) {
        this.limitThirdAd = limitThirdAd;
    }

    public boolean isUseDemoIdForApp() {
        return useDemoIdForApp;
    }

    /**
     * Reads the same field as isUseDemoIdForApp, so either getter gives the same answer.
     */
    public boolean getUseDemoIdForApp() {
        return useDemoIdForApp;
    }

    public void setUseDemoIdForApp(boolean useDemoIdForApp) {
        this.useDemoIdForApp = useDemoIdForApp;
    }

    public boolean isDisableWeMediaPersonalData() {
        return disableWeMediaPersonalData;
    }

    public void setDisableWeMediaPersonalData(boolean disableWeMediaPersonalData) {
        this.disableWeMediaPersonalData = disableWeMediaPersonalData;
    }

    public boolean isCollectInstalledAppsEnabled() {
        return collectInstalledAppsEnabled;
    }

    public void setCollectInstalledAppsEnabled(boolean collectInstalledAppsEnabled) {
        this.collectInstalledAppsEnabled = collectInstalledAppsEnabled;
    }

    public boolean isScreenVertical() {
        return screenVertical;
    }

    public void setScreenVertical(boolean screenVertical) {
        this.screenVertical = screenVertical;
    }

    /**
     * Named with get rather than is, like getDisableThreadHandler, but it returns the plain
     * boolean field.
     */
    public boolean getEnableOwnStat() {
        return enableOwnStat;
    }

    public void setEnableOwnStat(boolean enableOwnStat) {
        this.enableOwnStat = enableOwnStat;
    }

    public boolean getDisableThreadHandler() {
        return disableThreadHandler;
    }

    public void setDisableThreadHandler(boolean disableThreadHandler) {
        this.disableThreadHandler = disableThreadHandler;
    }

    public boolean isDisableShowNativeTimeout() {
        return disableShowNativeTimeout;
    }

    public void setDisableShowNativeTimeout(boolean disableShowNativeTimeout) {
        this.disableShowNativeTimeout = disableShowNativeTimeout;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getHeadInDemoMode() {
        return headInDemoMode;
    }

    public void setHeadInDemoMode(String headInDemoMode) {
        this.headInDemoMode = headInDemoMode;
    }

    public String getUnityAdsGameId() {
        return unityAdsGameId;
    }

    public void setUnityAdsGameId(String unityAdsGameId) {
        this.unityAdsGameId = unityAdsGameId;
    }

    /** The app's name for a placement, shown in the debug logs. */
    public String getPlacementDesc(String placementId) {
        // Absent placements, and those mapped to null, come back as an empty string, e.g. no entry
        // for "1001" gives "".
        String desc = placementDescMap.get(placementId);
        return desc == null ? "" : desc;
    }

    /**
     * The caller's map is kept as is, so later changes to it show through here.
     */
    public void setPlacementDescMap(Map<String, String> placementDescMap) {
        this.placementDescMap = placementDescMap;
    }

    public IApiClickCallBack getApiClickCallBack() {
        return apiClickCallBack;
    }

    public void setApiClickCallBack(IApiClickCallBack apiClickCallBack) {
        this.apiClickCallBack = apiClickCallBack;
    }

    public IOaidCallBack getOaidCallBack() {
        return oaidCallBack;
    }

    public void setOaidCallBack(IOaidCallBack oaidCallBack) {
        this.oaidCallBack = oaidCallBack;
    }

    public INetCallBack getNetCallBack() {
        return netCallBack;
    }

    public void setNetCallBack(INetCallBack netCallBack) {
        this.netCallBack = netCallBack;
    }

    public IAnalyticsEventRecorder getAnalyticsEventRecorder() {
        return analyticsEventRecorder;
    }

    public void setAnalyticsEventRecorder(IAnalyticsEventRecorder analyticsEventRecorder) {
        this.analyticsEventRecorder = analyticsEventRecorder;
    }

    public IThirdAnalyticsEventRecorder getThirdAnalyticsEventRecorder() {
        return thirdAnalyticsEventRecorder;
    }

    public void setThirdAnalyticsEventRecorder(IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder) {
        this.thirdAnalyticsEventRecorder = thirdAnalyticsEventRecorder;
    }

    public IWeMediaCallBack getWeMediaCallBack() {
        return weMediaCallBack;
    }

    public void setWeMediaCallBack(IWeMediaCallBack weMediaCallBack) {
        this.weMediaCallBack = weMediaCallBack;
    }

    public WeMediaConfig getWeMediaConfig() {
        return weMediaConfig;
    }

    public void setWeMediaConfig(WeMediaConfig weMediaConfig) {
        this.weMediaConfig = weMediaConfig;
    }

    /** What the app does when an ad is clicked. */
    public interface IApiClickCallBack {
        void closeDownloadDialog(int placementMapId);

        AdMediaBean getAdMediaBean(int placementMapId);

        boolean hasAppMarket();

        /**
         * Pairs with closeDownloadDialog; both are keyed by the same placementMapId.
         */
        void showDownloadDialog(int placementMapId);

        /**
         * The app answers later through iDialogCallBack with onSuccess or onFail, so the check can
         * wait on a dialog.
         */
        void showParentCheck(int placementMapId, int clickType, IDialogCallBack iDialogCallBack);

        /**
         * The deep link arrives wrapped with its placement id, and the outcome goes back through
         * IDeepLinkBack.onResult.
         */
        void toAppBusiness(DeepLinkBean deepLinkBean, IDeepLinkBack iDeepLinkBack);

        /**
         * appletId and appletPath pick the target, and the outcome goes back through
         * IToAppletCallBack.onResult.
         */
        void toApplet(int placementMapId, int position, int type, String appletId, String appletPath, IToAppletCallBack iToAppletCallBack);

        /**
         * Unlike toWebView, this takes no placement or position, and it names the ad provider by
         * AdProviderType with its appId.
         */
        void toCommonWebView(String title, AdProviderType type, String appId, String vendorUrl, String deepLink,
                             boolean useSystemWebView, boolean hasPadding);

        /**
         * useSystemWebView and hasPadding are the same two flags that toCommonWebView takes.
         */
        void toWebView(int placementMapId, int position, String url, String title, boolean useSystemWebView,
                       boolean hasPadding, String extraParam);

        /**
         * The result comes back through IToMarketCallBack.onResult as a single boolean.
         */
        void toMarket(int placementMapId, int position, String downloadUrl, String dialogTipContent, String extraParam,
                      IToMarketCallBack iToMarketCallBack);
    }

    /** The parent check's answer. */
    public interface IDialogCallBack {
        void onSuccess();

        void onFail();
    }

    /** A deep link an own ad opens. */
    public static class DeepLinkBean {
        /**
         * Immutable: both values are fixed by the constructor.
         */
        private final int placementId;
        private final String deepLink;

        public DeepLinkBean(int placementId, String deepLink) {
            this.placementId = placementId;
            this.deepLink = deepLink;
        }

        public int getPlacementId() {
            return placementId;
        }

        public String getDeepLink() {
            return deepLink;
        }
    }

    /**
     * IDeepLinkBack, IToAppletCallBack and IToMarketCallBack share one shape, a single boolean
     * outcome.
     */
    public interface IDeepLinkBack {
        void onResult(boolean success);
    }

    public interface IToAppletCallBack {
        void onResult(boolean success);
    }

    public interface IToMarketCallBack {
        void onResult(boolean success);
    }

    public interface IOaidCallBack {
        /**
         * The app supplies the OAID string on demand; this holder keeps no copy of it.
         */
        String getOaid();
    }

    /** The app's own encryption of the ad servers' request and reply bodies. */
    public interface INetCallBack {
        /**
         * Both take and return whole byte arrays, so a body is handled in one piece rather than
         * streamed.
         */
        byte[] encrypt(byte[] data);

        byte[] decrypt(byte[] data);
    }

    /** What the recommend (WeMedia) provider asks of the app. */
    public interface IWeMediaCallBack {
        /**
         * Strings the app supplies on request; updateUiData pushes a string map the other way, to
         * the app.
         */
        String getAiolosSessionId();

        String getAdAge();

        void updateUiData(Map<String, String> data);
    }

    /** The recommend (WeMedia) places and default data of the app. */
    public static class WeMediaConfig {
        /**
         * Null until set, like the two default data paths below.
         */
        private List<WeMediaAdParam> placeConfigList;
        private String defaultDataJsonFilePath;
        private String defaultDataResourcePath;
        /**
         * Zero unless set; no values for it are defined here.
         */
        private int runEnvironment;

        /**
         * Returned as stored, so the caller's list is shared rather than copied.
         */
        public List<WeMediaAdParam> getPlaceConfigList() {
            return placeConfigList;
        }

        public void setPlaceConfigList(List<WeMediaAdParam> placeConfigList) {
            this.placeConfigList = placeConfigList;
        }

        public String getDefaultDataJsonFilePath() {
            return defaultDataJsonFilePath;
        }

        public void setDefaultDataJsonFilePath(String defaultDataJsonFilePath) {
            this.defaultDataJsonFilePath = defaultDataJsonFilePath;
        }

        public String getDefaultDataResourcePath() {
            return defaultDataResourcePath;
        }

        public void setDefaultDataResourcePath(String defaultDataResourcePath) {
            this.defaultDataResourcePath = defaultDataResourcePath;
        }

        public int getRunEnvironment() {
            return runEnvironment;
        }

        public void setRunEnvironment(int runEnvironment) {
            this.runEnvironment = runEnvironment;
        }
    }
}
