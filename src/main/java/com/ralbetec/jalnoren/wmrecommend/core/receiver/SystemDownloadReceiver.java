/*
 * Handles DownloadManager broadcasts. A notification click opens the system downloads screen. On a
 * finished download, it reads the stored download records on a worker thread and matches the
 * finished id to its record. It then reports download success for the matching recommendation and,
 * for records of type 0, reports install and launches the installer. Records come from rows that
 * DownloadUtil.startDownload inserts through RecommendDataStore.
 */
package com.ralbetec.jalnoren.wmrecommend.core.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendClickHandler;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportManager;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbUriConfig;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.RecommendDataStore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.util.DownloadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemDownloadReceiver extends BroadcastReceiver {

    /**
     * Ids already handled. Nothing shown removes entries, so each download id is processed at most
     * once per process, however many completion broadcasts arrive.
     */
    public static List<Long> completedDownloadIds = new ArrayList<>();

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                try {
                    // The receiver context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed
                    // to start the downloads screen. Any failure, such as no matching activity, is
                    // only printed.
                    Intent openIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                // -1 is the fallback when the extra is absent. It then goes through the same
                // duplicate check as any other id.
                final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (completedDownloadIds.contains(downloadId)) {
                    return;
                }
                completedDownloadIds.add(downloadId);
                WMRLog.i("WMR_下载App", "下载完成:" + downloadId);
                // The content query and stats reporting run off the broadcast thread. The id is
                // final so the Runnable can capture it.
                WMRThreadUtil.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        // 读取全部下载记录
                        List<DownloadBean> list;
                        // Serializes this read with any other code that synchronizes on
                        // RecommendDataStore.class while touching the download table.
                        synchronized (RecommendDataStore.class) {
                            list = new ArrayList<>();
                            try (Cursor cursor = BBModuleManager.getContext().getContentResolver()
                                    .query(DbUriConfig.getInstance().downloadUri, null, null, null, null)) {
                                if (cursor != null && cursor.moveToFirst()) {
                                    do {
                                        new DownloadBean();
                                        DownloadBean record = new DownloadBean();
                                        // Column names must match the download table. If a lookup
                                        // or read throws, the catch below ends the loop, and the
                                        // rows read so far are kept.
                                        record.uniqueId = cursor.getString(cursor.getColumnIndex("uniqueId"));
                                        record.downloadId = cursor.getLong(cursor.getColumnIndex("downloadId"));
                                        record.downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
                                        record.path = cursor.getString(cursor.getColumnIndex("path"));
                                        record.statsKey = cursor.getString(cursor.getColumnIndex("statsKey"));
                                        record.type = cursor.getInt(cursor.getColumnIndex("type"));
                                        list.add(record);
                                    } while (cursor.moveToNext());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // No records, or a failed query, means nothing to report or install.
                        if (WMRCollectionUtil.isEmpty(list)) {
                            return;
                        }
                        for (DownloadBean downloadBean : list) {
                            if (downloadBean == null) {
                                continue;
                            }
                            // Every record is scanned and only those with the finished id are
                            // acted on. If several records share the id, each is handled.
                            if (downloadId != downloadBean.downloadId) {
                                continue;
                            }
                            String path = downloadBean.path;
                            // Skips records whose file is missing. This covers a download that
                            // wrote somewhere other than the stored path.
                            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                                continue;
                            }
                            // 记录下载成功
                            RecommendClickHandler clickHandler = RecommendClickHandler.getInstance();
                            String uniqueId = downloadBean.uniqueId;
                            // Finds the recommendation whose package key equals the record's
                            // uniqueId. The first match wins, and with no list or no uniqueId the
                            // success report is skipped.
                            if (!WMRCollectionUtil.isEmpty(clickHandler.recommendsList) && !TextUtils.isEmpty(uniqueId)) {
                                RecommendsBean recommendsBean = null;
                                for (RecommendsBean item : clickHandler.recommendsList) {
                                    if (item != null && TextUtils.equals(uniqueId, item.getPackageNameKey())) {
                                        recommendsBean = item;
                                        break;
                                    }
                                }
                                if (recommendsBean == null) {
                                    WMRLog.i("WMR_点击", "recordDownloadSuccess recommendsBean == null");
                                } else {
                                    // Callbacks are keyed by the bean's toString(), so the lookup
                                    // only works while that string is the same as when the
                                    // callback was stored.
                                    IClickActionCallback callback = clickHandler.callbackMap.containsKey(recommendsBean.toString())
                                            ? clickHandler.callbackMap.get(recommendsBean.toString()) : null;
                                    // State 6 is stored on the bean and also passed to the click
                                    // handler's listeners, with the app name and key as extras.
                                    recommendsBean.setClickState(6);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("appName", recommendsBean.getAppName());
                                    map.put("appKey", recommendsBean.getPackageNameKey());
                                    clickHandler.notifyActionState(6, callback, map);
                                    ReportManager reportManager = ReportManager.getInstance();
                                    StatsBean statsBean = new StatsBean();
                                    // Reports only the download-success flag (1) in the stats
                                    // payload for this recommendation.
                                    StatsBean.DownloadBean download = new StatsBean.DownloadBean();
                                    download.setSuccess(1);
                                    statsBean.setDownload(download);
                                    reportManager.recordStatsAsync(recommendsBean, statsBean);
                                }
                            }
                            // Only type 0 records go on to the install report and the installer.
                            // Other types stop after the download-success report.
                            if (downloadBean.type == 0) {
                                WMRLog.i("WMR_下载App", "安装:" + downloadId);
                                // 记录安装
                                RecommendClickHandler installHandler = RecommendClickHandler.getInstance();
                                String installUniqueId = downloadBean.uniqueId;
                                // The same package-key lookup as above, done again to report the
                                // install-after-click flag (1).
                                if (!WMRCollectionUtil.isEmpty(installHandler.recommendsList) && !TextUtils.isEmpty(installUniqueId)) {
                                    RecommendsBean installBean = null;
                                    for (RecommendsBean item : installHandler.recommendsList) {
                                        if (item != null && TextUtils.equals(installUniqueId, item.getPackageNameKey())) {
                                            installBean = item;
                                            break;
                                        }
                                    }
                                    if (installBean == null) {
                                        WMRLog.i("WMR_点击", "recordInstallSuccess recommendsBean == null");
                                    } else {
                                        ReportManager reportManager = ReportManager.getInstance();
                                        StatsBean statsBean = new StatsBean();
                                        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
                                        afterClick.setInstall(1);
                                        statsBean.setAfterClick(afterClick);
                                        reportManager.recordStatsAsync(installBean, statsBean);
                                    }
                                }
                                // Launches the installer for the stored path even when no matching
                                // recommendation was found, because this call sits outside the
                                // lookup.
                                DownloadUtil.openDownloadedFile(context, downloadBean.path);
                            }
                        }
                    }
                });
                break;
        }
    }
}
