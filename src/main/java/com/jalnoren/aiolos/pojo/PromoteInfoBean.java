/*
 * Write-only holder of four string fields, with the click and install-complete times kept as text.
 * It defines no getters and checks nothing.
 */
package com.jalnoren.aiolos.pojo;

/**
 * Where a Huawei promoted install came from.
 */
public class PromoteInfoBean {
    private String virtualChannel;
    private String clickTime;
    private String installCompleteTime;
    private String trackId;

    public void setVirtualChannel(String virtualChannel) {
        this.virtualChannel = virtualChannel;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    public void setInstallCompleteTime(String installCompleteTime) {
        this.installCompleteTime = installCompleteTime;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
