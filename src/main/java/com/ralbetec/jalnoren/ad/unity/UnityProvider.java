/*
 * Connects the ad core to Unity Ads. It picks a Unity helper class by ad type, reports the SDK
 * version and initializes the SDK. The initializing overload marks the provider as initializing,
 * then starts a 30-second timeout runnable. On a worker thread it writes privacy metadata and
 * calls UnityAds.initialize. Completion and failure cancel the timer, while the timer,
 * initialization failure and any exception each set status 4 with a message and call onFail.
 */
package com.ralbetec.jalnoren.ad.unity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.unity.helper.UnityBannerHelper;
import com.ralbetec.jalnoren.ad.unity.helper.UnityInterstitialHelper;
import com.ralbetec.jalnoren.ad.unity.helper.UnityRewardVideoHelper;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

public class UnityProvider extends BaseAdProvider {

    /**
     * A helper is returned only for hybrid type 0 of interstitial, banner or reward video. Any
     * other ad type or hybrid value returns null.
     */
    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        if (adParam instanceof AdParam.Interstitial) {

            if (adParam.getHybridType() == 0) {
                return UnityInterstitialHelper.class;
            }
        } else if (adParam instanceof AdParam.Banner) {
            if (adParam.getHybridType() == 0) {
                return UnityBannerHelper.class;
            }
        } else if (adParam instanceof AdParam.RewardVideo) {
            if (adParam.getHybridType() == 0) {
                return UnityRewardVideoHelper.class;
            }
        }
        return null;
    }

    @Override
    public String getVersion() {
        return UnityAds.getVersion();
    }

    /**
     * Skips the call if this game id is already marked as initialized, and does nothing for a null
     * or empty game id. Otherwise it delegates to the three-argument init overload with an empty
     * string as its last argument.
     */
    @Override
    public void init(Context context, AdConfig adConfig) {
        if (isInited(adConfig.getUnityAdsGameId())) {
            return;
        }

        if (!TextUtils.isEmpty(adConfig.getUnityAdsGameId())) {
           init(context, adConfig.getUnityAdsGameId(), "");
        }
    }

    @Override
    public void init(Context context, Activity activity,String appId, String serverGroupNo, IInitCallback initCallback) {
        setIniting();

        // On timeout the appId is marked as initialized even though the SDK did not confirm it.
        // Status becomes 4 and onFail is reported.
        final Runnable timeoutTimerRunnable = () -> {
            setInited(appId);

            mInitStatus = 4;
            mInitFailMessage = "初始化 Unity Ads 错误: 30s超时";
            if (initCallback != null) {
                initCallback.onFail();
            }
        };
        // The delay is 30 * 1000 = 30000 ms.
        ThreadHelper.postWorkHandleThread(timeoutTimerRunnable, 30 * 1000);


        ThreadHelper.postWorkThread(() -> {
            try {
                boolean isDebugMode = JalnoRenAd.getInstance().getAdConfig().isDebug();
                Context appContext = context.getApplicationContext();
                // Each key is written and committed through its own MetaData instance before
                // initialize runs. This sets privacy mode to "app" and both consent flags to
                // false.
                MetaData metaData = new MetaData(appContext);
                metaData.set("privacy.mode", "app");
                metaData.commit();

                metaData = new MetaData(appContext);
                metaData.set("privacy.consent", false);
                metaData.commit();

                metaData = new MetaData(appContext);
                metaData.set("gdpr.consent", false);
                metaData.commit();

                // Uses the application context and takes the debug flag from the global ad config.
                UnityAds.initialize(appContext, appId, isDebugMode, new IUnityAdsInitializationListener() {

                    @Override
                    public void onInitializationComplete() {
                        // Removing the timer first stops it from later reporting a failure after
                        // this success, as long as it has not already fired.
                        ThreadHelper.removeWorkHandleThread(timeoutTimerRunnable);
                        setInited(appId);

                        if (initCallback != null) {
                            initCallback.onSuccess();
                        }
                        Log.i("JalnoRenAd", "UnityProvider init appId:" + appId);
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                        // This failure path does not call setInited, unlike the timeout path.
                        ThreadHelper.removeWorkHandleThread(timeoutTimerRunnable);
                        mInitStatus = 4;
                        mInitFailMessage = "初始化错误 " + unityAdsInitializationError.name() + ", " + s;

                        if (initCallback != null) {
                            initCallback.onFail();
                        }
                    }
                });

            } catch (Exception e) {
                // Exceptions from the metadata writes or the initialize call take the same failure
                // path as a failed initialization. The stack trace is stored as the failure
                // message.
                ThreadHelper.removeWorkHandleThread(timeoutTimerRunnable);
                LogUtil.e(() ->"UnityProvider init", e);

                mInitStatus = 4;
                mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);

                if (initCallback != null) {
                    initCallback.onFail();
                }
            }
        });

    }

    @Override
    public void updatePersonalData(boolean isPersonal) {

    }

}
