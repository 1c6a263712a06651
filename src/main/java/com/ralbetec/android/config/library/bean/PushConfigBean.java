/*
 * Read-only push settings; open is false when the data does not set it.
 */
package com.ralbetec.android.config.library.bean;

/**
 * The push settings of the config (key matrix_Push).
 */
public class PushConfigBean {
    private boolean open;

    public boolean isOpen() {
        return open;
    }
}
