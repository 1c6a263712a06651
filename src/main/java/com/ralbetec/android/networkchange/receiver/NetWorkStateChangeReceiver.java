/*
 * Ignores the intent's contents and re-reads the active network itself, so a repeated broadcast
 * posts nothing when the state did not change.
 */
package com.ralbetec.android.networkchange.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.android.networkchange.util.NetWorkStateUtil;

/**
 * The connectivity broadcast below API 21: each change of the network is posted.
 */
public class NetWorkStateChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetWorkStateUtil.postIfChanged();
    }
}
