/*
 * Plain mutable holder with no checks, so any field may be null. InitReporter.deviceJson reads
 * these four fields into the aky, apk, ave and ach keys.
 */
package com.jalnoren.aiolos.pojo;

/**
 * The app part of an upload: key, package, version and channel.
 */
public class AppBean {
    private String appkey;
    private String packagename;
    private String version;
    private String channel;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
