/*
 * Recommend ads are passed to clickApp and exposureApp as JSON text, and clickApp answers through
 * the content bean's click callback. exit takes a Runnable, and the remaining calls deal with
 * background state and the request lists.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.List;

/** What the app asks of the recommend (WeMedia) provider beyond loading its ads. */
public interface IWeMediaProvider {
    void clickApp(String recommendsBeanJson, AdNativeContentBean.IWeMediaClickCallback callback);

    void exposureApp(String recommendsBeanJson);

    void exit(Runnable onExit);

    void intoBackground();

    boolean isHasRequest();

    void setRequestList(List<Integer> requestList);

    void setLastRequestList(List<Integer> requestList);
}
