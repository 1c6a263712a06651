package com.ralbetec.jalnoren.wmrecommend.core.bean;

import lombok.Getter;
import lombok.Setter;

/** An APK download to hand to the system DownloadManager. */
@Getter
@Setter
public class SystemDownloadBean {
    private String uniqueId;
    private String name;
    private String url;
    private String desc;
    private boolean showNotification;
    /** 0: an app to install when done */
    private int type;
    private boolean downloadConfirm;
    private String downloadDialogTitle;
}
