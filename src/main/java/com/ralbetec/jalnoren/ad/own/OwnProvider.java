/*
 * Plugs own ads into the SDK's provider mechanism. getHelperClass maps each ad format's param type
 * to the helper class that loads it. Native ads use OwnNativeHelper, every other known format uses
 * a hybrid native helper, and an unknown type gives null. Both init overloads mark the provider as
 * started at once, without any network work, so own ads can load straight after init.
 */
package com.ralbetec.jalnoren.ad.own;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnBannerHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnInterstitialHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnRewardVideoHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnSplashHybridNativeHelper;
import com.ralbetec.jalnoren.ad.own.helper.hybrid.OwnVideoPatchHybridNativeHelper;

/** The app's own (house) ads: their material comes with the placement config, so there is nothing to start. */
public class OwnProvider extends BaseAdProvider {
    public static final String VERSION = "1.0.0";

    @Override
    public Class getHelperClass(Context context, AdParam.Base adParam) {
        if (adParam instanceof AdParam.Native) {
            return OwnNativeHelper.class;
        } else if (adParam instanceof AdParam.Banner) {
            return OwnBannerHybridNativeHelper.class;
        } else if (adParam instanceof AdParam.Interstitial) {
            return OwnInterstitialHybridNativeHelper.class;
        } else if (adParam instanceof AdParam.RewardVideo) {
            return OwnRewardVideoHybridNativeHelper.class;
        } else if (adParam instanceof AdParam.Splash) {
            return OwnSplashHybridNativeHelper.class;
        } else if (adParam instanceof AdParam.VideoPatch) {
            return OwnVideoPatchHybridNativeHelper.class;
        }
        return null;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public void init(Context context, AdConfig adConfig) {
        // The config-based init records an empty app id.
        setInited("");
    }

    @Override
    public void init(Context context, Activity activity, String appId, String serverGroupNo, IInitCallback initCallback) {
        // The callback, when one is given, succeeds synchronously inside init, so the caller sees
        // success before init returns.
        setInited(appId);
        if (initCallback != null) {
            initCallback.onSuccess();
        }
    }

    @Override
    public void updatePersonalData(boolean isPersonal) {
    }
}
