/*
 * Reads and writes recommendation data through the app's ContentResolver, using the URIs held in
 * DbUriConfig and the module context from BBModuleManager. Each public operation locks on the
 * RecommendDataStore class, so deletes, queries and inserts made through this store run one at a
 * time. Report rows come back as a list of identifier and data beans, download records are
 * inserted with the current time, and a download lookup returns the last matching row. Failures
 * are printed and become an empty or partial list, a null bean, a dropped insert, or the
 * callback's failure method, instead of being thrown.
 */
package com.ralbetec.jalnoren.wmrecommend.core.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DBReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDeleteDbCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：数据写入数据库
 */
public class RecommendDataStore {
    /**
     * Lazily created shared instance; getInstance checks twice so the class lock is taken only
     * while it is still null.
     */
    public static RecommendDataStore instance;

    public static RecommendDataStore getInstance() {
        if (instance == null) {
            synchronized (RecommendDataStore.class) {
                if (instance == null) {
                    instance = new RecommendDataStore();
                }
            }
        }
        return instance;
    }

    /**
     * 删除 deleteUri 对应的数据
     *
     * @param callback 删除完成或失败的回调接口
     */
    public void deleteAll(IDeleteDbCallback callback) {
        synchronized (RecommendDataStore.class) {
            try {
                Context context = BBModuleManager.getContext();
                // Null selection and arguments delete every row behind deleteUri; the number of
                // removed rows is passed to onDeleteComplete.
                int deleteNullCount = context.getContentResolver().delete(DbUriConfig.getInstance().deleteUri, null, null);
                callback.onDeleteComplete(deleteNullCount);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including one thrown by onDeleteComplete itself, reaches this
                // call, so callback must be non-null and may receive both calls.
                callback.onAsyncOperateFailed();
            }
        }
    }

    /**
     * 查询DB中上报的数据，不保证上报成功
     *
     * @return 上报的数据
     */
    public List<DBReportDataBean> queryReportData() {
        synchronized (RecommendDataStore.class) {
            List<DBReportDataBean> reportBeans = new ArrayList<>();
            try {
                Context context = BBModuleManager.getContext();
                Uri uri = DbUriConfig.getInstance().reportUri;
                // try-with-resources closes the cursor even if reading a row throws; a null cursor
                // from the resolver is skipped without error.
                try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                    // moveToFirst returning false means no rows, leaving the list empty; otherwise
                    // the do-while reads each row once in cursor order.
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            DBReportDataBean reportData = new DBReportDataBean();
                            reportData.setData(cursor.getString(cursor.getColumnIndex("data")));
                            reportData.setIdentifier(cursor.getString(cursor.getColumnIndex("identifier")));
                            reportBeans.add(reportData);
                        }
                        while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                // Rows read before the failure stay in the list, so the caller can get a partial
                // result but never null.
                e.printStackTrace();
            }
            return reportBeans;
        }
    }

    /**
     * 将下载数据写入数据库
     *
     * @param type        类型
     * @param uniqueId    唯一标识
     * @param downloadId  下载id
     * @param downloadUrl 下载链接
     * @param path        下载保存路径
     * @param statsKey    统计key
     */
    public void insertDownloadRecord(int type, String uniqueId, long downloadId, String downloadUrl
            , String path, String statsKey) {
        synchronized (RecommendDataStore.class) {
            try {
                ContentValues contentValues = new ContentValues();
                // Column names match download_data as created in CipherDbHelper; _id is assigned
                // by the table and state is not written here.
                contentValues.put("type", type);
                contentValues.put("uniqueId", uniqueId);
                contentValues.put("downloadId", downloadId);
                contentValues.put("downloadUrl", downloadUrl);
                contentValues.put("path", path);
                contentValues.put("statsKey", statsKey);
                // downloadTime stores the moment of the insert in epoch milliseconds.
                contentValues.put("downloadTime", System.currentTimeMillis());
                Context context = BBModuleManager.getContext();
                Uri uri = DbUriConfig.getInstance().downloadUri;
                context.getContentResolver().insert(uri, contentValues);
            } catch (Exception e) {
                // A failed insert is only printed; the caller gets no sign that the record was not
                // stored.
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据条件查询数据库，取匹配结果中的最后一条
     *
     * @param type        类型
     * @param uniqueId    唯一标识，为空时按下载地址查询
     * @param downloadUrl 下载地址
     * @return 下载数据
     */
    public DownloadBean queryDownload(int type, String uniqueId, String downloadUrl) {
        synchronized (RecommendDataStore.class) {
            DownloadBean downloadBean = null;
            Cursor cursor = null;
            try {
                // LIKE compares the whole value when the argument holds no % or _, and in SQLite
                // it ignores ASCII case; type is passed as its decimal string.
                String whereClause = "type like ? and uniqueId like ?";
                String value = uniqueId;
                // Example: type 2 with a null or empty uniqueId and downloadUrl u gives args {"2",
                // u} matched against downloadUrl instead of uniqueId.
                if (TextUtils.isEmpty(uniqueId)) {
                    whereClause = "type like ? and downloadUrl like ?";
                    value = downloadUrl;
                }
                String[] whereArgs = {String.valueOf(type), value};

                Context context = BBModuleManager.getContext();
                Uri uri = DbUriConfig.getInstance().downloadUri;
                cursor = context.getContentResolver().query(uri, null, whereClause, whereArgs, null);
                // moveToLast takes the final row of the result, so with several matches only the
                // last in cursor order is returned; no match leaves the bean null.
                if (cursor != null && cursor.moveToLast()) {
                    downloadBean = new DownloadBean();
                    // Only uniqueId, downloadId, downloadUrl, path and statsKey are copied; type,
                    // state and downloadTime are not set on the bean.
                    downloadBean.uniqueId = cursor.getString(
                            cursor.getColumnIndex("uniqueId"));
                    downloadBean.downloadId = cursor.getLong(
                            cursor.getColumnIndex("downloadId"));
                    downloadBean.downloadUrl = cursor.getString(
                            cursor.getColumnIndex("downloadUrl"));
                    downloadBean.path = cursor.getString(
                            cursor.getColumnIndex("path"));
                    downloadBean.statsKey = cursor.getString(
                            cursor.getColumnIndex("statsKey"));
                }
            } catch (Throwable throwable) {
                // Throwable is caught, not just Exception, so even errors end in a null result.
                throwable.printStackTrace();
            } finally {
                // Closing is guarded on its own so a close failure cannot stop the method from
                // returning its result.
                try {
                    // Close cursor
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return downloadBean;
        }
    }
}
