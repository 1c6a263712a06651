package com.ralbetec.jalnoren.wmrecommend.core.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * Counts of one recommended item: views, launches, what followed clicks, finished downloads.
 */
@Getter
@Setter
public class StatsBean {
    private String key;
    private int appID;
    private String packageName;
    private int tag;
    private int recommendID;
    private int algorithmID;
    private int materialID;
    private String areaCode;
    private int imageType;
    private int view;
    private int launch;
    private AfterClick afterClick;
    private DownloadBean download;

    @Getter
    @Setter
    public static class AfterClick {
        private int download;
        private int install;
        private int launch;
        private int market;
    }

    @Getter
    @Setter
    public static class DownloadBean {
        private int success;
    }

    /**
     * Adds the other's counts to these.
     */
    public void merge(StatsBean other) {
        if (other == null) {
            return;
        }
        view += other.view;
        launch += other.launch;
        if (other.afterClick != null) {
            if (afterClick == null) {
                afterClick = new AfterClick();
            }
            afterClick.download += other.afterClick.download;
            afterClick.install += other.afterClick.install;
            afterClick.launch += other.afterClick.launch;
            afterClick.market += other.afterClick.market;
        }
        if (other.download != null) {
            if (download == null) {
                download = new DownloadBean();
            }
            download.success += other.download.success;
        }
    }
}
