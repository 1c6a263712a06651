/*
 * Builds local file paths for downloads and creates the target directory when it does not exist.
 * Audio files go under the audio directory, named by their URL file name. Other files go under a
 * directory the caller gives, or under one chosen by extension.
 */
package com.jalnoren.plugin.downloadmanager;

import android.text.TextUtils;

import com.jalnoren.app.C;
import com.jalnoren.utils.StringUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.FileUtils;

import java.io.File;

/**
 * 描述 下载任务的一些公用方法
 */
public class DownloadUtil {

    public final static String TYPE_APK = ".apk";
    public final static String TYPE_GIF = ".gif";
    public final static String TYPE_JAR = ".jar";
    public final static String TYPE_JPG = ".jpg";
    public final static String TYPE_MP4 = ".mp4";
    public final static String TYPE_PNG = ".png";
    public final static String TYPE_ZIP = ".zip";


    /**
     * 获取音频文件的本地路径
     */
    public static String getAudioPath(String url) {
        String savePath;
        try {
            // A trailing slash is added before the directory is checked and created.
            savePath = C.Path.AUDIO_PATH;
            if (!savePath.endsWith("/")) {
                savePath += "/";
            }
            File f = new File(savePath);
            LogUtil.e("dirPath === " + savePath);
            if (!f.exists()) {
                LogUtil.e("!f.exists() === ");
                f.mkdirs();
                LogUtil.e(" f.mkdirs() === ");
            }
            String fileName = StringUtil.getFileName(url);
            return FileUtils.concat(savePath, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("url is error");
            // Any failure, such as a URL the name helper rejects, yields an empty string rather
            // than an exception.
            return "";
        }

    }

    /**
     * 获得保存文件的路径
     */
    public static String getFilePath(String url, String xtype, String fileName,
                                     String savePath) {
        // 如果没有指定保存路径，则按文件类型选择默认目录
        if (TextUtils.isEmpty(savePath)) {
            // Only .mp4, .apk and .jar pick their own directory; every other type, including .png,
            // .gif and a null type, goes to SELF_PATH.
            if (TYPE_MP4.equals(xtype)) {
                savePath = C.Path.MP4_PATH;
            } else if (TYPE_APK.equals(xtype)) {
                savePath = C.Path.APK_PATH;
            } else if (TYPE_JAR.equals(xtype)) {
                savePath = C.Path.JAR_PATH;
            } else {
                savePath = C.Path.SELF_PATH;
            }

        }

        if (!savePath.endsWith("/")) {
            savePath += "/";
        }
        File f = new File(savePath);
        LogUtil.e("dirPath === " + savePath);
        if (!f.exists()) {
            LogUtil.e("!f.exists() === ");
            f.mkdirs();
            LogUtil.e(" f.mkdirs() === ");
        }
        if (TextUtils.isEmpty(fileName)) {
            try {
                // If the name cannot be derived, the exception is only logged and fileName stays
                // null or empty.
                fileName = StringUtil.getFileNameWithOutExtension(url);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("url is error");
            }
        }
        // An empty xtype leaves fileName as it is; otherwise xtype is appended. For example,
        // fileName "game" with ".apk" and no savePath becomes APK_PATH with "/" added, then
        // "game.apk".
        return !TextUtils.isEmpty(xtype) ? FileUtils.concat(savePath, fileName + xtype)
                : FileUtils.concat(savePath, fileName);
    }
}
