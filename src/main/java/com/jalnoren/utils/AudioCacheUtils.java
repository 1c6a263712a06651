/*
 * Turns a URL into a file in the app's cache, downloading it on a new thread only when no file of
 * that name is there yet. request derives the file name from the URL, reports the path at once
 * through onStart, and then calls onSuccess or onFailed. A cache hit calls back on the caller's
 * thread, while a download calls back on its own thread, so listeners that touch views must switch
 * threads themselves.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.util.ServerHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file once into the cache (cache/audio/&lt;md5 of url&gt;) and hands back the local file.
 */
public class AudioCacheUtils {

    public abstract static class Listener {
        public abstract void onStart(String filePath);

        public abstract void onSuccess(File file);

        public abstract void onFailed(String message);
    }

    private static final OkHttpClient CLIENT = ServerHost.client();

    public static void request(String url, Listener listener) {
        File file;
        try {
            // The name is the MD5 of the URL's UTF-8 bytes in hex. BigInteger.toString drops
            // leading zeros, so a name can be shorter than 32 characters, but the same URL always
            // gives the same name.
            String name = new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))).toString(16);
            file = new File(new File(BBHelper.getAppContext().getCacheDir(), "audio"), name);
        } catch (Exception e) {
            listener.onFailed(String.valueOf(e.getMessage()));
            return;
        }
        listener.onStart(file.getAbsolutePath());
        // An existing file counts as complete because a download only reaches this name by
        // renaming a finished temp file.
        if (file.exists()) {
            listener.onSuccess(file);
            return;
        }
        new Thread(() -> {
            // A random temp name lets two downloads of the same URL run at once without writing
            // into the same file. Only the rename puts a whole file at the final name.
            File temp = new File(file.getPath() + "." + UUID.randomUUID() + ".tmp");
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onFailed("http " + response.code());
                    return;
                }
                // The audio folder is made on the first download. The result is not checked, since
                // a missing folder shows up as an exception from the output stream.
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // A failed rename is reported as a failure even though the bytes were downloaded.
                if (!temp.renameTo(file)) {
                    listener.onFailed("cannot keep " + file);
                    return;
                }
                listener.onSuccess(file);
            } catch (Exception e) {
                // Removes the partial temp file and leaves the final name untouched, so the next
                // request for this URL downloads again.
                temp.delete();
                listener.onFailed(String.valueOf(e.getMessage()));
            }
        }).start();
    }
}
