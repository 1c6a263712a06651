/*
 * Read-only; it carries the server's config version number, delivered through onSuccessVerData.
 */
package com.ralbetec.android.config.library.bean;

/**
 * The version of the config the server sent.
 */
public class VerData {
    private int verID;

    public int getVerID() {
        return verID;
    }
}
