/*
 * Covers the parent-center insert ad lifecycle: load, check readiness, pause and resume with the
 * activity, release its audio, and show it.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

/**
 * 描述 祖插广告接口
 */
public interface IParentCenterInsert {
    /**
     * 加载祖插广告
     */
    void loadParentCenterInsert();

    /***祖插广告资源是否可用***/
    boolean isParentCenterInsertLoad();

    void onPauseParentCenterInsert(Activity activity);

    void onResumeParentCenterInsert(Activity activity);

    /**
     * 释放祖插广告音量
     */
    void parentCenterInsertReleaseAudio();

    /***展示祖插广告***/
    boolean showParentCenterInsert();
}
