/*
 * Receives a dialog's confirm, cancel and dismiss outcomes.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

public interface ICommonDialogInterface {
    void onConfirm();

    void onCancel();

    void onDismiss();
}
