/*
 * Holds the verdict that BBUpdateManager's request returns inside BaseNetBean. Both flags are
 * false until they are set.
 */
package com.jalnoren.plugin.googleupdate.bean;

/**
 * The app server's word on the store's update: whether there is one for this version, and whether
 * it is forced.
 */
public class UpdateDataBean {
    private boolean update;
    private boolean force;

    public boolean isUpdate() {
        return update;
    }

    public boolean isForce() {
        return force;
    }
}
