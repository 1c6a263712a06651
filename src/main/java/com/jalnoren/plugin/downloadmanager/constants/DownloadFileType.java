/*
 * String constants tagging a download by kind: audio, video, game, zip archive or APK.
 */
package com.jalnoren.plugin.downloadmanager.constants;

/**
 * Describe：下载文件类型
 */
public @interface DownloadFileType {
    String AUDIO = "BBDL_AUDIO";
    String VIDEO = "BBDL_VIDEO";
    String GAME = "BBDL_GAME";
    String ZIP = "BBDL_ZIP";
    String APK = "BBDL_APK";
}
