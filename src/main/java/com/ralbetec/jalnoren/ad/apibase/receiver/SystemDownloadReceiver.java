/*
 * Handles two DownloadManager broadcasts. A notification click opens the system downloads list and
 * returns; any other action is taken as a finished download. That download's status is checked,
 * and on success its record is looked up in DownloadDao. mark, which SystemPackageReceiver also
 * uses, runs the lookup on a worker thread, moves the record to the new state and sends its report
 * URL once.
 */
package com.ralbetec.jalnoren.ad.apibase.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bridge.NetManagerBridge;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.util.function.Function;

/**
 * The system's download events for own ads' downloads: a finished download is marked done and
 * its "downloaded" report URL called; a tap on the download's notification opens the downloads.
 */
public class SystemDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            // NEW_TASK is needed to start an activity from a receiver's context, which is not an
            // activity.
            Intent downloads = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(downloads);
            } catch (Exception ignore) {
                // No downloads app on this device.
            }
            return;
        }
        // A broadcast without the id gives -1, which matches no download, so isSuccessful returns
        // false and nothing is marked.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Context appContext = context.getApplicationContext();
        // The lookup is passed as a lambda so the download manager query runs on mark's worker
        // thread, not on the receiver's main thread.
        mark(this, context, dao -> isSuccessful(appContext, downloadId) ? dao.queryByDownloadId(downloadId) : null,
                DownloadDao.STATE_DOWNLOADED, bean -> bean.downloadedUrl);
    }

    private static boolean isSuccessful(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return false;
        }
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            // False when the row is gone or the status is anything but successful, e.g. failed or
            // still running; the cursor is closed either way.
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        }
    }

    /** Off the UI thread: the download that find picks out takes the state, and its report URL of that state is called. */
    static void mark(BroadcastReceiver receiver, Context context, Function<DownloadDao, AdDownloadBean> find, int state,
                     Function<AdDownloadBean, String> reportUrl) {
        Context appContext = context.getApplicationContext();
        // goAsync keeps the broadcast alive after onReceive returns, and finish in the finally
        // block releases it even if the lookup or update throws.
        PendingResult result = receiver.goAsync();
        ThreadHelper.postWorkThread(() -> {
            try {
                DownloadDao dao = DownloadDao.getInstance(BaseDBHelper.getInstance(appContext));
                AdDownloadBean bean = find.apply(dao);
                // A record already in the target state is skipped, so a repeated broadcast neither
                // rewrites it nor sends its report a second time.
                if (bean != null && bean.state != state) {
                    bean.state = state;
                    dao.updateState(bean);
                    NetManagerBridge.getInstance().getUrl(reportUrl.apply(bean));
                }
            } finally {
                result.finish();
            }
        });
    }
}
