/*
 * Value object handed to AppBusinessHelper.registerSharjah; every field is final and set only in
 * the constructor, so a bean never changes after it is made.
 */
package com.ralbetec.jalnoren.baseservice.bean;

/**
 * What the stats SDKs start with: the Aiolos app key and product id, the project id, the
 * channel, and whether the app ships abroad.
 */
public class SharjahInitBean {
    private final String appKey;
    private final int productId;
    private final int projectId;
    private final String channel;
    private final boolean abroad;

    /**
     * productId and projectId are both int and sit next to each other, so passing them in the
     * wrong order still compiles.
     */
    public SharjahInitBean(String appKey, int productId, int projectId, String channel, boolean abroad) {
        this.appKey = appKey;
        this.productId = productId;
        this.projectId = projectId;
        this.channel = channel;
        this.abroad = abroad;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getProductId() {
        return productId;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isAbroad() {
        return abroad;
    }
}
