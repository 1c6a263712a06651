/*
 * Mutable holder whose nested parts map by field name onto the stored JSON. create rereads the
 * stored string on each call, so a later config write shows on the next call.
 */
package com.jalnoren.bean

import com.google.gson.Gson
import com.ralbetec.jalnoren.pc.core.utils.SpUtil

/**
 * The remove-ads entry settings: the reward-video offer (videos to watch, ad-free minutes) and
 * which remove-ads dialogs show. Read from the stored config JSON (key "remove_ad_entry_config");
 * unset parts stay null and the callers use their defaults.
 */
class RemoveAdEntryConfigBean {

    var rewardRemoveAd: RewardRemoveAd? = null
    var unlockAllDialog: DialogEntry? = null
    var insertAfterDialog: DialogEntry? = null

    class RewardRemoveAd {
        var isShow: Boolean = false
        var cumulativeNum: Int = 0
        var exemptTime: Int = 0
    }

    class DialogEntry {
        var isShow: Boolean = false
    }

    companion object {
        const val CONFIG_KEY = "remove_ad_entry_config"

        fun create(): RemoveAdEntryConfigBean {
            val json = SpUtil.getString(CONFIG_KEY, "")
            return try {
                // A null parse result or a malformed string both give an empty bean with every
                // part null, so callers never see an exception here.
                Gson().fromJson(json, RemoveAdEntryConfigBean::class.java) ?: RemoveAdEntryConfigBean()
            } catch (e: Exception) {
                RemoveAdEntryConfigBean()
            }
        }
    }
}
