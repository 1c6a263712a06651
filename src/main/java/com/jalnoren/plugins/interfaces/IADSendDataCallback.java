/*
 * onFinish carries no result, so success and failure of the send are not told apart.
 */
package com.jalnoren.plugins.interfaces;

/**
 * Told when the ad data sent on exit is done.
 */
public interface IADSendDataCallback {
    void onFinish();
}
