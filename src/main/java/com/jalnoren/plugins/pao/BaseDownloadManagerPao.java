/*
 * Downloads one url to a path on a ThreadManager task, using ServerHost's shared OkHttp client.
 * The task calls onStart first and then exactly one of onCompleted or onFailed; a file already at
 * the path counts as done unless cover is set. Data goes to a uniquely named temporary file beside
 * the target and is renamed onto the target only after the whole body is read, so the target never
 * holds a partial file. getFilePath works out the paths that callers pass in.
 */
package com.jalnoren.plugins.pao;

import android.text.TextUtils;

import com.jalnoren.plugin.downloadmanager.DownloadUtil;
import com.jalnoren.utils.StringUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;
import com.ralbetec.jalnoren.network.util.ServerHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载管理: downloads a file to a path off the main thread, telling the listener of its start and
 * end.
 */
public class BaseDownloadManagerPao extends BasePao {
    /**
     * Codes given to onFailed. ERROR_HTTP covers a non-success response or a missing body.
     * ERROR_IO covers any exception, including a network failure, a failed write or a failed
     * rename.
     */
    public static final int ERROR_HTTP = 1;
    public static final int ERROR_IO = 2;
    private static final OkHttpClient client = ServerHost.client();

    /**
     * The path a download of the url is saved to in the folder: with a type, the download
     * manager's path (the given name, else the url's file name, with the type as extension).
     * Without a type the url's file name keeps its own extension, under which the album picture is
     * read back; DownloadUtil would drop it.
     */
    public static String getFilePath(String url, String xtype, String fileName, String folder) {
        if (!TextUtils.isEmpty(xtype)) {
            return DownloadUtil.getFilePath(url, xtype, fileName, folder);
        }
        // Without a type, folder "/d" and name "x.png" give "/d/x.png". The slash is added only
        // when the folder lacks it.
        if (!folder.endsWith("/")) {
            folder += "/";
        }
        return folder + (TextUtils.isEmpty(fileName) ? StringUtil.getFileName(url) : fileName);
    }

    /**
     * @param cover whether a file already at the path is downloaded again
     */
    public static void startSimpleDownload(String url, String path, boolean cover, DownloadListener listener) {
        // Returns at once. The listener is called from the thread ThreadManager runs the task on,
        // not the caller's.
        ThreadManager.run(new SimpleDownloadTask(new DownloadInfo(url, path), listener, cover));
    }

    private static class SimpleDownloadTask extends BaseDownloadTask {
        private final boolean cover;

        SimpleDownloadTask(DownloadInfo info, DownloadListener listener, boolean cover) {
            super(info, listener);
            this.cover = cover;
        }

        @Override
        public void run() {
            listener.onStart(this, info);
            File file = new File(info.getSavePath());
            // Skips only when a regular file is already there and cover is false. The listener
            // then gets onStart and onCompleted with progress 100, and no request is made.
            if (file.isFile() && !cover) {
                info.setProgress(100);
                listener.onCompleted(this, info);
                return;
            }
            // The random part keeps two downloads to the same path from sharing a temporary file.
            // The target stays untouched until the rename.
            File temp = new File(file.getPath() + "." + UUID.randomUUID() + ".tmp");
            // try-with-resources closes the response on every way out, including the early return
            // below.
            try (Response response = client.newCall(new Request.Builder().url(info.getUrl()).build()).execute()) {
                // For example, a 404 gives onFailed with ERROR_HTTP and "HTTP 404". This happens
                // before the temporary file is created.
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onFailed(this, info, ERROR_HTTP, "HTTP " + response.code());
                    return;
                }
                File parent = file.getParentFile();
                if (parent != null) {
                    // The result of mkdirs is not checked. A folder that still doesn't exist makes
                    // FileOutputStream throw, which ends in ERROR_IO.
                    parent.mkdirs();
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    // Copies in 8 KB reads. No progress is reported during the copy, only 100 at
                    // the end.
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // renameTo returns false rather than throwing. Turning that into an exception
                // sends it to the catch, which deletes the temporary file and reports ERROR_IO.
                if (!temp.renameTo(file)) {
                    throw new java.io.IOException("cannot move to " + file);
                }
                info.setProgress(100);
                listener.onCompleted(this, info);
            } catch (Exception e) {
                // Removes any partial temporary file. Deleting a file that was never created just
                // returns false.
                temp.delete();
                // getMessage can be null, so the listener may get a null text.
                listener.onFailed(this, info, ERROR_IO, e.getMessage());
            }
        }
    }
}
