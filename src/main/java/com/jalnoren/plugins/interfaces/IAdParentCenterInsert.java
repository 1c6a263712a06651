/*
 * Loads the parent-centre interstitial, with an IWeMediaCallback for its events, and shows it in a
 * container the caller gives. It follows the host activity's pause and resume, closes through a
 * context, and can release its audio on its own.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * The ad plugin's parent-centre interstitial.
 */
public interface IAdParentCenterInsert {
    void loadAdParentCenterInsert(IWeMediaCallback callback);

    boolean isAdParentCenterInsertCanLoad();

    void showAdParentCenterInsert(ViewGroup container);

    void closeParentCenterInsert(Context context);

    void parentCenterInsertOnPause(Activity activity);

    void parentCenterInsertOnResume(Activity activity);

    void parentCenterInsertReleaseAudio();
}
