/*
 * Read-only. GrayReleaseDialogHelper compares versionCode with the installed app's version and
 * counts showings against remindTimes.
 */
package com.ralbetec.android.config.library.bean;

import java.util.List;

/**
 * The gray release offer of the config (key matrix_Gray_Release): the version offered to a share
 * of users, at most remindTimes times.
 */
public class GrayReleaseConfigBean {
    private int versionCode;
    /**
     * Counted per versionCode, so a new version gets the full number of showings again.
     */
    private int remindTimes;
    private String content;
    private List<ServerButtonBean> buttons;

    public int getVersionCode() {
        return versionCode;
    }

    public int getRemindTimes() {
        return remindTimes;
    }

    public String getContent() {
        return content;
    }

    public List<ServerButtonBean> getButtons() {
        return buttons;
    }
}
