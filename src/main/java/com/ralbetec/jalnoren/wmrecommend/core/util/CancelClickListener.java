/*
 * Adapts a dialog's negative button to ICommonDialogInterface. A click calls onCancel if a
 * callback was given, then always dismisses the dialog.
 */
package com.ralbetec.jalnoren.wmrecommend.core.util;

import android.content.DialogInterface;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.ICommonDialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public final ICommonDialogInterface callback;

    public CancelClickListener(ICommonDialogInterface callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onCancel();
        }
        dialog.dismiss();
    }
}
