/*
 * Opens a store page for a target package, choosing the method by the market tag in
 * JumpMarketData. Many tags go to AppUtil.openMarket with that store's package, a few go to
 * MarketChannelUtil helpers, and the rest build their own intent. Those intents are either deep
 * links restricted to one store package, explicit components, or an action with extras. The
 * com.xiaomi.market branch instead sends a download request through MarketApi using a lazily
 * created shared MarketDownloadLogic, but only when the data flag or the ConfigManager flag allows
 * it. Unknown tags, a refused com.xiaomi.market jump and failed startActivity calls end in
 * AppUtil.onJumpFailed.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.manager.ConfigManager;
import com.ralbetec.jalnoren.bbmarket.network.api.MarketApi;
import com.ralbetec.jalnoren.bbmarket.network.logic.MarketDownloadCallback;
import com.ralbetec.jalnoren.bbmarket.network.logic.MarketDownloadLogic;
import com.ralbetec.jalnoren.bbmarket.util.AppUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketChannelUtil;

public class DomesticMarketJump extends BaseMarketJump {

    @Override
    public String getLogTag() {
        // Tag the base class uses for its logInfo and validation messages.
        return "BBM_CORE_国内逻辑";
    }

    @Override
    public void doJump(JumpMarketData data) {
        String marketTag = data.getMarketTag();
        // A String switch throws NullPointerException on null, which jumpToMarket prevents by
        // rejecting an empty tag first; tags are matched with equals, so case must be exact.
        switch (marketTag) {
            case "com.meizu.mstore":
                // openMarket calls are not wrapped here; when doJump runs through jumpToMarket, an
                // exception from them reaches its catch, which reports failure.
                AppUtil.openMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.meizu.mstore");
                break;
            case "com.xiaomi.market":
                // 小米分发
                boolean isPutUnionMarket = data.isSupportAutoDownloadInMarket() || ConfigManager.getInstance().isSupportXiaomiAutoDownload;
                AppUtil.log("i", "BBM_跳转市场", "【数据向】是否支持小米直投:" + data.isSupportAutoDownloadInMarket());
                AppUtil.log("i", "BBM_跳转市场", "【配置向】是否支持小米直投:" + ConfigManager.getInstance().isSupportXiaomiAutoDownload);
                String markCallingPackageName1 = data.getSourceAppJumpMarketPackageName();
                String markStartPackageName1 = data.getJumpMarketPackageName();
                // The app ID is needed only for the download request.
                int appId1 = data.getAppID();
                if (isPutUnionMarket) {
                    // 懒加载下载逻辑单例
                    if (MarketDownloadLogic.instance == null) {
                        synchronized (MarketDownloadLogic.class) {
                            if (MarketDownloadLogic.instance == null) {
                                MarketDownloadLogic.instance = new MarketDownloadLogic();
                            }
                        }
                    }
                    MarketDownloadLogic downloadLogic = MarketDownloadLogic.instance;
                    // The callback receives the shared download logic and the same calling and
                    // target package names that the request sends.
                    MarketApi.requestMarketDownload("com.xiaomi.market", markCallingPackageName1, appId1, markStartPackageName1, new MarketDownloadCallback(downloadLogic, markCallingPackageName1, markStartPackageName1));
                } else {
                    // 空跳转市场处理
                    AppUtil.onJumpFailed();
                }
                break;
            case "com.oppo.market":
                String markStartPackageName = data.getJumpMarketPackageName();
                String markCallingPackageName = data.getSourceAppJumpMarketPackageName();
                // This branch has no auto-download switch; only the calling and target package
                // names are passed on.
                MarketChannelUtil.jumpOppoMarket(markCallingPackageName, markStartPackageName);
                break;
            case "com.lenovo.leos.appstore":
                // 联想分发
                AppUtil.log("i", "BBM_跳转市场", "是否支持联想分发:" + data.isSupportAutoDownloadInMarket());
                Context context = BBMCoreUtil.getContext();
                boolean isPackAgeInstall = data.isSupportAutoDownloadInMarket();
                String markCallingPackageName3 = data.getSourceAppJumpMarketPackageName();
                String markStartPackageName3 = data.getJumpMarketPackageName();
                // Without auto-download the store is opened normally, using the .pad store package
                // when ConfigManager marks the device as a pad.
                if (!isPackAgeInstall) {
                    String markPackage = "com.lenovo.leos.appstore";
                    if (ConfigManager.getInstance().isPad) {
                        markPackage = "com.lenovo.leos.appstore.pad";
                    }
                    AppUtil.openMarket(context, markCallingPackageName3, markStartPackageName3, markPackage);
                } else {
                    // 联想手机
                    try {
                        // versioncode=-1 and source=jalnoren are sent as fixed query values; the
                        // AutoDownload extra asks the store to start downloading.
                        String url = "leapp://ptn/appinfo.do?packagename=" + markStartPackageName3 + "&versioncode=-1&source=jalnoren";
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // NEW_TASK lets startActivity succeed from a context that is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("AutoDownload", "true");
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        // If no installed app handles the leapp scheme, startActivity throws
                        // ActivityNotFoundException and the catch reports failure.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtil.onJumpFailed();
                    }
                }
                break;
            case "com.bbk.appstore":
                // Vivo手机
                Context context4 = BBMCoreUtil.getContext();
                String markCallingPackageName4 = data.getSourceAppJumpMarketPackageName();
                String markStartPackageName4 = data.getJumpMarketPackageName();
                try {
                    String url = "market://details?id=" + markStartPackageName4 + "&caller=" + markCallingPackageName4 + "&th_name=is_auto_down";
                    AppUtil.log("i", "BBM_跳转市场", "Vivo跳转:" + url);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.bbk.appstore");
                    context4.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtil.onJumpFailed();
                }
                break;
            case "com.eebbk.bbkmiddlemarket":
                // 步步高手机
                Context context5 = BBMCoreUtil.getContext();
                String markCallingPackageName5 = data.getSourceAppJumpMarketPackageName();
                String markStartPackageName5 = data.getJumpMarketPackageName();
                try {
                    // Same URL and flow as the com.bbk.appstore branch, restricted to a different
                    // store package.
                    String url = "market://details?id=" + markStartPackageName5 + "&caller=" + markCallingPackageName5 + "&th_name=is_auto_down";
                    AppUtil.log("i", "BBM_跳转市场", "步步高跳转:" + url);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.eebbk.bbkmiddlemarket");
                    context5.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtil.onJumpFailed();
                }
                break;
            case "com.huawei.appmarket":
                AppUtil.log("i", "BBM_跳转市场", "是否支持华为分发:" + data.isSupportAutoDownloadInMarket());
                // The helper receives the auto-download flag and the app ID and chooses the path
                // itself.
                MarketChannelUtil.jumpHuaweiMarket(data.isSupportAutoDownloadInMarket(), data.getSourceAppJumpMarketPackageName(), data.getAppID(), data.getJumpMarketPackageName());

                break;
            case "com.hihonor.appmarket":
                // This case and the following openMarket cases differ only in the store package
                // passed last.
                AppUtil.openMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.hihonor.appmarket");
                break;
            case "com.tencent.android.qqdownloader":
                AppUtil.openMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.tencent.android.qqdownloader");
                break;
            case "com.wyt.appstore_baidu":
                AppUtil.openMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.wyt.appstore_baidu");
                break;
            case "com.qihoo.appstore":
                AppUtil.openMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.qihoo.appstore");
                break;
            case "com.pp.assistant":
                AppUtil.openMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.pp.assistant");
                break;
            case "com.wandoujia.phoenix2":
                AppUtil.openMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.wandoujia.phoenix2");
                break;
            case "com.baidu.appsearch":
                AppUtil.openMarket(BBMCoreUtil.getContext(), data.getSourceAppJumpMarketPackageName(), data.getJumpMarketPackageName(), "com.baidu.appsearch");
                break;
            case "com.sec.android.app.samsungapps":
                // 三星市场
                Context context2 = BBMCoreUtil.getContext();
                String markStartPackageName2 = data.getJumpMarketPackageName();
                try {
                    Uri uri = Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=" + markStartPackageName2);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The explicit class name sends the http URI straight to the store's activity
                    // rather than to a browser; the calling package is not sent.
                    intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
                    intent.setData(uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context2.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtil.onJumpFailed();
                }
                break;
            case "cn.dream.android.appstore":
                Context context6 = BBMCoreUtil.getContext();
                String markStartPackageName6 = data.getJumpMarketPackageName();
                try {
                    Intent intent = new Intent();
                    // package+类名
                    intent.setComponent(new ComponentName(
                            "cn.dream.android.appstore",
                            "cn.dream.android.appstore.ui.activity.AppDetailActivity_"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 跳转详情页带的参数 “pkg”包名
                    intent.putExtra("pkg", markStartPackageName6);
                    context6.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtil.onJumpFailed();
                }
                break;
            case "com.noahedu.appdetail.curtainapp":
                Context context8 = BBMCoreUtil.getContext();
                String markStartPackageName8 = data.getJumpMarketPackageName();
                try {
                    Intent intent = new Intent();
                    // Implicit action with no package set; if nothing resolves it, the exception
                    // is caught and reported as a failed jump.
                    intent.setAction("com.noahedu.appdetail.curtainapp");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("curtainapp", true);
                    intent.putExtra("packagename", markStartPackageName8);
                    // autoDownload is always true here, whatever the data's auto-download flag
                    // says.
                    intent.putExtra("autoDownload", true);
                    context8.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtil.onJumpFailed();
                }
                break;
            case "DEFAULT_METHOD":
                // This path needs only the target package.
                AppUtil.openMarketByDefaultMethod(BBMCoreUtil.getContext(), data.getJumpMarketPackageName());
                break;
            default:
                // 回调 App;不支持的市场走 App逻辑
                AppUtil.onJumpFailed();
                break;

        }
    }
}
