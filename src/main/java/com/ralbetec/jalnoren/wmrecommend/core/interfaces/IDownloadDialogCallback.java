/*
 * Told when a download dialog is shown, and whether it was cancelled or confirmed.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

public interface IDownloadDialogCallback {
    void onShow();

    void onCancel();

    void onConfirm();
}
