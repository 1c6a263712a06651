/*
 * Holds log tag names used across modules, plus two helpers that print only when
 * BBHelper.isDebug() is true. log writes a message under its main tag, prefixed by each secondary
 * tag in corner brackets. showLogTag prints, under the tag bb_log, a fixed index of which tags to
 * filter by for each area.
 */
package com.jalnoren.base

import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.base.BBHelper

/**
 * Description:一些外部模块常用的常量
 */
object ConstTag {

    const val remove_ad_entry = "remove_ad_entry_tag"
    const val CONFIG_BUSINESS_TAG = "config_business_tag"
    const val bb_image_tag = "bb_image_tag"
    const val ump_tag = "UmpManager"
    const val startup_flow = "startup_flow"
    const val jalnoRenAd="BBAd"
    const val REST="rest_tag"

    private fun showLog(tag:String,value:String){
        // Name and value are joined as "name, value", all under the one tag bb_log.
        BBLogUtil.d("bb_log",tag+", "+value)
    }

    fun log(tag: String, message: String?, vararg secondTags: String){
        if (BBHelper.isDebug()) {
            var tagsStr = ""
            for (secondTag in secondTags) {
                // e.g. secondTags "pay" and "ui" with message "ok" gives 「pay」「ui」ok; a null
                // message is printed as the text null.
                tagsStr += "「$secondTag」"
            }
            BBLogUtil.d(tag,"$tagsStr$message")
        }
    }

    //调试时输出常用的log Tag说明
    fun showLogTag() {
        if(!BBHelper.isDebug())return
        showLog("基础工程","tag~:BBHelper | BBIPC | ForegroundStateManager | AppHelper")
        showLog("首页启动","startup_flow | EngineManager")
        showLog("路由","tag~:==route===")
        showLog("埋点","Sharjah | SharjahEventReport | sharjah | AnalysisManagera")
        showLog("广告",jalnoRenAd)
        showLog("支付","tag~:JalnoRenPay")
        showLog("休息","rest_tag")
        showLog("游戏层-报错信息","CrashReport")
        showLog("全局配置","tag~: | config_business_tag")
        showLog("图片","tag~: | bb_image_tag")
        showLog("去广告入口","tag~: | remove_ad_entry_tag")
    }
}
