/*
 * Acts as the single entry point for loading, showing, closing and destroying ads of every format.
 * init stores the application and config, starts the strategy's server, receivers and background
 * clean-up, and inits every network adapter it finds. Each load finds or makes a helper for that
 * exact param object, starts the param's network with the param's app id when needed, and then
 * calls the helper. Show, close, isLoaded and the listener getters go through that same helper,
 * and destroy removes it. Client-side bids reuse the load path with a proxy listener that turns
 * the load into a price.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.apibase.dao.OldDownloadDao;
import com.ralbetec.jalnoren.ad.apibase.receiver.ReceiverManager;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.ad.strategy.server.NetManager;
import com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper._native.BaseNativeVideoPatchHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The ad SDK core. It finds each unit's network adapter, makes the network's helper for the
 * unit's param and loads, shows, closes and destroys the ad through it. One helper per param.
 */
public class JalnoRenAd {
    /**
     * Created eagerly with the class, so getInstance never returns null; context and config keep
     * their defaults until init.
     */
    private static final JalnoRenAd INSTANCE = new JalnoRenAd();

    private Context context;
    /**
     * Holds a fresh config until init replaces it, so getAdConfig and getAnalyticsEventRecorder
     * can be called before init without a null config.
     */
    private AdConfig adConfig = new AdConfig();
    /**
     * Keyed by object identity, not equals, so two copies of a param with the same fields still
     * get separate helpers. The synchronized wrapper makes each single get, put or remove atomic.
     */
    private final Map<AdParam.Base, BaseHelper> helpers = Collections.synchronizedMap(new IdentityHashMap<>());

    public static JalnoRenAd getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the app's settings and starts the networks' adapters and the strategy: its server
     * header, report URLs, download receivers, the clean-up of old limits and downloads, and the
     * upload of the stats the last run left.
     */
    public void init(Application application, AdConfig config) {
        context = application;
        adConfig = config;
        UIUtil.register(application);
        AdHeader.setProductID(config.getProductId());
        AdHeader.addDemoHeader(config.getHeadInDemoMode());
        // The ad servers' protocol goes on the shared network first: own ads' reports use its converter.
        NetApi.get();
        NetManager.getInstance();
        ReceiverManager.getDefault().registerReceiver(application);
        // The debug setup, the limit clean-up and the download migration run on a worker thread.
        // init returns without waiting for them, and the adapter inits below may start before they
        // finish.
        ThreadHelper.postWorkThread(() -> {
            DebugUtil.init();
            AdLimitManager.getInstance(application).cleanUseLessData();
            migrateOldDownloads(application);
        });
        // The stats upload starts on every init, before any network adapter is initialised.
        AdStatManager.getInstance().sendAll(application, false, 5000, null, null, true);
        // Every known network is tried. A type whose adapter isn't in the build comes back null
        // and is skipped, and an adapter whose init throws is logged without stopping the others.
        for (AdProviderType type : AdProviderType.values()) {
            BaseAdProvider provider = AdProviderLoader.loadAdProvider(application, type);
            if (provider != null) {
                try {
                    provider.init(application, config);
                } catch (Exception e) {
                    LogUtil.e(() -> "init " + type, e);
                }
            }
        }
    }

    /** Copies the downloads of the SDK's older database into the current one, once. */
    private static void migrateOldDownloads(Context context) {
        // After the flag is saved, later starts return here; a missing old database also means
        // there is nothing to copy.
        if (SPUtil.getBoolean(context, SPUtil.SPU_NAME, SPUtil.KEY_HAS_MIGRATION_DB, false) || !OldDownloadDao.exists(context)) {
            return;
        }
        DownloadDao dao = DownloadDao.getInstance(BaseDBHelper.getInstance(context));
        for (AdDownloadBean bean : OldDownloadDao.queryAll(context)) {
            dao.insert(bean);
        }
        // Set only after every row has been inserted, so a failure part-way leaves it unset and
        // the next start copies all rows again.
        SPUtil.putBoolean(context, SPUtil.SPU_NAME, SPUtil.KEY_HAS_MIGRATION_DB, true);
    }

    public Context getContext() {
        return context;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public IAnalyticsEventRecorder getAnalyticsEventRecorder() {
        return adConfig.getAnalyticsEventRecorder();
    }

    /** Makes the helper of the param's network for its format, or null when the network has no adapter for it. */
    public BaseHelper createHelper(Context ctx, AdParam.Base param) {
        // The adapter is looked up by the param's network. The helper class it names needs a
        // public constructor taking a Context, since the helper is built by reflection.
        BaseAdProvider provider = AdProviderLoader.loadAdProvider(ctx, param.getAdProviderType());
        if (provider == null) {
            return null;
        }
        try {
            Class helperClass = provider.getHelperClass(ctx, param);
            if (helperClass == null) {
                return null;
            }
            BaseHelper helper = (BaseHelper) helperClass.getConstructor(Context.class).newInstance(ctx);
            // Stored under the param object, overwriting any earlier entry for it, so getHelper,
            // the show methods and destroy find this helper later.
            helpers.put(param, helper);
            return helper;
        } catch (Exception e) {
            // Any reflection or constructor failure is logged and becomes null, which load reports
            // as NO_ADAPTER.
            LogUtil.e(() -> "createHelper " + param.getAdProviderType(), e);
            return null;
        }
    }

    public BaseHelper getHelper(AdParam.Base param) {
        return param == null ? null : helpers.get(param);
    }

    private interface Loader {
        void load(BaseHelper helper);
    }

    /** Loads through the param's helper once its network is initialised; reports a failure when there is none. */
    private void load(Context ctx, AdParam.Base param, IAdListener.IRequestListener listener, Class<? extends BaseHelper> base, Loader loader) {
        // Repeated loads of the same param go through the helper made the first time, until
        // destroy removes it.
        BaseHelper helper = helpers.get(param);
        if (helper == null) {
            helper = createHelper(ctx, param);
        }
        // Also rejects a helper of another format: a banner param whose network hands back a
        // native helper fails as NO_ADAPTER instead of being cast.
        if (helper == null || !base.isInstance(helper)) {
            fail(param, listener, CoreErrorCode.NO_ADAPTER, String.valueOf(param.getAdProviderType()));
            return;
        }
        BaseAdProvider provider = AdProviderLoader.loadAdProvider(ctx, param.getAdProviderType());
        // The init check is per app id, so a network started for another id is started again with
        // this param's id.
        if (provider.isInited(param.getAppId())) {
            // The network is already initialised, so the load runs at once on the caller's thread.
            loader.load(helper);
            return;
        }
        final BaseHelper finalHelper = helper;
        // The network is started with an activity when one is at hand (the context itself, else
        // the current one from UIUtil) and with an empty server group.
        provider.init(ctx, ctx instanceof Activity ? (Activity) ctx : UIUtil.getCurrentActivity(), param.getAppId(), "",
                new BaseAdProvider.IInitCallback() {
                    @Override
                    public void onSuccess() {
                        // The load is posted to the UI thread rather than run on the init
                        // callback's thread.
                        ThreadHelper.postUiThread(() -> loader.load(finalHelper));
                    }

                    @Override
                    public void onFail() {
                        // A failed init ends the load as NO_ADAPTER with the adapter's failure
                        // text.
                        fail(param, listener, CoreErrorCode.NO_ADAPTER, "init failed: " + provider.getInitFailMessage());
                    }
                });
    }

    private void fail(AdParam.Base param, IAdListener.IRequestListener listener, int code, String extra) {
        if (listener != null) {
            // Always posted, even from the UI thread, so the listener hears of the failure only
            // after the load call has returned; a null listener drops it.
            ThreadHelper.postUiThread(() -> listener.onRequestFail(param.getAdProviderType(), code, CoreErrorCode.getErrorMessage(code, extra)));
        }
    }

    private boolean isLoaded(AdParam.Base param) {
        BaseHelper helper = getHelper(param);
        // A param with no helper yet, or one already destroyed, reads as not loaded.
        return helper != null && helper.isLoaded();
    }

    private void close(AdParam.Base param) {
        BaseHelper helper = getHelper(param);
        if (helper != null) {
            // Closing keeps the helper registered under the param; only destroy drops it.
            helper.close();
        }
    }

    private void destroy(AdParam.Base param) {
        // Removed before destroy is called, so a new load for the same param makes a fresh helper.
        BaseHelper helper = param == null ? null : helpers.remove(param);
        if (helper != null) {
            helper.destroy();
        }
    }

    /** Asks the unit's network for a client-side bid: it loads the ad, and its price is the unit's price. */
    public void getBiddingPrice(IC2sGetPriceParam priceParam) {
        AdParam.Base param = priceParam.getParam();
        IAdListener.IBiddingListener listener = priceParam.getListener();
        if (param == null) {
            // Reported at once on the caller's thread; the listener has to be non-null here.
            listener.onC2SBidResult(BiddingResult.fail("param is null"));
            return;
        }
        // The load context wins when it is given; otherwise the request's context is used.
        new C2sBidLoader(param, listener).start(priceParam.getLoadContext() != null ? priceParam.getLoadContext() : priceParam.getContext());
    }

    /**
     * Loads the param's ad with a listener that turns the load into the bid: the unit's price on
     * fill, the network's message on failure. The bid's own ad is freed afterwards.
     */
    private final class C2sBidLoader implements InvocationHandler {
        private final AdParam.Base param;
        private final IAdListener.IBiddingListener listener;
        /**
         * Set by the first finish; later onLoad or onRequestFail calls are ignored, so the bid
         * listener hears one result per bid.
         */
        private boolean done;

        C2sBidLoader(AdParam.Base param, IAdListener.IBiddingListener listener) {
            this.param = param;
            this.listener = listener;
        }

        void start(Context ctx) {
            // Picks the listener interface by the param's class; anything that matches none of the
            // listed formats is treated as native.
            Class<?> type = param instanceof AdParam.Banner ? IAdListener.BannerListener.class
                    : param instanceof AdParam.Interstitial ? IAdListener.InterstitialListener.class
                    : param instanceof AdParam.RewardVideo ? IAdListener.RewardVideoListener.class
                    : param instanceof AdParam.Splash ? IAdListener.SplashListener.class
                    : param instanceof AdParam.VideoPatch ? IAdListener.VideoPatchListener.class
                    : param instanceof AdParam.FullVideo ? IAdListener.FullVideoListener.class
                    : param instanceof AdParam.FloatingBanner ? IAdListener.FloatingBannerListener.class
                    : IAdListener.NativeListener.class;
            // A dynamic proxy implements that interface with this handler, so one class serves
            // every format's listener.
            Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
            if (param instanceof AdParam.Banner) {
                loadBanner(ctx, (AdParam.Banner) param, (IAdListener.BannerListener) proxy);
            } else if (param instanceof AdParam.Interstitial) {
                loadInterstitial(ctx, (AdParam.Interstitial) param, (IAdListener.InterstitialListener) proxy);
            } else if (param instanceof AdParam.RewardVideo) {
                loadRewardVideo(ctx, (AdParam.RewardVideo) param, (IAdListener.RewardVideoListener) proxy);
            } else if (param instanceof AdParam.Splash) {
                loadSplash(ctx, (AdParam.Splash) param, (IAdListener.SplashListener) proxy);
            } else if (param instanceof AdParam.VideoPatch) {
                loadVideoPatch(ctx, (AdParam.VideoPatch) param, (IAdListener.VideoPatchListener) proxy);
            } else if (param instanceof AdParam.FullVideo) {
                loadFullVideo(ctx, (AdParam.FullVideo) param, (IAdListener.FullVideoListener) proxy);
            } else if (param instanceof AdParam.FloatingBanner) {
                loadFloatingBanner(ctx, (AdParam.FloatingBanner) param, (IAdListener.FloatingBannerListener) proxy);
            } else {
                loadNative(ctx, (AdParam.Native) param, (IAdListener.NativeListener) proxy);
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // Only these names matter. Every other listener method shown returns void, so null is
            // the right answer for them, and show, click, close and the other failure callbacks
            // have no effect on the bid.
            switch (method.getName()) {
                case "onLoad":
                    // Any onLoad, with or without a BAdInfo, counts as a fill at the unit's price.
                    finish(BiddingResult.success(price()));
                    break;
                case "onRequestFail":
                    // args[2] is the msg of onRequestFail(type, code, msg). For example, a missing
                    // CSJ adapter gives "adapter does not exist: CSJ" as the bid's error.
                    finish(BiddingResult.fail(String.valueOf(args[2])));
                    break;
                case "getAdFormat":
                    return param.getAdFormat();
                case "hashCode":
                    // The proxy routes Object's methods to this handler too, so they are answered
                    // here; identity-based answers keep the proxy usable as a map key.
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return "C2sBidListener";
                default:
                    break;
            }
            return null;
        }

        /** The unit's price: the param's reserve price, else the price of the unit the param was made from. */
        private double price() {
            String price = param.getReservePrice();
            // ownData is read only when there is no reserve price at all; an empty reserve price
            // still goes to the parse below.
            if (price == null && param.getOwnData() != null) {
                AdPlacement.AdUnit unit = JsonUtil.fromJson(param.getOwnData(), AdPlacement.AdUnit.class);
                price = unit == null ? null : unit.getPrice();
            }
            try {
                // Examples: "12.5" gives 12.5; null with an ownData unit priced "8" gives 8.0; ""
                // or "abc" makes parseDouble throw and gives 0.
                return price == null ? 0 : Double.parseDouble(price);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        private void finish(BiddingResult result) {
            if (done) {
                return;
            }
            done = true;
            // The bid's helper is removed and destroyed before the result goes out, so its loaded
            // ad is not kept, and a later load of the same param builds a new helper.
            destroy(param);
            listener.onC2SBidResult(result);
        }
    }

    public void loadBanner(Context ctx, AdParam.Banner param, IAdListener.BannerListener listener) {
        // load checks the helper against the base class passed here; the lambda runs either at
        // once or after the network's init.
        load(ctx, param, listener, BaseBannerHelper.class, h -> ((BaseBannerHelper) h).load(ctx, param, listener));
    }

    public boolean isBannerLoaded(Context ctx, AdParam.Banner param) {
        return isLoaded(param);
    }

    public IAdListener.BannerListener getBannerListener(AdParam.Banner param) {
        BaseHelper helper = getHelper(param);
        return helper instanceof BaseBannerHelper ? ((BaseBannerHelper) helper).getListener() : null;
    }

    public boolean showBanner(Activity activity, AdParam.Banner param, BaseAdEventListener listener, AdNativeBean bean) {
        BaseHelper helper = getHelper(param);
        // False when no helper is registered for the param or the helper is of another format; the
        // banner goes into the param's own container.
        return helper instanceof BaseBannerHelper && ((BaseBannerHelper) helper).show(activity, param.getContainer(), bean);
    }

    public void closeBanner(Context ctx, AdParam.Banner param) {
        close(param);
    }

    public void destroyBanner(Context ctx, AdParam.Banner param) {
        destroy(param);
    }

    public void loadInterstitial(Context ctx, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        load(ctx, param, listener, BaseInterstitialHelper.class, h -> ((BaseInterstitialHelper) h).load(ctx, param, listener));
    }

    public boolean isInterstitialLoaded(Context ctx, AdParam.Interstitial param) {
        return isLoaded(param);
    }

    public IAdListener.InterstitialListener getInterstitialListener(Context ctx, AdParam.Interstitial param) {
        BaseHelper helper = getHelper(param);
        return helper instanceof BaseInterstitialHelper ? ((BaseInterstitialHelper) helper).getListener() : null;
    }

    public boolean showInterstitial(Activity activity, AdParam.Interstitial param, BaseAdEventListener listener, AdNativeBean bean) {
        BaseHelper helper = getHelper(param);
        // Shown on the given activity; no container is involved.
        return helper instanceof BaseInterstitialHelper && ((BaseInterstitialHelper) helper).show(activity, bean);
    }

    public void closeInterstitial(Context ctx, AdParam.Interstitial param) {
        close(param);
    }

    public void destroyInterstitial(Context ctx, AdParam.Interstitial param) {
        destroy(param);
    }

    public void loadRewardVideo(Context ctx, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        load(ctx, param, listener, BaseRewardVideoHelper.class, h -> ((BaseRewardVideoHelper) h).load(ctx, param, listener));
    }

    public boolean isRewardVideoLoaded(Context ctx, AdParam.RewardVideo param) {
        return isLoaded(param);
    }

    public IAdListener.RewardVideoListener getRewardVideoListener(AdParam.RewardVideo param) {
        BaseHelper helper = getHelper(param);
        return helper instanceof BaseRewardVideoHelper ? ((BaseRewardVideoHelper) helper).getListener() : null;
    }

    public boolean showRewardVideo(Activity activity, AdParam.RewardVideo param, BaseAdEventListener listener, AdNativeBean bean) {
        BaseHelper helper = getHelper(param);
        return helper instanceof BaseRewardVideoHelper && ((BaseRewardVideoHelper) helper).show(activity, bean);
    }

    public void closeRewardVideo(Context ctx, AdParam.RewardVideo param) {
        close(param);
    }

    public void destroyRewardVideo(Context ctx, AdParam.RewardVideo param) {
        destroy(param);
    }

    public void loadNative(Context ctx, AdParam.Native param, IAdListener.NativeListener listener) {
        load(ctx, param, listener, BaseNativeHelper.class, h -> ((BaseNativeHelper) h).load(ctx, param, listener));
    }

    public boolean isNativeLoaded(Context ctx, AdParam.Native param) {
        return isLoaded(param);
    }

    public IAdListener.NativeListener getNativeListener(AdParam.Native param) {
        BaseHelper helper = getHelper(param);
        return helper instanceof BaseNativeHelper ? ((BaseNativeHelper) helper).getListener() : null;
    }

    public boolean showNative(Activity activity, AdParam.Native param, ViewGroup container, BaseAdEventListener listener, AdNativeBean bean) {
        BaseHelper helper = getHelper(param);
        // Unlike the other formats shown in place, the container comes from the caller, not from
        // the param.
        return helper instanceof BaseNativeHelper && ((BaseNativeHelper) helper).show(activity, container, bean);
    }

    public void closeNative(Context ctx, AdParam.Native param) {
        close(param);
    }

    public void closeNative(Context ctx, AdParam.Native param, AdNativeBean bean) {
        close(param);
    }

    public void destroyNative(Context ctx, AdParam.Native param) {
        destroy(param);
    }

    public void loadSplash(Context ctx, AdParam.Splash param, IAdListener.SplashListener listener) {
        // Splash and video patch go to the native-based helpers, so the network's helper class for
        // them has to extend BaseNativeSplashHelper or BaseNativeVideoPatchHelper.
        load(ctx, param, listener, BaseNativeSplashHelper.class, h -> ((BaseNativeSplashHelper) h).load(ctx, param, listener));
    }

    public boolean isSplashLoaded(Context ctx, AdParam.Splash param) {
        return isLoaded(param);
    }

    public IAdListener.SplashListener getSplashListener(AdParam.Splash param) {
        BaseHelper helper = getHelper(param);
        return helper instanceof BaseNativeSplashHelper ? ((BaseNativeSplashHelper) helper).getListener() : null;
    }

    public boolean showSplash(Activity activity, AdParam.Splash param, BaseAdEventListener listener, AdNativeBean bean) {
        BaseHelper helper = getHelper(param);
        // Shown in the container set on the param.
        return helper instanceof BaseNativeSplashHelper && ((BaseNativeSplashHelper) helper).show(activity, param.getContainer(), bean);
    }

    public void closeSplash(Context ctx, AdParam.Splash param) {
        close(param);
    }

    public void destroySplash(Context ctx, AdParam.Splash param) {
        destroy(param);
    }

    public void loadVideoPatch(Context ctx, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
        load(ctx, param, listener, BaseNativeVideoPatchHelper.class, h -> ((BaseNativeVideoPatchHelper) h).load(ctx, param, listener));
    }

    public boolean isVideoPatchLoaded(Context ctx, AdParam.VideoPatch param) {
        return isLoaded(param);
    }

    public IAdListener.VideoPatchListener getVideoPatchListener(AdParam.VideoPatch param) {
        BaseHelper helper = getHelper(param);
        return helper instanceof BaseNativeVideoPatchHelper ? ((BaseNativeVideoPatchHelper) helper).getListener() : null;
    }

    public boolean showVideoPatch(Activity activity, AdParam.VideoPatch param, BaseAdEventListener listener, AdNativeBean bean) {
        BaseHelper helper = getHelper(param);
        return helper instanceof BaseNativeVideoPatchHelper && ((BaseNativeVideoPatchHelper) helper).show(activity, param.getContainer(), bean);
    }

    public void closeVideoPatch(Context ctx, AdParam.VideoPatch param) {
        close(param);
    }

    public void destroyVideoPatch(Context ctx, AdParam.VideoPatch param) {
        destroy(param);
    }

    /** No network in this build serves full videos: the load fails as "adapter does not exist". */
    public void loadFullVideo(Context ctx, AdParam.FullVideo param, IAdListener.FullVideoListener listener) {
        // The failure is posted to the UI thread like any other, so the listener hears it after
        // this call returns.
        fail(param, listener, CoreErrorCode.NO_ADAPTER, "FullVideo");
    }

    public boolean isFullVideoLoaded(Context ctx, AdParam.FullVideo param) {
        // loadFullVideo never registers a helper, so this is false unless createHelper was called
        // for the param directly.
        return isLoaded(param);
    }

    public IAdListener.FullVideoListener getFullVideoListener(AdParam.FullVideo param) {
        return null;
    }

    public boolean showFullVideo(Activity activity, AdParam.FullVideo param, BaseAdEventListener listener) {
        return false;
    }

    public void destroyFullVideo(Context ctx, AdParam.FullVideo param) {
        destroy(param);
    }

    /** No network in this build serves floating banners: the load fails as "adapter does not exist". */
    public void loadFloatingBanner(Context ctx, AdParam.FloatingBanner param, IAdListener.FloatingBannerListener listener) {
        fail(param, listener, CoreErrorCode.NO_ADAPTER, "FloatingBanner");
    }

    public boolean isFloatingBannerLoaded(Context ctx, AdParam.FloatingBanner param) {
        // As with full video, this is false unless a helper was made for the param through
        // createHelper.
        return isLoaded(param);
    }

    public IAdListener.FloatingBannerListener getFloatingBannerListener(AdParam.FloatingBanner param) {
        return null;
    }

    public boolean showFloatingBanner(Activity activity, AdParam.FloatingBanner param, BaseAdEventListener listener, AdNativeBean bean) {
        return false;
    }

    public void closeFloatingBanner(Context ctx, AdParam.FloatingBanner param) {
        // Close and destroy still go through the helper map, and do nothing when the param has no
        // helper.
        close(param);
    }

    public void destroyFloatingBanner(Context ctx, AdParam.FloatingBanner param) {
        destroy(param);
    }
}
