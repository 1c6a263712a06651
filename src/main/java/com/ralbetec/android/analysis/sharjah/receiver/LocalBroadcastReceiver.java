/*
 * On the broadcast action com.android.cookie.changed, forces an upload of the waiting behaviour
 * records through UserBehaviorAnalyticsLogic; other actions are ignored.
 */
package com.ralbetec.android.analysis.sharjah.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;

/**
 * On "com.android.cookie.changed" (the user's login changed) the records made so far are sent
 * under the old identity.
 */
public class LocalBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.android.cookie.changed".equals(intent.getAction())) {
            // The forced upload goes to the presenter with the flag false.
            BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().coerceUploadReport();
        }
    }
}
