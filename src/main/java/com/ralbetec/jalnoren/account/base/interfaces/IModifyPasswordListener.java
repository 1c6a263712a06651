/*
 * All callbacks are empty; the password dialog calls show, then success or fail, and dismiss on
 * close.
 */
package com.ralbetec.jalnoren.account.base.interfaces;

/**
 * 修改密码监听
 */
public class IModifyPasswordListener {
    public void show() {
    }

    public void success() {
    }

    public void fail(String msg) {
    }

    public void dismiss() {
    }
}
