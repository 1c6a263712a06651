/*
 * Connects the ad framework to the WMRCoreManager recommendation singleton. init reads the global
 * JalnoRenAd AdConfig and builds a WMRConfig from it. It routes the SDK's analytics and UI
 * callbacks back through that same AdConfig, hands the config to WMRCoreManager, and then marks
 * the provider inited. Most other methods pass clicks, exposures, exit, background and
 * request-list calls straight to that singleton. getHelperClass picks a helper class from the
 * AdParam subtype and its hybrid type, and hasRequest records whether a request list has been
 * handed over.
 */
package com.ralbetec.jalnoren.ad.wemedia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.IWeMediaProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.wemedia.helper.WeMediaNativeHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.WeMediaBannerHybridNativeHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.WeMediaInterstitialHybridNativeHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.WeMediaSplashHybridNativeHelper;
import com.ralbetec.jalnoren.ad.wemedia.helper.hybrid.WeMediaVideoPatchHybridNativeHelper;
import com.ralbetec.jalnoren.ad.wemedia.util.WeMediaUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IAnalyticsInterface;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRExitListener;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.List;
import java.util.Map;

public class WeMediaProvider extends BaseAdProvider implements IWeMediaProvider {

    /**
     * Minimum SDK version from which init passes the installed-app collection setting to
     * WMRConfig.
     */
    private static final String SUPPORT_INSTALL_LIST_PERMISSION_VERSION = "1.5.0";
    /**
     * 禁用个人数据化需要的WeMediaSDK版本号
     */
    private static final String SUPPORT_PERSONAL_DATA_DISABLING_VERSION = "1.8.0";

    /**
     * Set by setRequestList and setLastRequestList and read back through isHasRequest.
     */
    private boolean hasRequest;

    @Override
    public void updatePersonalData(boolean isActive) {

    }

    /**
     * Parses the JSON string back into a RecommendsBean and wraps it in a RecommendsData with a
     * fresh RecommendsCallbackImpl. WMRCoreManager then drives the click through that callback's
     * next or cancel.
     */
    @Override
    public void clickApp(String recommendsBeanString, AdNativeContentBean.IWeMediaClickCallback weMediaClickCallback) {

        RecommendsCallbackImpl callback = new RecommendsCallbackImpl();
        RecommendsData ad = new RecommendsData();
        ad.setIRecommendsAppCallback(callback);
        ad.setRecommendsBean(JsonUtil.fromJson(recommendsBeanString, new TypeToken<RecommendsBean>() {
        }.getType()));

        WMRCoreManager.getInstance().clickApp(ad, new IClickActionCallback() {

            @Override
            public void actionState(int state, Map<String, String> aiolosCustomMap) {
                // With a caller callback, the caller decides how the click goes on: the first
                // Runnable continues it through next() and the second stops it through cancel().
                // Without a callback, the click always continues through next().
                if (weMediaClickCallback != null) {
                    weMediaClickCallback.actionState(state, aiolosCustomMap, new Runnable() {
                        @Override
                        public void run() {
                            if (ad != null && ad.getIRecommendsAppCallback() != null) {
                                ad.getIRecommendsAppCallback().next();
                            }
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            if (ad != null && ad.getIRecommendsAppCallback() != null) {
                                ad.getIRecommendsAppCallback().cancel();
                            }
                        }
                    });
                } else {
                    if (ad != null && ad.getIRecommendsAppCallback() != null) {
                        ad.getIRecommendsAppCallback().next();
                    }
                }
            }

            @Override
            public boolean filterCallback() {
                // With no caller callback the filter defaults to true.
                if (weMediaClickCallback != null) {
                    return weMediaClickCallback.filterCallback();
                }
                return true;
            }
        });
    }

    @Override
    public void exposureApp(String recommendsBeanString) {
        WMRCoreManager.getInstance().exposureApp(recommendsBeanString);
    }

    @Override
    public void exit(final Runnable runnable) {
        // The runnable runs only once the SDK reports onExit, not when exit is called; a null
        // runnable is allowed.
        WMRCoreManager.getInstance().exit(new IWMRExitListener() {
            @Override
            public void onExit() {

                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public void intoBackground() {
        WMRCoreManager.getInstance().intoBackground();
    }

    @Override
    public String getVersion() {
        return WMRCoreManager.getInstance().getSDKVersion();
    }

    /**
     * setIniting comes first and setInited comes last, so the provider only reaches the inited
     * state after WMRCoreManager.init returns without throwing. Any exception raised by the config
     * building or the SDK call sends control to the catch block, which reports onFail instead of
     * onSuccess.
     */
    @Override
    public final void init(final Context context, Activity activity, String version, String appKey, IInitCallback initCallback) {
        try {
            setIniting();
            final AdConfig adConfig = JalnoRenAd.getInstance().getAdConfig();

            WMRConfig config = new WMRConfig();
            config.setBusinessId(adConfig.getBusinessId());
            config.setContext(context);
            config.setChannel(adConfig.getChannel());
            config.setScreenVertical(adConfig.isScreenVertical());
            config.setDebug(adConfig.isDebug());
            config.setAiolosProductId(adConfig.getProductId());

            // The head-in-demo value is passed only in demo mode; otherwise WMRConfig keeps its
            // own default.
            if (adConfig.isDemoMode())
                config.setHeadInDemoMode(adConfig.getHeadInDemoMode());

            // The installed-app flag is set only when compareVersionString against "1.5.0" returns
            // zero or more. The personal-data flag below follows the same rule against "1.8.0".
            if (compareVersionString(SUPPORT_INSTALL_LIST_PERMISSION_VERSION) >= 0)
                config.setAllowToUseInstalledAppList(adConfig.isCollectInstalledAppsEnabled());

            if (compareVersionString(SUPPORT_PERSONAL_DATA_DISABLING_VERSION) >= 0) {
                config.setDisablePersonalData(JalnoRenAd.getInstance().getAdConfig().isDisableWeMediaPersonalData());
            }

            // Each analytics call looks up adConfig.getAnalyticsEventRecorder() at the moment it
            // is made, so it goes to whatever recorder the config holds at that time.
            config.setIAnalyticsInterface(new IAnalyticsInterface() {
                @Override
                public void recordEvent(String eventId) {
                    adConfig.getAnalyticsEventRecorder().recordEvent(eventId);
                }

                @Override
                public void recordEvent(String eventId, String labelName) {
                    adConfig.getAnalyticsEventRecorder().recordEvent(eventId, labelName);
                }

                @Override
                public void calculateEvent(String eventId) {
                    adConfig.getAnalyticsEventRecorder().calculateEvent(eventId);
                }

                @Override
                public void calculateEvent(String eventId, String labelName) {
                    adConfig.getAnalyticsEventRecorder().calculateEvent(eventId, labelName);
                }

                @Override
                public void startTrack(String eventId, Map<String, String> map) {
                    adConfig.getAnalyticsEventRecorder().startTrack(eventId, map);
                }

                @Override
                public String getSessionId() {
                    // When no WeMediaCallBack is set, the SDK gets an empty session id. getAdAge
                    // below falls back to an empty string in the same way.
                    if (adConfig.getWeMediaCallBack() != null) {
                        return adConfig.getWeMediaCallBack().getAiolosSessionId();
                    }
                    return "";
                }

                @Override
                public void calculateEvent(String eventId, String acc, String value) {
                    adConfig.getAnalyticsEventRecorder().calculateEvent(eventId, acc, value);
                }

                @Override
                public void recordEvent(String eventId, String labelName, String acc) {
                    adConfig.getAnalyticsEventRecorder().recordEvent(eventId, labelName, acc);
                }
            });
            config.setCallback(new IWMRCallback() {
                @Override
                public String getAdAge() {
                    if (adConfig.getWeMediaCallBack() != null) {
                        return adConfig.getWeMediaCallBack().getAdAge();
                    }
                    return "";
                }

                @Override
                public void updateUiData(Map<String, String> map) {
                    // Without a WeMediaCallBack, the UI data update is silently dropped.
                    if (adConfig.getWeMediaCallBack() != null) {
                        adConfig.getWeMediaCallBack().updateUiData(map);
                    }
                }
            });

            AdConfig.WeMediaConfig weMediaConfig = adConfig.getWeMediaConfig();
            // Place configs, default data paths and the run environment are copied only when a
            // WeMediaConfig exists. Otherwise those WMRConfig fields are left unset.
            if (weMediaConfig != null) {
                config.setPlaceConfigList(WeMediaUtil.convertConfigList(weMediaConfig.getPlaceConfigList()));
                config.setDefaultDataJsonFilePath(weMediaConfig.getDefaultDataJsonFilePath());
                config.setDefaultDataResourcePath(weMediaConfig.getDefaultDataResourcePath());
                config.setRunEnvironment(weMediaConfig.getRunEnvironment());
            }

            // The SDK receives the config only after every setter above has run, so any new
            // setting must be added before this call.
            WMRCoreManager.getInstance().init(config);

            setInited(version);
            Log.i("JalnoRenAd", "WeMediaProvider init appId:" + version);

            if (initCallback != null) {
                initCallback.onSuccess();
            }


        } catch (Exception e) {
            LogUtil.e(() -> "WeMediaProvider init", e);

            // A failed init records status 4 together with a message that carries the full stack
            // trace, where other code can read them.
            mInitStatus = 4;
            mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
            if (initCallback != null) {
                initCallback.onFail();
            }
        }
    }

    /**
     * The adConfig argument is not used here. The method returns early when isInited("") reports
     * true, and otherwise delegates to the three-argument init with empty strings.
     */
    @Override
    public void init(Context context, final AdConfig adConfig) {
        if (isInited("")) {
            return;
        }
        init(context, "", "");
    }

    /**
     * Banner, Splash, Interstitial and VideoPatch map to their hybrid helpers only when
     * getHybridType() is 1, while Native always maps to WeMediaNativeHelper. For example, a Banner
     * with hybrid type 0, or any other param type, falls through to null.
     */
    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        if (adParam instanceof AdParam.Banner) {
            AdParam.Banner param = (AdParam.Banner) adParam;
            if (param.getHybridType() == 1) {
                return WeMediaBannerHybridNativeHelper.class;
            }
        } else if (adParam instanceof AdParam.Splash) {
            AdParam.Splash param = (AdParam.Splash) adParam;
            if (param.getHybridType() == 1) {
                return WeMediaSplashHybridNativeHelper.class;
            }
        } else if (adParam instanceof AdParam.Interstitial) {
            AdParam.Interstitial param = (AdParam.Interstitial) adParam;
            if (param.getHybridType() == 1) {
                return WeMediaInterstitialHybridNativeHelper.class;
            }
        } else if (adParam instanceof AdParam.Native) {
            return WeMediaNativeHelper.class;
        } else if (adParam instanceof AdParam.VideoPatch) {
            AdParam.VideoPatch param = (AdParam.VideoPatch) adParam;
            if (param.getHybridType() == 1) {
                return WeMediaVideoPatchHybridNativeHelper.class;
            }
        }
        return null;
    }

    @Override
    public boolean isHasRequest() {
        return hasRequest;
    }

    @Override
    public void setRequestList(List<Integer> requestList) {
        // A null or empty list sets hasRequest to false, but the list is still forwarded to the
        // SDK unchanged.
        hasRequest = requestList != null && !requestList.isEmpty();
        WMRCoreManager.getInstance().setRequestPlacesInfo(requestList);
    }

    @Override
    public void setLastRequestList(List<Integer> requestList) {
        // Unlike setRequestList, this sets hasRequest to true even for a null or empty list, and
        // asks the SDK to prepare cached data for those places.
        hasRequest = true;
        WMRCoreManager.getInstance().prepareCacheData(requestList);
    }
}
