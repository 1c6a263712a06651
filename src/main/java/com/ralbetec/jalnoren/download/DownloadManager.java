/*
 * Downloads an image with the shared client from ServerHost and writes the whole body to a file.
 * The request is enqueued, so downloadImage returns at once. The listener is called later on an
 * OkHttp worker thread, with false on a network failure, an unsuccessful status or a write error.
 */
package com.ralbetec.jalnoren.download;

import com.ralbetec.jalnoren.download.template.IconDownloadListener;
import com.ralbetec.jalnoren.network.util.ServerHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files in the background.
 */
public class DownloadManager {

    private static final OkHttpClient CLIENT = ServerHost.client();

    /**
     * Saves the image at url to path (parent folders made as needed), then tells the listener.
     */
    public static void downloadImage(String url, final String path, final IconDownloadListener listener) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onCompleted(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean saved = false;
                try {
                    // A non-2xx status or a missing body leaves saved false, and no file is
                    // written.
                    if (response.isSuccessful() && response.body() != null) {
                        File file = new File(path);
                        File dir = file.getParentFile();
                        if (dir != null && !dir.exists()) {
                            dir.mkdirs();
                        }
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            // bytes() reads the whole body into memory before writing it.
                            out.write(response.body().bytes());
                        }
                        saved = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closed in finally so that the connection is released even when the write
                    // fails.
                    response.close();
                }
                // Called after the response is closed, on the worker thread; callers that touch
                // views must switch threads themselves.
                listener.onCompleted(saved);
            }
        });
    }
}
