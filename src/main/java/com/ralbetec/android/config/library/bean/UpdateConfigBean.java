/*
 * Read-only. UpdateDialogHelper offers it only when versionCode is above the installed app's
 * version code, and a missing offer shows nothing.
 */
package com.ralbetec.android.config.library.bean;

import java.util.List;

/**
 * The update offer of the config (key matrix_Soft_Update): the version offered, its text and
 * buttons.
 */
public class UpdateConfigBean {
    private int versionCode;
    private String content;
    private List<ServerButtonBean> buttons;

    public int getVersionCode() {
        return versionCode;
    }

    public String getContent() {
        return content;
    }

    public List<ServerButtonBean> getButtons() {
        return buttons;
    }
}
