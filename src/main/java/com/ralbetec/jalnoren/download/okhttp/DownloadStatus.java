/*
 * The states a file download can be in, from NONE to FAILED.
 */
package com.ralbetec.jalnoren.download.okhttp;

/** The state of a file download. */
public enum DownloadStatus {
    NONE,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    FAILED
}
