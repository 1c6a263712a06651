package com.ralbetec.jalnoren.wmrecommend.core.download;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a file (image, audio, button) to a path on a worker thread; the file shows up whole or
 * not at all.
 */
public class DownloadHelper {
    public static final DownloadHelper INSTANCE = new DownloadHelper();

    public void download(final String url, final String path, final DownloadCallback callback) {
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                File target = new File(path);
                File temp = new File(path + "." + UUID.randomUUID() + ".tmp");
                try {
                    target.getParentFile().mkdirs();
                    Request request = new Request.Builder().url(url).build();
                    try (Response response = BBNetwork.getGlobalHttpClient().newCall(request).execute()) {
                        if (!response.isSuccessful() || response.body() == null) {
                            callback.onDownloadFail(String.valueOf(response.code()), response.message());
                            return;
                        }
                        try (InputStream in = response.body().byteStream();
                             FileOutputStream out = new FileOutputStream(temp)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        }
                    }
                    if (!temp.renameTo(target)) {
                        callback.onDownloadFail("-2", "rename failed");
                        return;
                    }
                    callback.onDownloadComplete();
                } catch (Exception e) {
                    temp.delete();
                    callback.onDownloadFail("-1", String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
