/*
 * Tells the ad library which native ads the bottom-right slot accepts. An element list qualifies
 * only if it contains 3, so an empty list or [1, 2] is rejected. isAvailableCustom always returns
 * null.
 */
package com.jalnoren.plugin.adbase.welcomerightbottom

import android.util.Pair
import com.jalnoren.utils.CollectionUtil
import com.ralbetec.jalnoren.ad.core.INativeElementLimit
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean

/**
 * 启动页右下角位置广告元素限制策略。
 */
internal class WelcomeRightBottomNativeElementLimit : INativeElementLimit {

    override fun isAvailable(list: MutableList<Int>): Boolean {
        if (CollectionUtil.isEmpty(list)) {
            return false
        }
        if (list.contains(3)){
            // 元素列表中含有类型 3 的元素时才可用
            return true
        }
        return false;
    }

    override fun isAvailableCustom(bean: AdNativeContentBean?): Pair<Boolean, String>? {
        return null;
    }
}
