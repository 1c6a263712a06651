/*
 * HomeAndScreenWatcherReceiver passes true with one of homekey, recentapps or screenoff.
 */
package com.ralbetec.android.analysis.sharjah.receiver;

/**
 * Told when the user leaves the app by the home or recent-apps key.
 */
public interface IHomeWatchCallBack {

    void clickHomeKeyCallBack(boolean pressHomeKey, String systemDialogReasonHomeKey);
}
