/*
 * Mutable holder of device fields with plain getters and setters and no checks, so every field is
 * null until it is set. All values are strings, resolution included, so numbers must be formatted
 * by the caller.
 */
package com.jalnoren.aiolos.pojo;

/**
 * The device part of an upload.
 */
public class DevBean {
    private String devid;
    private String bid;
    private String brand;
    private String devType;
    private String systemType;
    private String systemVersion;
    private String resolution;
    private String language;
    private String bitmapid;
    private String mac;
    private String androidid;
    /**
     * Kept apart from AiolosConfig.oaid, which is the value that InitReporter.deviceJson sends.
     */
    private String oaid;

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getBitmapid() {
        return bitmapid;
    }

    public void setBitmapid(String bitmapid) {
        this.bitmapid = bitmapid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAndroidid() {
        return androidid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
