/*
 * Called once the cached frames are built, with no result passed.
 */
package com.jalnoren.listeners;

/**
 * 缓存帧创建完成
 */
public interface CreateCacheFrameListener {

    void onCreateComplete();
}
