/*
 * Runs the app download flow. An optional confirmation dialog leads to startDownload, which checks
 * that the system downloads provider is enabled, enqueues a DownloadManager request to an
 * MD5-named .apk file, and records the download id and path through RecommendDataStore.
 * SystemDownloadReceiver later reads that record and calls openDownloadedFile to launch the
 * installer. md5 gives the file name, queryDownloadStatus reads one download's status, and
 * validateDownloadBean normalizes a bean before use.
 */
package com.ralbetec.jalnoren.wmrecommend.core.util;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRVirtualKeyUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.RecommendDataStore;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.ICommonDialogInterface;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadDialogCallback;

import java.io.File;

public class DownloadUtil {

    /**
     * When confirmation is required, a dialog wraps the confirm and cancel paths. Otherwise the
     * confirm path runs at once: the callback's onConfirm, a toast when a name exists, then
     * startDownload.
     */
    public static void showDownloadDialog(final Context context, final SystemDownloadBean systemDownloadBean, final IDownloadDialogCallback downloadDialogCallback, boolean fullScreen) {
        final String name = systemDownloadBean.getName();
        boolean downloadConfirm = systemDownloadBean.isDownloadConfirm();
        if (downloadConfirm) {
            String message = "确认下载该应用?";
            if (!TextUtils.isEmpty(name)) {
                message = "确认下载\"" + name + "\"应用?";
            }
            if (!TextUtils.isEmpty(systemDownloadBean.getDownloadDialogTitle())) {
                String title = systemDownloadBean.getDownloadDialogTitle();
                // A title with a comma overrides the message. For example, "Foo,1.2" gives the
                // name Foo and the parenthesized extra 1.2; a title without a comma leaves the
                // message unchanged.
                String[] titles = title.split(",");
                if (1 < titles.length) {
                    message = "确认下载\"" + titles[0] + "\"应用?(" + titles[1] + ")";
                }
            }
            // Both dialog buttons and the failure path share this one object, so confirming from
            // any route does the same work.
            ICommonDialogInterface iCommonDialogInterface = new ICommonDialogInterface() {
                @Override
                public void onConfirm() {
                    if (downloadDialogCallback != null) {
                        downloadDialogCallback.onConfirm();
                    }
                    if (!TextUtils.isEmpty(name)) {
                        WMRToastUtil.showToast(context, "开始下载 " + name);
                    }
                    startDownload(context, systemDownloadBean);
                }

                @Override
                public void onCancel() {
                    if (downloadDialogCallback != null) {
                        downloadDialogCallback.onCancel();
                    }
                }

                @Override
                public void onDismiss() {

                }
            };
            // onShow is reported before the dialog is built, so a caller sees it even when
            // building the dialog then fails.
            if (downloadDialogCallback != null) {
                downloadDialogCallback.onShow();
            }
            try {
                // 优先使用当前Activity弹窗
                Window window = null;
                Context tempContext = context;
                // The current activity is preferred because an AlertDialog needs a window token
                // that an application context cannot provide.
                if (BBHelper.getCurActivity() != null) {
                    tempContext = BBHelper.getCurActivity();
                }
                AlertDialog alertDialog = new AlertDialog.Builder(tempContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new ConfirmClickListener(iCommonDialogInterface));
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new CancelClickListener(iCommonDialogInterface));
                // Not cancelable, so back and outside touches do nothing. The dialog closes only
                // through the two buttons, which dismiss it.
                alertDialog.setCancelable(false);
                if (fullScreen) {
                    window = alertDialog.getWindow();
                    if (window != null) {
                        // A not-focusable window, set before show, keeps the dialog from taking
                        // focus and bringing back the system bars. After show, the virtual keys
                        // are hidden on its window and the flag is cleared so the buttons can be
                        // used.
                        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                }
                alertDialog.show();
                if (fullScreen) {
                    if (window != null) {
                        WMRVirtualKeyUtil.hideVirtualKeyWindow(window);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // If the dialog cannot be shown, the download goes ahead as if the user had
                // confirmed.
                iCommonDialogInterface.onConfirm();
            }
        } else {
            if (downloadDialogCallback != null) {
                downloadDialogCallback.onConfirm();
            }
            if (!TextUtils.isEmpty(name)) {
                WMRToastUtil.showToast(context, "开始下载 " + name);
            }
            startDownload(context, systemDownloadBean);
        }
    }

    public static void startDownload(final Context context, SystemDownloadBean systemDownload) {
        // 是否有下载器
        boolean downloadServiceEnable = false;
        try {
            // 是否被禁用
            final PackageManager pm = context.getApplicationContext().getPackageManager();
            // The system downloads provider is checked by package name. Disabled,
            // disabled-until-used and user-disabled all count as no downloader.
            final int state = pm.getApplicationEnabledSetting("com.android.providers.downloads");
            switch (state) {
                case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
                case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
                    downloadServiceEnable = false;
                    break;
                default:
                    downloadServiceEnable = true;
                    break;
            }
        } catch (Exception e) {
            downloadServiceEnable = false;
            e.printStackTrace();
        }
        if (!downloadServiceEnable) {
            WMRToastUtil.showToast(context, "系统没有下载器，无法下载");
            return;
        }
        try {
            String url = systemDownload.getUrl();
            String fileNameTemp;
            if (TextUtils.isEmpty(systemDownload.getName())) {
                // With no name, the current time in milliseconds serves as both title and hash
                // input.
                fileNameTemp = String.valueOf(System.currentTimeMillis());
            } else {
                fileNameTemp = systemDownload.getName();
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // 设置下载时是否显示通知
            if (systemDownload.isShowNotification()) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            } else {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
            String uniqueId = systemDownload.getUniqueId();
            // uniqueId is preferred for the file name. validateDownloadBean turns a missing id
            // into "", so an empty id falls back to the name, and the same input always gives the
            // same 32-hex-character file name.
            String fileTemp = TextUtils.isEmpty(uniqueId) ? fileNameTemp : uniqueId;
            fileTemp = md5(fileTemp);
            int downloadState = systemDownload.getType();
            String path = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileTemp;
            String apkPath = path + ".apk";
            WMRLog.i("WMR_下载App", "path:" + apkPath);
            // 判断外部存储是否已挂载
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                request.setDestinationUri(Uri.fromFile(new File(apkPath)));
            }
            request.setTitle(fileNameTemp + ".apk");
            if (!TextUtils.isEmpty(systemDownload.getDesc())) {
                request.setDescription(systemDownload.getDesc());
            }
            request.setMimeType("application/vnd.android.package-archive");
            DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            // 添加一个下载任务
            long downloadId = downloadManager.enqueue(request);
            // Links the enqueued id to the type, uniqueId, url and expected .apk path. The
            // receiver uses this row to match the completion broadcast and to decide whether to
            // install (type 0).
            RecommendDataStore.getInstance().insertDownloadRecord(downloadState, uniqueId, downloadId, url, apkPath, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 调起系统安装器，安装app
    public static void openDownloadedFile(Context context, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File install = new File(fileName);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 判断当前系统版本是否为7.0及以上
            uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getApplicationContext().getPackageName() + ".wrm.fileprovider", install);
            //给目标文件一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        } else {
            uri = Uri.fromFile(install);
            String fileNameSuffix = install.getName().substring(install.getName().lastIndexOf(".") + 1, install.getName().length()).toLowerCase();
            intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileNameSuffix));
        }
        try {
            // It starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added
            // above. A missing handler only shows a toast.
            context.getApplicationContext().startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            WMRToastUtil.showToast(context, "没有找到打开此类文件的程序");
        }
    }

    /**
     * Hashes content.getBytes() in the platform default charset. Each byte becomes two lowercase
     * hex digits, so byte -1 gives "ff" and the result is always 32 characters. MD5 is a required
     * JDK algorithm, so the exception is wrapped rather than returned.
     */
    public static String md5(String content) {
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(content.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte temp : bytes) {
                result.append(String.format("%02x", temp));
            }
            return result.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // 查询下载的状态
    public static int queryDownloadStatus(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        int result = DownloadManager.STATUS_FAILED;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                result = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Returns false, with a toast, when the bean or its url is missing. Otherwise it turns an
     * empty uniqueId or name into "" and gives an empty description the default text, so later
     * code sees non-null values.
     */
    public static boolean validateDownloadBean(Context context, SystemDownloadBean systemDownload) {
        if (systemDownload == null || TextUtils.isEmpty(systemDownload.getUrl())) {
            WMRToastUtil.showToast(context, "下载链接不正确");
            return false;
        }
        if (TextUtils.isEmpty(systemDownload.getUniqueId())) {
            systemDownload.setUniqueId("");
        }
        if (TextUtils.isEmpty(systemDownload.getName())) {
            systemDownload.setName("");
        }
        if (TextUtils.isEmpty(systemDownload.getDesc())) {
            systemDownload.setDesc("下载中");
        }
        return true;
    }
}
