package com.jalnoren.aiolos.pojo;

/**
 * Where a Huawei promoted install came from.
 */
public class PromoteInfoBean {
    private String virtualChannel;
    private String clickTime;
    private String installCompleteTime;
    private String trackId;

    public String getVirtualChannel() {
        return virtualChannel;
    }

    public void setVirtualChannel(String virtualChannel) {
        this.virtualChannel = virtualChannel;
    }

    public String getClickTime() {
        return clickTime;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    public String getInstallCompleteTime() {
        return installCompleteTime;
    }

    public void setInstallCompleteTime(String installCompleteTime) {
        this.installCompleteTime = installCompleteTime;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
