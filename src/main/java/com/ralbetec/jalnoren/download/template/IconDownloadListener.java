/*
 * A single callback that reports whether a downloaded image was saved.
 */
package com.ralbetec.jalnoren.download.template;

/**
 * Told once when an image download ends: true when the file was saved.
 */
public interface IconDownloadListener {
    void onCompleted(boolean success);
}
