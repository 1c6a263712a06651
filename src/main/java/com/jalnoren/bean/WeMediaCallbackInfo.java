/*
 * Immutable pair of product key and state, set once in the constructor; state is a plain int code
 * that this class does not check.
 */
package com.jalnoren.bean;

/**
 * What the game is told about a click on an own product: its key and the click's state.
 */
public class WeMediaCallbackInfo {

    private final String appKey;
    private final int state;

    public WeMediaCallbackInfo(String appKey, int state) {
        this.appKey = appKey;
        this.state = state;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getState() {
        return state;
    }
}
