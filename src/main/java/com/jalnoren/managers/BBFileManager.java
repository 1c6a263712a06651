/*
 * Runs file copying, image scaling and unzipping on ThreadManager, so each public method returns
 * before the work finishes. Progress reaches the engine only through
 * EngineCallbackManager.gameCallback, under the caller's callbackName. Each task sends a Start
 * event, then an End event when the work finishes, or an Error event carrying the exception
 * message if anything in the try block throws. Callers must therefore wait for the callback rather
 * than the method return before using the output file or folder. A single shared instance is
 * handed out by get.
 */
package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.ZipUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.engine.EngineCallbackManager;
import com.ralbetec.jalnoren.utils.FileUtils;

import java.io.File;

/**
 * 文件集合管理工具
 */
public class BBFileManager {

    /**
     * Eagerly created shared instance returned by get; it holds no state.
     */
    private static final BBFileManager INSTANCE = new BBFileManager();

    /**
     * The only type value that selects the assets path in unzip; any other value reads the source
     * from the file system.
     */
    private static final int UNZIP_ASSETS = 1;

    public static BBFileManager get() {
        return INSTANCE;
    }

    /**
     * 复制文件
     *
     * @param filePath     源文件路径
     * @param desPath      目的文件路径
     * @param callbackName 回调函数名
     */
    public void copyFile(final String filePath, final String desPath, final String callbackName) {

        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    // Start is sent before any file work, so the engine can mark the task as begun
                    // even if the copy then fails.
                    EngineCallbackManager.gameCallback(callbackName, "Copy_Start");

                    File sourceFile = FileUtils.getFileByPath(filePath);
                    File desFile = FileUtils.getFileByPath(desPath);
                    // The listener answers true for every file the copy asks about.
                    FileUtils.copy(sourceFile, desFile, new FileUtils.OnReplaceListener() {
                        @Override
                        public boolean onReplace(File srcFile, File destFile) {
                            return true;
                        }
                    });
                    EngineCallbackManager.gameCallback(callbackName, "Copy_End");
                } catch (Exception e) {
                    // Any exception becomes Copy_Error. getMessage() may be null, and it is passed
                    // on as is.
                    e.printStackTrace();
                    EngineCallbackManager.gameCallback(callbackName, "Copy_Error", e.getMessage());
                }
            }
        });

    }

    /**
     * 图片缩放
     *
     * @param sourceImagePath 源文件路径
     * @param desImagePath    目的文件路径
     * @param width           新图片宽
     * @param height          新图片高
     * @param callbackName    回调函数名
     */
    public void imageScale(final String sourceImagePath, final String desImagePath, final double width, final double height, final String callbackName) {
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    EngineCallbackManager.gameCallback(callbackName, "Scale_Image_Start");
                    // The doubles are cast to int, truncating toward zero: 120.9 becomes 120. The
                    // current activity serves as the context.
                    BitmapUtil.scaleImage(App.get().getCurAct(), sourceImagePath, desImagePath, (int) width, (int) height);
                    EngineCallbackManager.gameCallback(callbackName, "Scale_Image_End");
                } catch (Exception e) {
                    e.printStackTrace();
                    EngineCallbackManager.gameCallback(callbackName, "Scale_Image_Error", e.getMessage());
                }
            }
        });
    }

    /**
     * 解压文件
     *
     * @param sourceFilePath 源文件路径
     * @param desFilesPath   目的文件路径
     * @param callbackName   回调函数名
     * @param type           解压zip包类型（1解压asset目录下zip包；其他解压外部zip包）
     */
    public void unzip(final String sourceFilePath, final String desFilesPath, final String callbackName, final int type) {
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                try {
                    EngineCallbackManager.gameCallback(callbackName, "UnZip_Start");

                    // Type 1 reads the zip from the app's assets; every other value treats
                    // sourceFilePath as an external path.
                    if (type == UNZIP_ASSETS) {
                        ZipUtil.unzipWithAssets(sourceFilePath, desFilesPath);
                    } else {
                        ZipUtil.unzip(sourceFilePath, desFilesPath);
                    }

                    EngineCallbackManager.gameCallback(callbackName, "UnZip_End");
                } catch (Exception e) {
                    // An error during extraction may leave some files already written to
                    // desFilesPath before UnZip_Error is sent.
                    e.printStackTrace();
                    EngineCallbackManager.gameCallback(callbackName, "UnZip_Error", e.getMessage());
                }
            }
        });
    }

}
