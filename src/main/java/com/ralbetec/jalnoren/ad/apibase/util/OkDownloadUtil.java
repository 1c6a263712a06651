/*
 * Looks up the download id that DownloadDao stores for a URL, reads that download's status from
 * the system DownloadManager and translates it into DownloadStatus. Any missing piece along the
 * way yields NONE: the context, the stored record or the system row.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.download.okhttp.DownloadStatus;

/** The state of an own ad's download by its url, as the system's download manager has it. */
public class OkDownloadUtil {
    public static DownloadStatus queryDownloadStatus(String url) {
        Context context = JalnoRenAd.getInstance().getContext();
        if (context == null) {
            return DownloadStatus.NONE;
        }
        AdDownloadBean bean = DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryByUrl(url);
        // An id of zero or less is never queried, and the download counts as NONE.
        if (bean == null || bean.downloadId <= 0) {
            return DownloadStatus.NONE;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return DownloadStatus.NONE;
        }
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(bean.downloadId))) {
            // A download the system no longer lists also reads as NONE.
            if (cursor == null || !cursor.moveToFirst()) {
                return DownloadStatus.NONE;
            }
            switch (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    return DownloadStatus.COMPLETED;
                case DownloadManager.STATUS_FAILED:
                    return DownloadStatus.FAILED;
                case DownloadManager.STATUS_PAUSED:
                    return DownloadStatus.PAUSED;
                // Pending and running both land here, e.g. STATUS_PENDING gives DOWNLOADING.
                default:
                    return DownloadStatus.DOWNLOADING;
            }
        }
    }
}
