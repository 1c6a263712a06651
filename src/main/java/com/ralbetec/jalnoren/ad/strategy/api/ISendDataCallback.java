/*
 * One method, onFinish, with nothing passed to it whether the upload succeeded or not.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

/** Told when a stats upload is over, sent or not. */
public interface ISendDataCallback {
    void onFinish();
}
