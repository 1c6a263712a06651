/*
 * Sends ad analytics events through AnalysisManager and AiolosAnalysisManager, after filtering out
 * anything that is not an eligible ad. Each event kind has two overloads: one reads its fields
 * from an ADMediaBean, and the other takes them as parameters. Click events label the app key with
 * getActiveTypeString. That method picks open, install, channel jump or download from the app's
 * install state, its download state and the market setting.
 */
package com.jalnoren.utils

import android.text.TextUtils
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.jalnoren.bean.ADMediaBean
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.utils.NetUtil

class AiolosUtil {

    companion object {

        /**
         * The checks run in priority order, so an installed app reports 打开 even if its package is
         * also downloaded. An empty or null key returns an empty string.
         */
        fun getActiveTypeString(appKey: String?): String {
            if (TextUtils.isEmpty(appKey)) {
                return ""
            }

            var registString = if (ApkUtil.isInstalled(appKey)) {
                "打开"
            } else if (ApkUtil.isDownloaded(appKey)) {
                "安装"
            } else {
                if (BusinessMarketUtil.checkDownloadMarket()) {
                    "跳转渠道"
                } else {
                    "下载"
                }
            }

            // 跳转渠道 与下载 在没网时候 统计为空字符串
            if (TextUtils.equals("跳转渠道", registString) || TextUtils.equals("下载", registString)) {
                if (NetUtil.isNetActive().not()) {
                    return ""
                }
            }

            return registString
        }

        fun sendADActiveExposureEvent(fragmentTag: String?, adMediaBean: ADMediaBean?) {
            if (TextUtils.isEmpty(fragmentTag)) {
                return
            }

            if (BusinessAdUtil.isAd(adMediaBean?.adType).not()) {
                return
            }

            // Only ads with openType "1" are reported. A null bean also stops here, because the
            // safe call yields null, which differs from "1".
            if (adMediaBean?.openType != "1") {
                return
            }

            // Returns when the bean or its isSelfProduct flag is null, or when the flag is false,
            // so only an explicit true passes.
            if (adMediaBean?.isSelfProduct?.not() ?: true) {
                return
            }

            AnalysisManager.recordEvent(fragmentTag, adMediaBean?.adID, adMediaBean?.appKey)
        }

        fun sendADActiveClickEvent(fragmentTag: String?, adMediaBean: ADMediaBean?) {
            if (TextUtils.isEmpty(fragmentTag)) {
                return
            }
            if (BusinessAdUtil.isAd(adMediaBean?.adType).not()) {
                return
            }
            if (adMediaBean?.openType != "1") {
                return
            }
            if (adMediaBean?.isSelfProduct?.not() ?: true) {
                return
            }
            if (TextUtils.isEmpty(adMediaBean?.appKey)) {
                return
            }

            val map = HashMap<String, String>()
            // adMediaBean is smart-cast to non-null after the checks above. The map holds a single
            // entry, the app key mapped to its action label; an installed app, for example, maps
            // to 打开.
            map[adMediaBean.appKey] = getActiveTypeString(adMediaBean.appKey)
            AiolosAnalysisManager.getInstance().startTrack(fragmentTag, map)
        }

        fun sendADActiveExposureEvent(fragmentTag: String?, adType: String?, openType: String?, isSelfProduct: Boolean?, adID: String?, appKey: String?) {
            if (TextUtils.isEmpty(fragmentTag)) {
                return
            }

            if (BusinessAdUtil.isAd(adType).not()) {
                return
            }

            if (openType != "1") {
                return
            }

            // Unlike the bean overload, a null isSelfProduct passes here; only an explicit false
            // stops the event.
            if (isSelfProduct == false) {
                return
            }

            AnalysisManager.recordEvent(fragmentTag, adID, appKey)
        }

        fun sendADActiveClickEvent(fragmentTag: String?, adType: String?, openType: String?, isSelfProduct: Boolean?, appKey: String?) {
            if (TextUtils.isEmpty(fragmentTag)) {
                return
            }
            if (BusinessAdUtil.isAd(adType).not()) {
                return
            }
            if (openType != "1") {
                return
            }

            if (isSelfProduct == false) {
                return
            }

            if (TextUtils.isEmpty(appKey)) {
                return
            }

            val map = HashMap<String, String>()
            if (appKey != null) {
                map[appKey] = getActiveTypeString(appKey)
            }
            AiolosAnalysisManager.getInstance().startTrack(fragmentTag, map)
        }

        fun sendSelfSequenceEvent(fragmentTag: String?, adMediaBean: ADMediaBean?) {
            adMediaBean?.let {
                sendSelfSequenceEvent(fragmentTag, it.adType, it.mediaType, it.sequenceNumber, it.appKey)
            }
        }

        fun sendSelfSequenceEvent(fragmentTag: String?, adType: String?, mediaType: String?, sequenceNumber: Int?, appKey: String?) {
            if (BusinessAdUtil.isSelfAd(adType).not()) {
                return
            }

            var eventKey = ""

            // If both media-type checks match, the later 算法推荐 assignment overwrites this key. For
            // example, sequence 3 gives either 运营推荐_3 or 算法推荐_3.
            if (BusinessAdUtil.isAllAgeSelfAd(mediaType)) {
                eventKey = "运营推荐_$sequenceNumber"
            }

            if (BusinessAdUtil.isOneAgeSelfAd(mediaType)) {
                eventKey = "算法推荐_$sequenceNumber"
            }

            // A media type that matches neither check leaves the key empty, so no event is sent.
            if (TextUtils.isEmpty(eventKey)) {
                return
            }

            AiolosAnalysisManager.getInstance().recordEvent(fragmentTag, eventKey, appKey)
        }
    }
}
