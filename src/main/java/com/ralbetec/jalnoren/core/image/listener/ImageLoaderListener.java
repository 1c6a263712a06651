/*
 * Callback for the end of one image load: success or failure.
 */
package com.ralbetec.jalnoren.core.image.listener;

/**
 * 图片加载监听
 */
public interface ImageLoaderListener {
    void onSuccess();

    void onError();
}
