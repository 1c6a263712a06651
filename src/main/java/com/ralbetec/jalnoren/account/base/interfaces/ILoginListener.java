/*
 * Every callback is empty, so subclasses override only what they need. The login page calls
 * onStart, then success or cancel, then onEnd.
 */
package com.ralbetec.jalnoren.account.base.interfaces;

/**
 * 登录监听: told when the login page opens, how it ends and when it closes.
 */
public class ILoginListener {
    public void onStart() {
    }

    public void success() {
    }

    public void cancel() {
    }

    public void onEnd() {
    }

    public void onChangeConfig(int config, boolean isOpen) {
    }
}
