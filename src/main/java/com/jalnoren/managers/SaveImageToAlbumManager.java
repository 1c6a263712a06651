/*
 * Saves a PNG image into the device gallery and reports one SaveCode result back to the calling
 * platform. The public entry points first store the current image and platform in shared singleton
 * fields. A local path is checked directly, while a URL is reused from the app's save folder or
 * downloaded there first. Both paths then go through saveToAlbum, which checks the extension,
 * storage permission and free space before it copies on a background thread: into MediaStore on
 * Android 11 and later, or into DCIM with a media-scan broadcast on older versions. Every outcome
 * ends in saveEnd, which shows a toast, calls back the platform and clears the fields on the UI
 * thread. A missing permission instead starts a request, and its result must be forwarded to
 * onRequestPermissionsResult so the save can be retried from the stored fields.
 */
package com.jalnoren.managers;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 描述：保存图片到相册
 */

public class SaveImageToAlbumManager {

    private static final String TAG = "保存图片到相册";
    /**
     * Name of the game callback that carries the result code under the key "RESULT".
     */
    public static final String SAVE_ALBUM_CALLBACK = "SAVE_ALBUM_CALLBACK";
    /**
     * Subfolder of C.Path.SDCARD_SELF_PATH. Downloads are written here and cached online images
     * are looked up here, so getFolder and getLocalFilePath must name the same directory.
     */
    private static final String SAVE_IMAGE_FOLDER_NAME = "save_to_album";
    //申请存储权限的请求码
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 12001;

    /**
     * Eager singleton. Only one image/platform pair is held at a time, so a second save started
     * before the first ends overwrites the first one's state.
     */
    private static final SaveImageToAlbumManager INSTANCE = new SaveImageToAlbumManager();

    public static SaveImageToAlbumManager get() {
        return INSTANCE;
    }

    /**
     * Empty after saveEnd. saveImageToAlbumAgain reads both fields after a permission grant to
     * restart the same save.
     */
    private String curImageStr;//当前正在处理的图片的链接或路径
    private String curPlatform;//当前使用平台的类型（Android 1, js 2, webView 3）值回传平台需要使用

    private String getCurPlatform() {
        return curPlatform;
    }

    private void setCurImageStr(String curImageStr) {
        this.curImageStr = curImageStr;
    }

    private void setCurPlatform(String curPlatform) {
        this.curPlatform = curPlatform;
    }

    private String getCurImageStr() {
        return curImageStr;
    }

    /**
     * Resets to empty strings rather than null. This stops saveImageToAlbumAgain from retrying a
     * save that has already finished, and makes the platform checks match nothing.
     */
    private void clearCurData() {
        setCurImageStr("");
        setCurPlatform("");
    }

    public void saveImageToAlbumWithLocal(String localPath, String platform) {
        // The fields are set before validation so that even an early failure is reported to the
        // right platform through saveEnd.
        setCurPlatform(platform);
        setCurImageStr(localPath);
        if (TextUtils.isEmpty(localPath)) {
            LogUtil.i(TAG, "路径为空");
            saveEnd(SaveCode.ERROR_UNKNOWN);
            return;
        }

        if (!BBFileUtil.checkFile(localPath)) {
            LogUtil.i(TAG, "图片不存在");
            saveEnd(SaveCode.ERROR_UNKNOWN);
            return;
        }

        // saveToAlbum may only request permission or hand the copy to another thread, so the log
        // below can run before the save finishes.
        saveToAlbum(localPath);

        LogUtil.i(TAG, "图片已存在，准备保存到相册");
    }

    /**
     * An already downloaded copy at getLocalFilePath(fileName) is reused without network.
     * Otherwise the file is downloaded and onCompleted saves from that same filePath, so the
     * download target from BaseDownloadManagerPao.getFilePath must match it.
     */
    public void saveImageToAlbumWithOnline(final String onlineUrl, String platform) {
        setCurPlatform(platform);
        setCurImageStr(onlineUrl);
        if (TextUtils.isEmpty(onlineUrl)) {
            LogUtil.i(TAG, "url为空");
            saveEnd(SaveCode.ERROR_UNKNOWN);
            return;
        }

        final String fileName = StringUtil.getFileName(onlineUrl);
        final String filePath = getLocalFilePath(fileName);

        LogUtil.i(TAG, "fileName:" + fileName);
        LogUtil.i(TAG, "filePath:" + filePath);

        if (BBFileUtil.checkFile(filePath)) {
            LogUtil.i(TAG, "图片已经存在，准备保存到相册");
            saveToAlbum(filePath);
        } else {
            // Network is checked only when a download is needed, so a cached image still saves
            // offline.
            if (!NetUtil.isNetActive()) {
                LogUtil.i(TAG, "当前无网络");
                saveEnd(SaveCode.ERROR_NET);
                return;
            }
            BaseDownloadManagerPao.startSimpleDownload(onlineUrl,
                    BaseDownloadManagerPao.getFilePath(onlineUrl, null, null, getFolder()),
                    false, new DownloadListener() {
                        @Override
                        public void onStart(BaseDownloadTask task, DownloadInfo info) {
                            LogUtil.i(TAG, "开始下载");
                        }

                        @Override
                        public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
                            LogUtil.i(TAG, "下载完成");
                            if (BBHelper.isDebug()) {
                                ToastUtil.showToastShort("下载完成");
                            }
                            //保存到相册
                            saveToAlbum(filePath);
                        }

                        @Override
                        public void onFailed(BaseDownloadTask task, DownloadInfo info, int error, String msg) {
                            LogUtil.i(TAG, "下载失败");
                            saveEnd(SaveCode.ERROR_UNKNOWN);
                        }
                    });
        }
    }

    /**
     * Must be forwarded from the activity's permission callback. Only
     * REQUEST_CODE_WRITE_EXTERNAL_STORAGE is handled, and other codes are ignored.
     */
    public void onRequestPermissionsResult(int requestType, String[] permissions, int[] grantResults) {
        switch (requestType) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                // An empty grantResults array, as when the request was interrupted, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtil.i(TAG, "权限运行");
                    //重新开始存储
                    saveImageToAlbumAgain();
                } else {
                    // The rationale check only changes the log line: true after a plain denial,
                    // false once "don't ask again" was chosen. Both cases report
                    // PERMISSION_REFUSED.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(App.get().getCurAct(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        LogUtil.i(TAG, "权限拒绝");
                    } else {
                        LogUtil.i(TAG, "权限不在提醒");
                    }
                    //改变权限状态
                    saveEnd(SaveCode.PERMISSION_REFUSED);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重新开始存储过程
     */
    private void saveImageToAlbumAgain() {
        if (TextUtils.isEmpty(getCurImageStr())) return;//如果为空直接返回
        if (getCurImageStr().startsWith("http")) {
            saveImageToAlbumWithOnline(getCurImageStr(), getCurPlatform());
        } else {
            saveImageToAlbumWithLocal(getCurImageStr(), getCurPlatform());
        }
    }

    /**
     * 准备进行存储操作
     *
     * @param path
     */
    private void saveToAlbum(final String path) {
        // The suffix test is case-sensitive, so "a.PNG" is rejected as ERROR_UNKNOWN.
        if (!path.endsWith(".png")) {
            //文件类型异常
            BBLogUtil.e(TAG, "文件类型异常");
            //回调平台
            saveEnd(SaveCode.ERROR_UNKNOWN);
            return;
        }

        // From Android 11 the image goes in through MediaStore, which needs no storage permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !PermissionUtil.hasPermission(StringUtil.getPermission("WRITE_EXTERNAL_STORAGE"))) {
            // On Android 6.0 and later the request is shown, and its answer comes back through
            // onRequestPermissionsResult.
            LogUtil.i(TAG, "无权限，申请权限");
            //版本是6.0以上的时候才申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(App.get().getCurAct(),
                        permissions, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
            }
            // Returns without saveEnd so the stored image and platform survive until the
            // permission answer arrives.
            return;
        }

        if (sdCardIsFull()) {
            BBLogUtil.e(TAG, "SDCard已满");
            saveEnd(SaveCode.ERROR_INSUFFICIENT_SPACE);
            return;
        }

        //开始保存图片到相册
        BBThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                saveImageToAlbum(App.get(), path);
            }
        });

    }

    /**
     * 保存图片到相册
     *
     * @param context
     * @param path    图片路径
     */
    private void saveImageToAlbum(final Context context, String path) {
        try {
            BBLogUtil.i(TAG, "保存到相册");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The title is the current time in milliseconds as a string, and the description
                // is empty.
                String uri = insertImage(context.getContentResolver(), path, System.currentTimeMillis() + "", "");
                // A non-empty string is the new content URI. An empty string means insertImage
                // already reported ERROR_UNKNOWN, and null means the MediaStore insert or write
                // failed (see below).
                if (!TextUtils.isEmpty(uri)) {
                    BBLogUtil.i(TAG, "保存成功");
                    saveEnd(SaveCode.SUCCESS);
                } else if (uri == null) {
                    // "" was reported already; null is an insert the store refused.
                    saveEnd(SaveCode.ERROR_UNKNOWN);
                }
            } else {
                File fileString = new File(path);
                // DCIM/Camera/ is preferred when it exists. Otherwise DCIM/ is used and created if
                // missing.
                String filetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
                if (!SDCardUtil.checkDirExist(filetPath)) {
                    filetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/";
                    if (!SDCardUtil.checkDirExist(filetPath)) {
                        SDCardUtil.createDir2SDCard(filetPath);
                    }
                }
                // The copy is named with the current time in milliseconds plus ".png", regardless
                // of the source name.
                File filetString = new File(filetPath + System.currentTimeMillis() + ".png");
                BBFileUtil.copyFile(fileString, filetString);
                // 通知图库更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(filetString));
                context.sendBroadcast(intent);
                BBLogUtil.i(TAG, "保存成功");
                saveEnd(SaveCode.SUCCESS);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e(TAG, "未知错误");
            saveEnd(SaveCode.ERROR_UNKNOWN);
        }
    }

    /**
     * Posts to the UI thread because it is reached from download callbacks and the worker thread.
     * Clearing comes last so callbackForPlatform still sees the current platform.
     */
    private void saveEnd(final String saveCode) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                showToast(saveCode);
                callbackForPlatform(saveCode);
                clearCurData();//清空当前存储的图片真正的信息
            }
        });
    }

    /**
     * Opening the stream first makes a missing file throw FileNotFoundException out to
     * saveImageToAlbum's catch. The file is then decoded fully into a Bitmap. Failures after that
     * are reported here, and "" is returned.
     */
    private String insertImage(ContentResolver cr, String imagePath, String title, String description) throws FileNotFoundException {
        File file = new File(imagePath);
        FileInputStream fileinputstream = new FileInputStream(file);
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            String value = insertImage(cr, bitmap, title, description);
            bitmap.recycle();
            return value;
        } catch (Exception e) {
            saveEnd(SaveCode.ERROR_UNKNOWN);
        } finally {
            try {
                fileinputstream.close();
            } catch (IOException e) {
            }
        }
        return "";
    }

    /**
     * Inserts a row into external MediaStore images, then writes the bitmap as JPEG at quality 50.
     * On a null bitmap or any exception the row is deleted again so no empty entry stays, and null
     * is returned. Otherwise the URI string is returned.
     */
    private String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        Uri url = null;
        String stringUrl = null;    /* value to be returned */

        try {
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (source != null) {
                OutputStream imageOut = cr.openOutputStream(url);
                try {
                    source.compress(Bitmap.CompressFormat.JPEG, 50, imageOut);
                } finally {
                    imageOut.close();
                }
            } else {
                cr.delete(url, null, null);
                url = null;
            }
        } catch (Exception e) {
            if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }
        }

        if (url != null) {
            stringUrl = url.toString();
        }

        return stringUrl;
    }

    private boolean isWebViewPlatform() {
        // "3" is the webView platform code from curPlatform's comment.
        return TextUtils.equals("3", getCurPlatform());
    }

    private boolean isGamePlatform() {
        /**
         * 平台类型，Android为1，js游戏JS为2
         */
        return TextUtils.equals("1", getCurPlatform()) || TextUtils.equals("2", getCurPlatform());
    }

    /**
     * Only platforms "1" and "2" receive the result through GameCallbackManager. For any other
     * value no callback is made here.
     */
    private void callbackForPlatform(String saveCode) {
        if (isGamePlatform()) {
            GameCallbackManager.gameCallback(SAVE_ALBUM_CALLBACK, "RESULT", saveCode);
        } else {
            isWebViewPlatform();
        }
    }

    private void showToast(String saveCode) {
        // Every failure code shows the same ToastMsg.ERROR_UNKNOWN text, and an unknown code shows
        // nothing.
        if (TextUtils.isEmpty(saveCode)) {
            return;
        }
        switch (saveCode) {
            case SaveCode.SUCCESS:
                ToastUtil.showToastShort(ToastMsg.SUCCESS);
                break;
            case SaveCode.ERROR_NET:
            case SaveCode.ERROR_INSUFFICIENT_SPACE:
            case SaveCode.ERROR_UNKNOWN:
            case SaveCode.PERMISSION_REFUSED:
                ToastUtil.showToastShort(ToastMsg.ERROR_UNKNOWN);
                break;
        }
    }

    /**
     * 判断sdcard是否已满
     *
     * @return
     */
    private boolean sdCardIsFull() {
        // True only when SdUtil returns 0 for this argument; any non-zero result counts as enough
        // space.
        return SdUtil.getGameSDAvailableSizeByte(50000000) == 0;
    }

    /**
     * 默认保存路径
     *
     * @return
     */
    private String getFolder() {
        // Ends with "/", so BaseDownloadManagerPao.getFilePath receives a directory.
        return C.Path.SDCARD_SELF_PATH + SAVE_IMAGE_FOLDER_NAME + "/";
    }

    private String getLocalFilePath(String fileName) {
        return C.Path.SDCARD_SELF_PATH + SAVE_IMAGE_FOLDER_NAME + "/" + fileName;
    }

    /**
     * Result codes passed as strings in the platform callback and used to choose the toast.
     */
    public interface SaveCode {
        //存储成功
        String SUCCESS = "1";
        //存储的文件不存在（文件异常，解析异常，保存异常等不明确因素）
        String ERROR_UNKNOWN = "2";
        //权限不足，请开启对应权限
        String PERMISSION_REFUSED = "3";
        //容量不足，请清理磁盘
        String ERROR_INSUFFICIENT_SPACE = "6";
        //网络异常，请检查网络
        String ERROR_NET = "7";
    }

    public interface ToastMsg {
        String SUCCESS = "保存成功！";
        String ERROR_UNKNOWN = "保存失败！";
        String PERMISSION_REFUSED = "访问公共目录权限被拒绝，请去设置页开启对应权限！";
        String ERROR_INSUFFICIENT_SPACE = "公共目录已满，请及时清理！";
        String ERROR_NET = "网络异常，请检查网络！";
    }

}
