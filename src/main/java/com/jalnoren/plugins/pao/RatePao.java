/*
 * Static entry points that look up the plugin registered as "Rate" through BasePao and forward to
 * its IRate methods. When no such plugin is found, the boolean methods return false and the void
 * methods do nothing, so callers need no null check of their own.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IRate;

/**
 * 描述 对外接口用于分发给原生调用
 */
public class RatePao extends BasePao {

    /**
     * 是否能显示评分弹窗
     */
    public static boolean canShowRate() {
        IRate manager = (IRate) BasePao.getPlugin("Rate");
        if (manager != null) {
            return manager.canShowRateDialog();
        }
        return false;
    }

    /**
     * 显示评分Dialog
     */
    public static boolean showRateDialog(String source) {
        // False here covers both a missing plugin and a plugin that declined to show the dialog.
        IRate iRate = (IRate) BasePao.getPlugin("Rate");
        if (iRate != null) {
            return iRate.showRateDialog(source);
        }
        return false;
    }

    /**
     * 意见反馈接口
     */
    public static void postFeedback(String feedBackSource, String feedBackContent, String feedBackContact) {
        // Feedback is dropped without notice when no Rate plugin is available.
        IRate iRate = (IRate) BasePao.getPlugin("Rate");
        if (iRate == null) {
            return;
        }
        iRate.postFeedback(feedBackSource, feedBackContent, feedBackContact);
    }

    /**
     * Google评分
     */
    public static void googleRateInApp(String source, String googlePack) {
        IRate rate = (IRate) BasePao.getPlugin("Rate");
        if (rate == null) {
            return;
        }
        rate.googleRateInApp(source, googlePack);
    }

    /**
     * 孩子端退出游戏弹出评分
     */
    public static boolean showRateDialogInWindowLinks(String source) {
        // Same fallback as showRateDialog: false when the Rate plugin is absent.
        IRate rate = (IRate) BasePao.getPlugin("Rate");
        if (rate != null) {
            return rate.showRateDialogInWindowLinks(source);
        }
        return false;
    }

    /***自定义弹窗***/
    public static boolean showRateDialog(String title, String content, String source) {
        IRate iRate = (IRate) BasePao.getPlugin("Rate");
        if (iRate != null) {
            return iRate.showRateDialog(title, content, source);
        }
        return false;
    }
}
