/*
 * Asked to show one config dialog, named by its type number.
 */
package com.ralbetec.android.config.library.interfaces;

public interface IShowDialogListener {
    /**
     * 1 update, 2 gray release, 3 comment.
     */
    void showDialog(int type);
}
