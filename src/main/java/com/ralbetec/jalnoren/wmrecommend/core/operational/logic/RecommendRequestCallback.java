/*
 * Receives the outcome of a recommendation request and feeds it into its PlaceDataProcessor. A
 * failure or an error-flagged result falls back to cached data through loadFromCache, and a null
 * result ends the request and wipes the cache. A good result is kept in memory, written to
 * preferences on a worker thread and processed by handleResult. The first non-null result also
 * initializes MarketJumpConfig from its global fields and stores the report interval, the download
 * switch and the ad tag settings in a separate preferences file.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.GlobalConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsMarketSilentData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.MarketJumpConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.MarketSilentDataListType;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;

import java.util.HashMap;
import java.util.List;

/**
* @des 数据请求接口
*/
public class RecommendRequestCallback implements IRequestCallback {

    /**
     * Processor whose state this callback updates; every outcome ends in one of its methods or in
     * its callback.
     */
    public final PlaceDataProcessor processor;

    @Override
    public void fail(String msg) {
        // A failure is not passed on to the caller. Cached data is processed instead if there is
        // any, and loadFromCache ends the request if there is none.
        processor.loadFromCache();
    }

    @Override
    public void success(ResultDataBean data) {
        WMRLog.i(processor.getLogTag(), "request SUCCESS");
        if (null == data) {
            WMRLog.i(processor.getLogTag(), "bean == null");
            // A null response finishes the request at once and releases the callback.
            processor.requesting = false;
            if (processor.processCallback != null) {
                processor.processCallback.end();
                processor.processCallback = null;
            }
            // Wipes this processor's preferences file, so a later disk read in loadFromCache finds
            // no stored result; the in-memory resultData is not touched.
            SPUtil.clear(BBModuleManager.getContext(), processor.getSpName());
            return;
        }
        MarketJumpConfig marketJumpConfig = MarketJumpConfig.getInstance();
        // 只在首次拿到数据时解析全局配置
        if (!marketJumpConfig.initialized) {
            // The flag is set first, so global settings come only from the first non-null
            // response, even when that response is flagged as error data.
            marketJumpConfig.initialized = true;
            marketJumpConfig.templateId = data.getTemplateID();
            marketJumpConfig.trafficPlatformId = data.getTrafficPlatFormID();
            WMRLog.i("WMR_源数据", "templateId:" + marketJumpConfig.templateId);
            WMRLog.i("WMR_源数据", "trafficPlatformId:" + marketJumpConfig.trafficPlatformId);
            marketJumpConfig.marketJson = data.getMarketPackageNameData();
            String globalConfig = data.getGlobalConfig();
            if (!TextUtils.isEmpty(globalConfig)) {
                WMRLog.i("WMR_源数据", "config:" + globalConfig);
                GlobalConfig config = WMRGsonUtil.getGson().fromJson(globalConfig, GlobalConfig.class);
                if (config == null) {
                    WMRLog.i("WMR_源数据", "globalConfig == null");
                } else {
                    int reportInterval = config.getReportInterval();
                    // Only a positive interval is kept and stored; zero or a negative value leaves
                    // the current interval unchanged.
                    if (reportInterval <= 0) {
                        WMRLog.i("WMR_源数据", "上报间隔<=0:" + reportInterval);
                    } else {
                        marketJumpConfig.reportInterval = reportInterval;
                        SPUtil.putInt(BBModuleManager.getContext().getApplicationContext(),
                                "babybuswmrsdk_config", "WMR_REPORT_INTERVAL", reportInterval);
                    }
                    int disableDownload = config.getDisableDownload();
                    // A negative switch value is rejected; zero and above are kept and stored.
                    if (disableDownload < 0) {
                        WMRLog.i("WMR_源数据", "禁用下载apk的开关状态异常:" + disableDownload);
                    } else {
                        marketJumpConfig.disableDownload = disableDownload;
                        SPUtil.putInt(BBModuleManager.getContext().getApplicationContext(),
                                "babybuswmrsdk_config", "WMR_DISABLE_DOWNLOAD", marketJumpConfig.disableDownload);
                    }
                    // The ad tag is shown only when isShowAdTag is exactly 1; a null or any other
                    // value clears it.
                    if (config.getIsShowAdTag() != null && config.getIsShowAdTag().intValue() == 1) {
                        String adTagText = config.getAdTagText();
                        if (TextUtils.isEmpty(adTagText)) {
                            // Empty tag text falls back to the default ad label.
                            adTagText = "广告";
                        }
                        // The UI is told at once if a callback is registered; the text and flag
                        // are stored in either case.
                        if (WMRCoreImpl.getInstance().getConfig().getCallback() != null) {
                            HashMap<String, String> uiData = new HashMap<>();
                            uiData.put("adTagText", adTagText);
                            WMRCoreImpl.getInstance().getConfig().getCallback().updateUiData(uiData);
                        }
                        SPUtil.putString(BBModuleManager.getContext().getApplicationContext(),
                                "babybuswmrsdk_config", "WMR_AD_TAG_TEXT", adTagText);
                        SPUtil.putBoolean(BBModuleManager.getContext().getApplicationContext(),
                                "babybuswmrsdk_config", "WMR_IS_SHOW_AD_TAG", true);
                    } else {
                        marketJumpConfig.clearAdTag();
                    }
                }
            }
            String marketSilentData = data.getMarketSilentData();
            if (!TextUtils.isEmpty(marketSilentData)) {
                // Parses the JSON list of silent-download entries. Each entry can turn on one of
                // two flags by its market code, and nothing here turns a flag back off.
                List<RecommendsMarketSilentData> silentDataList = WMRGsonUtil.getGson()
                        .fromJson(marketSilentData, new MarketSilentDataListType(marketJumpConfig).getType());
                for (RecommendsMarketSilentData silentData : silentDataList) {
                    if ("com.huawei.appmarket".equals(silentData.getMarketCode())) {
                        marketJumpConfig.isSilentDownloadEnabled = true;
                    }
                    if ("com.xiaomi.market".equals(silentData.getMarketCode())) {
                        marketJumpConfig.isDirectPushEnabled = true;
                    }
                }
                WMRLog.i("WMR_源数据", "isSupportHuaweiSilentDownload:" + marketJumpConfig.isSilentDownloadEnabled);
                WMRLog.i("WMR_源数据", "isSupportJumpXiaoMiMarket:" + marketJumpConfig.isDirectPushEnabled);
            }
        }
        // 判断是错误数据，从本次数据或者最近一次数据加载
        if (data.isErrorData()) {
            // Error data is neither cached nor processed; the processor falls back to its
            // in-memory or stored result instead.
            WMRLog.i(processor.getLogTag(), "错误数据");
            processor.loadFromCache();
        } else {
            // 缓存数据
            processor.resultData = data;
            // resultData is assigned first, so a later loadFromCache uses it without reading disk.
            // The disk write is posted to a worker thread, and processing continues here without
            // waiting for it.
            WMRThreadUtil.postWorkThread(new CacheResultTask(processor, data));
            // 处理数据
            processor.handleResult(data);
        }
    }

    public RecommendRequestCallback(PlaceDataProcessor processor) {
        this.processor = processor;
    }
}
