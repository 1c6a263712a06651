package com.ralbetec.jalnoren.ad.apibase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bridge.NetManagerBridge;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

/** An app an own ad downloaded got installed: its download is marked so and its "installed" report URL called. */
public class SystemPackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        Context appContext = context.getApplicationContext();
        PendingResult result = goAsync();
        ThreadHelper.postWorkThread(() -> {
            try {
                DownloadDao dao = DownloadDao.getInstance(BaseDBHelper.getInstance(appContext));
                AdDownloadBean bean = dao.queryByUniqueId(packageName);
                if (bean != null && bean.state != DownloadDao.STATE_INSTALLED) {
                    bean.state = DownloadDao.STATE_INSTALLED;
                    dao.updateState(bean);
                    NetManagerBridge.getInstance().getUrl(bean.installedUrl);
                }
            } finally {
                result.finish();
            }
        });
    }
}
