package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** A row of download_data: an APK download the system DownloadManager runs. */
public class DownloadBean {
    public String uniqueId;
    public long downloadId;
    public String downloadUrl;
    public String path;
    public String statsKey;
    public int type;
}
