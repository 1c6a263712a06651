/*
 * Holds one patch entry read from the config. The fields have only getters, so they are filled
 * from outside, and setDownloadInfo must tidy two of them before they are used.
 */
package com.jalnoren.plugin.gamefix.api;

import java.util.Locale;

/**
 * A game patch of the config (key matrix_Hot_Fix): the kind of game it is for (2 the 2D/lua
 * game, 3 the Unity 2D one), the MD5 of its zip and where the zip is downloaded from.
 */
public class HotFixBean {
    private int patchType;
    private String patchHash;
    private String downloadUrl;

    public int getPatchType() {
        return patchType;
    }

    public String getPatchHash() {
        return patchHash;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Readies the download: the URL without stray spaces, the hash in the lower-case hex the
     * downloaded file's MD5 is compared in.
     */
    public void setDownloadInfo() {
        // Null stays null, so calling this on a partly filled entry does not throw.
        downloadUrl = downloadUrl == null ? null : downloadUrl.trim();
        // Locale.US makes the lower-casing ignore the device language, so " AB12 " becomes "ab12"
        // on every device.
        patchHash = patchHash == null ? null : patchHash.trim().toLowerCase(Locale.US);
    }
}
