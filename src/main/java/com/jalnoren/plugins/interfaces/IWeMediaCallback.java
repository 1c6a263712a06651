/*
 * One method per ad event. Load, show, click and close carry the ad's ADMediaBean, request carries
 * nothing, and failure carries only an error text.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.ADMediaBean;

/**
 * Events of one ad shown by the ad plugin.
 */
public interface IWeMediaCallback {
    void onRequest();

    void onLoad(ADMediaBean adMediaBean);

    void onShow(ADMediaBean adMediaBean);

    void onClick(ADMediaBean adMediaBean);

    void onClose(ADMediaBean adMediaBean);

    void onFail(String error);
}
