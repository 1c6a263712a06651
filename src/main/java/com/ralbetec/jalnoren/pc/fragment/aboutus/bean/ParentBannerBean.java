/*
 * Holds the banner's image and link, which have no setters, plus the local path a download step
 * fills in. isValid requires a non-empty image and says nothing of the link.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.bean;

import android.text.TextUtils;

import java.io.File;

/**
 * The parent-centre banner (config "matrix_GP_PC_activity"): its image, its link, and where the
 * image was saved.
 */
public class ParentBannerBean {

    private String image;
    private String url;
    private String localImagePath;

    public boolean isValid() {
        return !TextUtils.isEmpty(image);
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public boolean isFileExist() {
        // An empty or null path returns false without touching the disk; otherwise the file is
        // checked on every call.
        return !TextUtils.isEmpty(localImagePath) && new File(localImagePath).exists();
    }
}
