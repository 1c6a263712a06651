/*
 * Decides whether the user counts as paid by combining account membership, a stored union-VIP flag
 * and the Google Play purchase check. Setting the flag to true also removes all banners.
 */
package com.jalnoren.helper;

import com.jalnoren.plugins.ad.AdManager;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.account.base.AccountManager;

/**
 * 支付相关帮助类
 */
public class BBPayHelper {

    public static boolean isMembers() {
        return AccountManager.getMemberData().isMembers();
    }

    /**
     * 判断当前应用是否付费
     */
    @IPCAnnotation
    public static boolean isPaid() {
        // The checks short-circuit left to right, so the later ones are not evaluated once an
        // earlier one returns true.
        return isMembers() || isUnionVip() || GooglePlayPurchasesPao.INSTANCE.isAllow();
    }

    /**
     * 是否联运会员
     */
    public static boolean isUnionVip() {
        // Reads false when the flag was never stored.
        return SpUtil.getBoolean("UnionVip", false);
    }

    /**
     * 设置是不是联运会员、联运会员去除banner
     */
    public static void setIsUnionVip(boolean isPaid) {
        // Storing false only writes the flag; banners already removed are not brought back here.
        SpUtil.putBoolean("UnionVip", isPaid);
        if (isPaid) {
            //联运会员移除banner作为权益
            AdManager.banner.removeAllBanner();
        }
    }
}
