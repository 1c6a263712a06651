/*
 * Decides whether the market comment dialog may show and keeps its bookkeeping in the app config
 * preferences: a lasting no-remind flag, a per-run flag and a show count. commentRemindTimesAdd
 * counts a showing, noShowThisTime blocks further showings, and reSetCommentDialogShow clears that
 * block.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.ConfigConstants;
import com.ralbetec.android.config.library.bean.CommentConfigBean;

/**
 * The market comment dialog may show once per run, from a source the config names (any when it
 * names none), while the user has not chosen "no remind" and it was shown fewer than the
 * configured times.
 */
public class CommentDialogHelper {

    public boolean isCanShowCommentDialog(String source) {
        CommentConfigBean config = BBConfig.getInstance().getCommentConfigBean();
        if (config == null) {
            return false;
        }
        SpUtil sp = SpUtil.getInstance(ConfigConstants.SP_APPCONFIG);
        boolean fromSource = config.getSources() == null || config.getSources().isEmpty()
                || config.getSources().contains(source);
        // All four conditions must hold. Missing flags read as true and a missing count reads as
        // 0, so with remindTimes 3 the dialog is allowed while the count is 0, 1 or 2 and refused
        // once it reaches 3.
        return fromSource
                && sp.get(ConfigConstants.SP_KEY_MARKET_COMMENT_ISREMIND, true)
                && sp.get(ConfigConstants.SP_KEY_MARKET_COMMENT_REMIND_THIS_TIME, true)
                && sp.get(ConfigConstants.SP_KEY_MARKET_COMMENT_REMIND_TIMES, 0) < config.getRemindTimes();
    }

    public void commentRemindTimesAdd() {
        SpUtil sp = SpUtil.getInstance(ConfigConstants.SP_APPCONFIG);
        // Counts up from 0 when no count is stored yet.
        sp.set(ConfigConstants.SP_KEY_MARKET_COMMENT_REMIND_TIMES,
                sp.get(ConfigConstants.SP_KEY_MARKET_COMMENT_REMIND_TIMES, 0) + 1);
    }

    /**
     * Not again in this run.
     */
    public void noShowThisTime() {
        SpUtil.getInstance(ConfigConstants.SP_APPCONFIG).set(ConfigConstants.SP_KEY_MARKET_COMMENT_REMIND_THIS_TIME, false);
    }

    /**
     * A new run may show it again.
     */
    public void reSetCommentDialogShow() {
        SpUtil.getInstance(ConfigConstants.SP_APPCONFIG).set(ConfigConstants.SP_KEY_MARKET_COMMENT_REMIND_THIS_TIME, true);
    }
}
