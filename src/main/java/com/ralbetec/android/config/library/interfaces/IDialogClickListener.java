/*
 * Called when a button of a config dialog acts, with the button's action code and arguments.
 */
package com.ralbetec.android.config.library.interfaces;

public interface IDialogClickListener {
    /**
     * For update actions arg1 is the download URL and channel the store's channel code.
     */
    void onAction(String action, String arg1, String arg2, String channel);
}
