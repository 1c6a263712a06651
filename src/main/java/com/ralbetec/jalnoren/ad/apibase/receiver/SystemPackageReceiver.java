/*
 * Turns a package broadcast into a lookup by unique id and hands it to SystemDownloadReceiver.mark
 * with the installed state.
 */
package com.ralbetec.jalnoren.ad.apibase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;

/** An app an own ad downloaded got installed: its download is marked so and its "installed" report URL called. */
public class SystemPackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        // For data "package:com.example.game" this gives "com.example.game", the value matched
        // against each download's unique id.
        String packageName = intent.getData().getSchemeSpecificPart();
        SystemDownloadReceiver.mark(this, context, dao -> dao.queryByUniqueId(packageName), DownloadDao.STATE_INSTALLED, bean -> bean.installedUrl);
    }
}
