/*
 * Implements the market SDK entry point as one instance created at class load. init copies the
 * caller's config into ConfigManager, BBMarketNetwork and DefaultMethodConfig. The jump and tag
 * methods read that config, so init must run first. A jump by package name first picks a market
 * tag through getMarketTag, pairs it with the package in JumpMarketData, and hands it to one of
 * three jump-logic objects chosen by the run-environment value. getMarketTag and jumpMarket share
 * those lazily created objects, while a separately held download list answers membership queries.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.bean.SupportHuaweiDownloadData;
import com.ralbetec.jalnoren.bbmarket.interfaces.IBBMarketSDK;
import com.ralbetec.jalnoren.bbmarket.logic.DomesticMarketJump;
import com.ralbetec.jalnoren.bbmarket.logic.GooglePlayLogic;
import com.ralbetec.jalnoren.bbmarket.logic.OverseasMarketLogic;
import com.ralbetec.jalnoren.bbmarket.network.BBMarketNetwork;
import com.ralbetec.jalnoren.bbmarket.network.base.BBMHeader;
import com.ralbetec.jalnoren.bbmarket.network.base.NetworkInitializer;
import com.ralbetec.jalnoren.bbmarket.util.AppUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.json.JsonUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketChannelUtil;

import java.util.List;

public class MarketSdkImpl implements IBBMarketSDK {

    /**
     * Assigned once by the static initializer, so every caller of this field shares the same
     * cached logic objects and download list.
     */
    public static MarketSdkImpl instance;
    /**
     * Null until init runs; jumpMarket(JumpMarketData) and getMarketTag read its run environment
     * without a null check, so calling either before init fails.
     */
    public BBMarketConfig config;
    /**
     * Each logic object is created on first need by either jumpMarket or getMarketTag, then reused
     * for the life of the instance.
     */
    public DomesticMarketJump domesticLogic;
    public GooglePlayLogic googlePlayLogic;
    public OverseasMarketLogic overseasLogic;
    /**
     * Created lazily by setSupportHuaweiDownloadList or by the first membership query, so a query
     * made before any list is set works against a fresh holder.
     */
    public SupportHuaweiDownloadData huaweiDownloadData;

    static {
        instance = new MarketSdkImpl();
    }

    @Override
    public void init(BBMarketConfig config) {
        this.config = config;
        // Copied before any logging below, so the log calls made during init already see the
        // caller's setting.
        AppUtil.showLog = config.isShowLog();
        ConfigManager configManager = ConfigManager.getInstance();
        configManager.config = config;
        configManager.runEnvironment = config.getRunEnvironment();
        String channel = config.getChannel();
        // A null or empty channel becomes "", so ConfigManager.channel is never null after init.
        if (TextUtils.isEmpty(channel)) {
            channel = "";
        } else {
            try {
                // 渠道号只取下划线之前的部分
                if (channel.contains("_")) {
                    // Example: "A004_01" becomes "A004". For a channel made only of underscores,
                    // such as "_", split drops every empty piece and returns an empty array, so
                    // index 0 throws, the catch prints it and the full string is kept.
                    channel = channel.split("_")[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        configManager.channel = channel;
        configManager.packageName = BBModuleManager.getContext().getPackageName();
        // If the package lookup fails, the exception is only printed and versionName keeps
        // whatever it held before; init carries on.
        try {
            configManager.versionName = BBModuleManager.getContext().getPackageManager()
                    .getPackageInfo(configManager.packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        configManager.supportSilentDownload = config.isSupportSilentDownload();
        // Dumps the whole caller config as JSON at info level.
        AppUtil.logWithLevel("i", "BBM_CORE", JsonUtil.gson.toJson(configManager.config));
        BBMarketNetwork network = BBMarketNetwork.instance;
        AppUtil.logWithLevel("i", "BBM_请求", "初始化完成");
        // Assigned before the product ID is read back from network.config below; that is the same
        // object passed to init.
        network.config = config;
        // The demo header is added only when a non-empty demo head value is configured.
        if (!TextUtils.isEmpty(config.getHeadInDemoMode())) {
            BBMHeader.addDemoHeader();
        }
        BBMHeader.setProductID(network.config.getAiolosProductId());
        NetworkInitializer.init();
        DefaultMethodConfig defaultConfig = DefaultMethodConfig.getInstance();
        // When the caller turns the default method off, DefaultMethodCheckTask runs on a new
        // background thread against the shared DefaultMethodConfig, and init does not wait for
        // that thread to finish.
        if (!config.isSupportToUseDefaultMethodToOpenMarket()) {
            AppUtil.logWithLevel("d", "BBM_跳转市场", "外部设置不使用兜底跳转市场实现");
            new Thread(new DefaultMethodCheckTask(defaultConfig)).start();
        } else {
            // Reached only when the config returns true, so the flag is always set to true here.
            defaultConfig.supportDefaultMethod = config.isSupportToUseDefaultMethodToOpenMarket();
            AppUtil.logWithLevel("d", "BBM_跳转市场",
                    "isSupportToUseDefaultMethodToOpenMarket:" + defaultConfig.supportDefaultMethod);
        }
        AppUtil.log("BBM_CORE", "SDK版本号:2.2.2");
    }

    /**
     * Null or empty names are logged and ignored. Otherwise the tag from getMarketTag, which may
     * be a market package, "DEFAULT_METHOD" or "", is paired with the package name and routed
     * through jumpMarket(JumpMarketData).
     */
    @Override
    public void jumpMarket(String jumpMarketPackageName) {
        if(TextUtils.isEmpty(jumpMarketPackageName)){
            AppUtil.logWithLevel("i", "BBM_跳转市场", "jumpMarket jumpMarketPackageName isEmpty");
            return;
        }
        // The requested package name is passed here, so the market is chosen by availability
        // checks made for jumpMarketPackageName.
        String definiteMarketId = getMarketTag(jumpMarketPackageName);
        JumpMarketData data = new JumpMarketData(definiteMarketId, jumpMarketPackageName);
        jumpMarket(data);
    }

    /**
     * Routes by run environment: value 2 and value 1 each get their own logic object. Every other
     * value, including 0 or any unexpected number, falls to the default branch. The chosen object
     * is created on first use and reused after that.
     */
    @Override
    public void jumpMarket(JumpMarketData data) {
        switch (config.getRunEnvironment()){
            case 2:
                // 海外版本
                if(overseasLogic == null){
                    overseasLogic = new OverseasMarketLogic();
                }
                overseasLogic.jumpToMarket(data);
                break;
            case 1:
                // 谷歌版本
                if(googlePlayLogic == null){
                    googlePlayLogic = new GooglePlayLogic();
                }
                googlePlayLogic.jumpToMarket(data);
                break;
            default:
                // 国内版本
                if(domesticLogic == null){
                    domesticLogic = new DomesticMarketJump();
                }
                domesticLogic.jumpToMarket(data);
        }
    }

    /**
     * Skips market selection entirely and opens the market for the package through
     * AppUtil.openMarket with the core context; empty names are logged and ignored.
     */
    @Override
    public void jumpMarketWithDefaultMethod(String jumpMarketPackageName) {
        if(TextUtils.isEmpty(jumpMarketPackageName)){
            AppUtil.logWithLevel("i", "BBM_跳转市场", "jumpMarketWithDefaultMethod jumpMarketPackageName isEmpty");
            return;
        }
        AppUtil.openMarket(BBMCoreUtil.getContext(),jumpMarketPackageName);
    }

    /**
     * Returns a market package string, the sentinel "DEFAULT_METHOD", or "" when nothing fits. It
     * also creates the cached logic object for the active branch. Every availability check
     * receives gameApkPackName, so the answer can differ per target app.
     */
    @Override
    public String getMarketTag(String gameApkPackName) {
        String marketTag = "";
        switch (config.getRunEnvironment()) {
            case 2:
                //海外版本
                if(overseasLogic == null){
                    overseasLogic = new OverseasMarketLogic();
                }
                // Checks run in a fixed order and the first available market wins. Some checks use
                // a dedicated helper; the others first require the market app to be installed and
                // then ask isMarketAvailable.
                if (MarketChannelUtil.isHuaweiMarketAvailable(gameApkPackName)) {
                    marketTag = "com.huawei.appmarket";
                } else if (MarketChannelUtil.isHonorMarketAvailable(gameApkPackName)) {
                    marketTag = "com.hihonor.appmarket";
                } else if (AppUtil.isAppInstalled("com.vivo.appstore")
                        && MarketChannelUtil.isMarketAvailable("com.vivo.appstore", gameApkPackName)) {
                    marketTag = "com.vivo.appstore";
                } else if (AppUtil.isAppInstalled("com.xiaomi.mipicks")
                        && MarketChannelUtil.isMarketAvailable("com.xiaomi.mipicks", gameApkPackName)) {
                    marketTag = "com.xiaomi.mipicks";
                } else if (MarketChannelUtil.isOppoMarketAvailable(gameApkPackName)) {
                    marketTag = "com.oppo.market";
                } else {
                    marketTag = "";
                }
                // The sentinel replaces an empty tag only when the default method is supported;
                // otherwise "" is returned.
                if (TextUtils.isEmpty(marketTag) && BBMCoreUtil.isSupportToUseDefaultMethodToOpenMarket()) {
                    marketTag = "DEFAULT_METHOD";
                }
                break;
            case 1:
                //谷歌版本
                if(googlePlayLogic == null){
                    googlePlayLogic = new GooglePlayLogic();
                }
                // Fixed tag with no installation or availability check, so this branch never
                // returns "" or the sentinel.
                marketTag = "com.android.vending";
                break;
            default:
                //国内版本
                if(domesticLogic == null){
                    domesticLogic = new DomesticMarketJump();
                }
                // 先按渠道对应的市场选择
                switch (BBMCoreUtil.getChannel()) {
                    case "A004":
                        marketTag = AppUtil.isAppInstalled("com.xiaomi.market")
                                && MarketChannelUtil.isMarketAvailable("com.xiaomi.market", gameApkPackName)
                                ? "com.xiaomi.market" : "";
                        break;
                    case "A016":
                        marketTag = MarketChannelUtil.isOppoMarketAvailable(gameApkPackName)
                                ? "com.oppo.market" : "";
                        break;
                    case "A017":
                        marketTag = AppUtil.isAppInstalled("com.bbk.appstore")
                                && MarketChannelUtil.isMarketAvailable("com.bbk.appstore", gameApkPackName)
                                ? "com.bbk.appstore" : "";
                        break;
                    case "A022":
                        marketTag = AppUtil.isAppInstalled("com.sec.android.app.samsungapps")
                                && MarketChannelUtil.isMarketAvailable("com.sec.android.app.samsungapps", gameApkPackName)
                                ? "com.sec.android.app.samsungapps" : "";
                        break;
                    case "A023":
                        marketTag = MarketChannelUtil.isHuaweiMarketAvailable(gameApkPackName)
                                ? "com.huawei.appmarket" : "";
                        break;
                    case "A028":
                        marketTag = MarketChannelUtil.isHonorMarketAvailable(gameApkPackName)
                                ? "com.hihonor.appmarket" : "";
                        break;
                    case "C011":
                        marketTag = AppUtil.isAppInstalled("cn.dream.android.appstore")
                                && MarketChannelUtil.isMarketAvailable("cn.dream.android.appstore", gameApkPackName)
                                ? "cn.dream.android.appstore" : "";
                        break;
                    case "C020":
                        marketTag = MarketChannelUtil.isNoahMarketAvailable(gameApkPackName)
                                ? "com.noahedu.appdetail.curtainapp" : "";
                        break;
                    case "C022":
                        marketTag = AppUtil.isAppInstalled("com.eebbk.bbkmiddlemarket")
                                && MarketChannelUtil.isMarketAvailable("com.eebbk.bbkmiddlemarket", gameApkPackName)
                                ? "com.eebbk.bbkmiddlemarket" : "";
                        break;
                    case "C026":
                        marketTag = MarketChannelUtil.isLenovoMarketAvailable(gameApkPackName)
                                ? "com.lenovo.leos.appstore" : "";
                        break;
                    default:
                        marketTag = "";
                        break;
                }
                // 渠道市场不可用时，按固定顺序查找其他可用市场
                if (TextUtils.isEmpty(marketTag)) {
                    String fallbackTag;
                    if (MarketChannelUtil.isHuaweiMarketAvailable(gameApkPackName)) {
                        fallbackTag = "com.huawei.appmarket";
                    } else if (MarketChannelUtil.isHonorMarketAvailable(gameApkPackName)) {
                        fallbackTag = "com.hihonor.appmarket";
                    } else if (MarketChannelUtil.isOppoMarketAvailable(gameApkPackName)) {
                        fallbackTag = "com.oppo.market";
                    } else if (AppUtil.isAppInstalled("com.bbk.appstore")
                            && MarketChannelUtil.isMarketAvailable("com.bbk.appstore", gameApkPackName)) {
                        fallbackTag = "com.bbk.appstore";
                    } else if (AppUtil.isAppInstalled("com.xiaomi.market")
                            && MarketChannelUtil.isMarketAvailable("com.xiaomi.market", gameApkPackName)) {
                        fallbackTag = "com.xiaomi.market";
                    } else if (AppUtil.isAppInstalled("com.eebbk.bbkmiddlemarket")
                            && MarketChannelUtil.isMarketAvailable("com.eebbk.bbkmiddlemarket", gameApkPackName)) {
                        fallbackTag = "com.eebbk.bbkmiddlemarket";
                    } else if (AppUtil.isAppInstalled("cn.dream.android.appstore")
                            && MarketChannelUtil.isMarketAvailable("cn.dream.android.appstore", gameApkPackName)) {
                        fallbackTag = "cn.dream.android.appstore";
                    } else if (MarketChannelUtil.isLenovoMarketAvailable(gameApkPackName)) {
                        fallbackTag = "com.lenovo.leos.appstore";
                    } else if (AppUtil.isAppInstalled("com.sec.android.app.samsungapps")
                            && MarketChannelUtil.isMarketAvailable("com.sec.android.app.samsungapps", gameApkPackName)) {
                        fallbackTag = "com.sec.android.app.samsungapps";
                    } else if (AppUtil.isAppInstalled("com.meizu.mstore")
                            && MarketChannelUtil.isMarketAvailable("com.meizu.mstore", gameApkPackName)) {
                        fallbackTag = "com.meizu.mstore";
                    } else if (MarketChannelUtil.isNoahMarketAvailable(gameApkPackName)) {
                        fallbackTag = "com.noahedu.appdetail.curtainapp";
                    } else if (AppUtil.isAppInstalled("com.tencent.android.qqdownloader")
                            && MarketChannelUtil.isMarketAvailable("com.tencent.android.qqdownloader", gameApkPackName)) {
                        fallbackTag = "com.tencent.android.qqdownloader";
                    } else if (AppUtil.isAppInstalled("com.qihoo.appstore")
                            && MarketChannelUtil.isMarketAvailable("com.qihoo.appstore", gameApkPackName)) {
                        fallbackTag = "com.qihoo.appstore";
                    } else if (AppUtil.isAppInstalled("com.baidu.appsearch")
                            && MarketChannelUtil.isMarketAvailable("com.baidu.appsearch", gameApkPackName)) {
                        fallbackTag = "com.baidu.appsearch";
                    } else if (AppUtil.isAppInstalled("com.pp.assistant")
                            && MarketChannelUtil.isMarketAvailable("com.pp.assistant", gameApkPackName)) {
                        fallbackTag = "com.pp.assistant";
                    } else if (AppUtil.isAppInstalled("com.wandoujia.phoenix2")
                            && MarketChannelUtil.isMarketAvailable("com.wandoujia.phoenix2", gameApkPackName)) {
                        fallbackTag = "com.wandoujia.phoenix2";
                    } else if (AppUtil.isAppInstalled("com.wyt.appstore_baidu")
                            && MarketChannelUtil.isMarketAvailable("com.wyt.appstore_baidu", gameApkPackName)) {
                        fallbackTag = "com.wyt.appstore_baidu";
                    } else {
                        fallbackTag = "";
                    }
                    // As in the branch for value 2, the sentinel replaces an empty result only
                    // when the default method is supported; with it off, the caller gets "".
                    marketTag = TextUtils.isEmpty(fallbackTag) && BBMCoreUtil.isSupportToUseDefaultMethodToOpenMarket()
                            ? "DEFAULT_METHOD" : fallbackTag;
                }
                break;
        }
        return marketTag;
    }

    /**
     * Replaces the held list with the given one, creating the holder on the first call.
     */
    @Override
    public void setSupportHuaweiDownloadList(List<String> list) {
        if(huaweiDownloadData == null){
            huaweiDownloadData = new SupportHuaweiDownloadData();
        }
        huaweiDownloadData.setCurList(list);
    }

    /**
     * Null or empty names return false before the holder is touched. Otherwise a linear scan with
     * TextUtils.equals returns true on the first exact, case-sensitive match, so duplicates in the
     * list make no difference.
     */
    @Override
    public boolean isSupportHuaweiUnionDownload(String packageName) {
        if(TextUtils.isEmpty(packageName)){
            return  false;
        }
        if(huaweiDownloadData == null){
            huaweiDownloadData = new SupportHuaweiDownloadData();
        }
        for (String supportApk : huaweiDownloadData.getCurList()) {
            if (TextUtils.equals(packageName, supportApk)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates directly to MarketChannelUtil and uses no state of this instance.
     */
    @Override
    public boolean isShowWeMediaWithInstalledRightMarket(){
        return MarketChannelUtil.isShowWeMediaWithInstalledRightMarket();
    }
}
