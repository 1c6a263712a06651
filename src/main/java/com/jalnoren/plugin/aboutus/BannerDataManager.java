/*
 * Lazily created singleton that, each time the remote config request reports back, reads the
 * parent-center banner config, makes sure its image is cached under BANNER_DIR and stores that
 * local path on the banner bean. The success flag passed to the callback is not checked, so the
 * config is read either way. getBannerData returns whatever bean the latest callback stored, or
 * null before any callback has run.
 */
package com.jalnoren.plugin.aboutus;

import com.jalnoren.app.C;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.StringUtil;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.template.IconDownloadListener;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;

public class BannerDataManager {

    private static final String TAG = "BannerDataManager";

    private ParentBannerBean bannerData;
    /**
     * The whole directory is emptied before each new download, so older banner files are removed
     * as soon as the name changes.
     */
    private static final String BANNER_DIR = C.Path.SELF_PATH + "/pc/banner/";

    public void loadData2() {
        ConfigManager.getInstance().addRequestCallback(success -> {
                    // Replaces the stored bean on every callback; the second argument is the
                    // default the config read falls back on.
                    bannerData = ConfigManager.getInstance().getConfig("matrix_GP_PC_activity", new ParentBannerBean(), ParentBannerBean.class);
                    if (bannerData.isValid()) {
                        // The cache key is the file name taken from the image address, so a new
                        // name forces a fresh download while an unchanged one reuses the cached
                        // file.
                        String fileName = StringUtil.getFileName(bannerData.getImage());
                        String filePath = BANNER_DIR + fileName;
                        LogUtil.w(TAG, "loadData() called" + fileName);
                        LogUtil.w(TAG, "loadData() called" + filePath);
                        if (!BBFileUtil.checkFile(filePath)) {
                            FileUtils.deleteAllInDir(BANNER_DIR);
                            LogUtil.w(TAG, "loadData() called  文件不存在");
                            DownloadManager.downloadImage(bannerData.getImage(), filePath, new IconDownloadListener() {
                                @Override
                                public void onCompleted(boolean b) {
                                    LogUtil.w(TAG, "loadData() called  文件下载成功");
                                    applyLocalImagePath(filePath);
                                }
                            });
                        } else {
                            // Cached file already present: the local path is set at once with no
                            // network request.
                            applyLocalImagePath(filePath);
                        }
                    }
                }
        );
    }

    public ParentBannerBean getBannerData() {
        return bannerData;
    }

    /**
     * volatile so that a thread reading instance outside the lock in getInstance sees a fully
     * built object.
     */
    private static volatile BannerDataManager instance;

    public static BannerDataManager getInstance() {
        if (instance == null) {
            synchronized (BannerDataManager.class) {
                if (instance == null) {
                    instance = new BannerDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses bannerData as it is when called, so after a slow download the path goes onto whichever
     * bean is current then; any exception is printed and swallowed.
     */
    private void applyLocalImagePath(String filePath) {
        try {
            bannerData.setLocalImagePath(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
