/*
 * Read-only data. CommentDialogHelper compares its stored show count with remindTimes, and
 * compares the caller's source with sources.
 */
package com.ralbetec.android.config.library.bean;

import java.util.List;

/**
 * The market comment request of the config (key matrix_Market_Comment): at most remindTimes
 * times, from the given sources (any source when empty).
 */
public class CommentConfigBean {
    /**
     * Zero means the dialog never shows, because the stored count starts at 0 and must be below
     * this value.
     */
    private int remindTimes;
    private List<String> sources;
    private String content;
    private List<ServerButtonBean> buttons;

    public int getRemindTimes() {
        return remindTimes;
    }

    public List<String> getSources() {
        return sources;
    }

    public String getContent() {
        return content;
    }

    public List<ServerButtonBean> getButtons() {
        return buttons;
    }
}
