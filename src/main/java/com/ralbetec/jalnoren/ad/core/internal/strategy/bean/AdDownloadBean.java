/*
 * Plain data holder for one download record that DownloadDao maps column by column to and from its
 * table. The pair of downloadId and downloadUrl selects the row that an update writes.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/** An own ad's download (an app or an audio file), with its report URLs and state. */
public class AdDownloadBean {
    public int type;
    public int state;
    public String uniqueId;
    public String downloadUrl;
    public String path;
    public String startDownloadUrl;
    public String downloadedUrl;
    public String startInstallUrl;
    public String installedUrl;
    public long downloadId;
    public long downloadTime;

    public AdDownloadBean() {
    }
}
