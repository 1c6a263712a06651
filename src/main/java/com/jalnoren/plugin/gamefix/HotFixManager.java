/*
 * Downloads and unpacks game hot-fix patches listed in the remote config under matrix_Hot_Fix, at
 * most one per patch type: 2D (type 2, labelled lua in analytics) and Unity 2D (labelled u2d).
 * loadPatches filters the config entries and passes the first usable bean of each type to
 * applyPatch. applyPatch skips the download when a non-empty directory named by the patch hash
 * already exists. Otherwise it downloads the zip into the type's directory, checks the zip's MD5
 * against the hash, unpacks it on a worker thread, and saves the hash in SpUtil under the type's
 * key. Each step records an analytics event.
 */
package com.jalnoren.plugin.gamefix;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.gamefix.api.HotFixBean;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;
import com.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;
import com.jalnoren.utils.ZipUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;

import java.io.File;
import java.util.List;

/**
 * Describe：热修复补丁管理
 */
public class HotFixManager {

    public static final String LOG_TAG = "热修复补丁";


    public static final  int    PATCH_TYPE_2D       = 2;
    /**
     * Built once, when the class loads, from the app's external files directory; each 2D patch is
     * unpacked into a subdirectory named by its hash.
     */
    public static final  String PATCH_DIR_2D        = App.get().getExternalFilesDir(null) + "/patch/2d/";
    /**
     * SpUtil key holding the hash of the 2D patch last found on disk or last unpacked
     * successfully.
     */
    public static final  String PATCH_2D_MD5_KEY    = "patch_game2d_md5_config";


    public static final  int    PATCH_TYPE_UNITY2D       = 3;
    /**
     * Same layout as the 2D directory; applyPatch uses it for every bean that is not type 2.
     */
    public static final  String PATCH_DIR_UNITY2D        = App.get().getExternalFilesDir(null) + "/patch/unity2d/";
    public static final  String PATCH_UNITY2D_MD5_KEY    = "patch_game_unity2d_md5_config";

    /**
     * Eagerly created singleton; the handled flags live on it, so they last as long as the class
     * stays loaded.
     */
    private static HotFixManager instance = new HotFixManager();

    /**
     * Set once a bean of that type has gone to applyPatch. Later beans of the same type, in this
     * call or in any later loadPatches call, are then ignored, even if applyPatch returned early.
     */
    private boolean has2dPatchHandled  = false;
    private boolean hasUnityPatchHandled = false;

    public static HotFixManager getInstance() {
        return instance;
    }

    private HotFixManager() { }

    /**
     * Starts at most one patch per type. For example, with entries of types 2, 2 and 3, the first
     * type-2 bean and the type-3 bean are applied and the second type-2 bean is skipped. Beans of
     * any other type are ignored.
     */
    public void loadPatches() {
        List<HotFixBean> beans = ConfigManager.getInstance().getAllConfig("matrix_Hot_Fix", HotFixBean.class);
        if (beans == null || beans.isEmpty()) {
            LogUtil.e(LOG_TAG, "未下发补丁");
            return;
        }
        for (HotFixBean bean : beans) {
            if (bean == null || TextUtils.isEmpty(bean.getDownloadUrl())) {
                // The whole bean, which may be null, is written to the log as JSON.
                LogUtil.e(LOG_TAG, "数据异常,bean = " + new Gson().toJson(bean));
                continue;
            }
            if (!has2dPatchHandled && bean.getPatchType() == PATCH_TYPE_2D) {
                bean.setDownloadInfo();
                applyPatch(bean);
                has2dPatchHandled = true;
            } else if (!hasUnityPatchHandled && bean.getPatchType() == PATCH_TYPE_UNITY2D) {
                bean.setDownloadInfo();
                applyPatch(bean);
                hasUnityPatchHandled = true;
            }

        }
    }

    /**
     * The hash names the patch directory and the zip file, and it is also the MD5 the download
     * must match, so an empty hash or URL stops here.
     */
    private void applyPatch(final HotFixBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getPatchHash())
                || TextUtils.isEmpty(bean.getDownloadUrl())) {
            return;
        }


        if(bean.getPatchType()==PATCH_TYPE_2D){
            String patchPath = PATCH_DIR_2D + bean.getPatchHash();
            LogUtil.e(LOG_TAG, "处理游戏补丁 + patchPath:" + patchPath);
            File file = new File(patchPath);
            // A non-empty directory for this hash counts as installed: only the SpUtil key is
            // refreshed and nothing is downloaded. An empty directory falls through to a new
            // download.
            if (file.exists() && file.listFiles().length > 0) {
                SpUtil.putString(PATCH_2D_MD5_KEY, bean.getPatchHash());
                LogUtil.e(LOG_TAG, "游戏补丁存在");
                return;
            }
        }else{
            String patchPath = PATCH_DIR_UNITY2D + bean.getPatchHash();
            LogUtil.e(LOG_TAG, "处理游戏补丁 + patchPath:" + patchPath);
            File file = new File(patchPath);
            if (file.exists() && file.listFiles().length > 0) {
                SpUtil.putString(PATCH_UNITY2D_MD5_KEY, bean.getPatchHash());
                LogUtil.e(LOG_TAG, "游戏补丁存在");
                return;
            }
        }
        final String targetDir;

        if(bean.getPatchType()==PATCH_TYPE_2D){
            targetDir = PATCH_DIR_2D;
        }else{
            targetDir = PATCH_DIR_UNITY2D;
        }

        // Only the type directory itself is checked. When it already exists, any leftover
        // directory for this hash is removed first, so the unzip starts from nothing.
        File file = new File(targetDir);
        if (!file.exists()) {
            //如果文件夹不存在则创建
            file.mkdirs();

            LogUtil.e(LOG_TAG, "创建游戏补丁文件夹:" + targetDir + bean.getPatchHash());
        } else {
            BBFileUtil.removeDirectory(targetDir + bean.getPatchHash());
            LogUtil.e(LOG_TAG, "删除游戏补丁:" + targetDir + bean.getPatchHash());
        }
        // The unzip step looks for the download at targetDir + hash + ".zip", so the path built
        // here has to resolve to that same file.
        String savePath = BaseDownloadManagerPao.getFilePath(bean.getDownloadUrl(), ".zip", bean.getPatchHash(), targetDir);
        // Only onCompleted carries the work forward; onStart and onFailed just log and record a
        // download event.
        BaseDownloadManagerPao.startSimpleDownload(bean.getDownloadUrl(), savePath, false, new DownloadListener() {
            @Override
            public void onCompleted(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
                LogUtil.e(LOG_TAG, "下载成功");
                if(bean.getPatchType()==PATCH_TYPE_2D){
                    AiolosAnalysisManager.getInstance().recordEvent(PatchEventIds.DOWNLOAD_EVENT_ID, "lua-成功", bean.getPatchHash());
                }else{
                    AiolosAnalysisManager.getInstance().recordEvent(PatchEventIds.DOWNLOAD_EVENT_ID, "u2d-成功", bean.getPatchHash());
                }
                // The MD5 check and the unzip run on ThreadManager rather than in the download
                // callback.
                ThreadManager.run(new Runnable() {
                    @Override
                    public void run() {
                        String zipPath = targetDir  + bean.getPatchHash() + ".zip";
                        String outPath = targetDir + bean.getPatchHash();
                        try {
                            File zipFile = new File(zipPath);
                            // A missing zip, or an MD5 that differs from the hash, ends the work
                            // silently. The zip stays, the key is unchanged and no result event is
                            // recorded.
                            if (!zipFile.exists()) {
                                return;
                            }
                            String zipMd5 = BBFileUtil.getFileMD5(zipFile);
                            if (!TextUtils.equals(zipMd5, bean.getPatchHash())) {
                                return;
                            }
                            // Unzips into targetDir + hash, the directory that applyPatch looks
                            // for on the next run to decide whether the patch is installed.
                            ZipUtil.unzip(zipPath, outPath);
                            LogUtil.e(LOG_TAG, "解压成功");

                            if(bean.getPatchType()==PATCH_TYPE_2D){
                                AiolosAnalysisManager.getInstance().recordEvent(PatchEventIds.PATCH_RESULT_EVENT_ID, "lua-成功", bean.getPatchHash());
                            }else{
                                AiolosAnalysisManager.getInstance().recordEvent(PatchEventIds.PATCH_RESULT_EVENT_ID, "u2d-成功", bean.getPatchHash());
                            }
                            // The zip is deleted and the key updated only after the unzip
                            // succeeds.
                            BBFileUtil.deleteFile(zipPath);
                            if(bean.getPatchType()==PATCH_TYPE_2D){
                                SpUtil.putString(PATCH_2D_MD5_KEY, bean.getPatchHash());
                            }else{
                                SpUtil.putString(PATCH_UNITY2D_MD5_KEY, bean.getPatchHash());
                            }
                        }catch (Exception e){
                            // Any exception from hashing, unzipping, deleting or saving the key
                            // ends up here. In that case the key is left as it was and a failure
                            // result is recorded.
                            e.printStackTrace();
                            LogUtil.e(LOG_TAG, "解压失败");
                            if(bean.getPatchType()==PATCH_TYPE_2D){
                                AiolosAnalysisManager.getInstance().recordEvent(PatchEventIds.PATCH_RESULT_EVENT_ID, "lua-失败", bean.getPatchHash());
                            }else{
                                AiolosAnalysisManager.getInstance().recordEvent(PatchEventIds.PATCH_RESULT_EVENT_ID, "u2d-失败", bean.getPatchHash());
                            }
                        }

                    }
                });

            }

            // The error code and message passed by the download library are not used.
            @Override
            public void onFailed(BaseDownloadTask baseDownloadTask, DownloadInfo downloadInfo, int i, String s) {
                LogUtil.e(LOG_TAG, "下载失败");
                if(bean.getPatchType()==PATCH_TYPE_2D){
                    AiolosAnalysisManager.getInstance().recordEvent(PatchEventIds.DOWNLOAD_EVENT_ID, "lua-失败", bean.getPatchHash());
                }else{
                    AiolosAnalysisManager.getInstance().recordEvent(PatchEventIds.DOWNLOAD_EVENT_ID, "u2d-失败", bean.getPatchHash());
                }
            }

            @Override
            public void onStart(BaseDownloadTask baseDownloadTask, DownloadInfo downloadInfo) {
                LogUtil.e(LOG_TAG, "开始下载");

                if(bean.getPatchType()==PATCH_TYPE_2D){
                    AiolosAnalysisManager.getInstance().recordEvent(PatchEventIds.DOWNLOAD_EVENT_ID, "lua-开始", bean.getPatchHash());
                }else{
                    AiolosAnalysisManager.getInstance().recordEvent(PatchEventIds.DOWNLOAD_EVENT_ID, "u2d-开始", bean.getPatchHash());
                }
            }
        });

    }


}
