/*
 * Pairs a dialog type with the boolean an activity's @Subscribe method returned for it. Both
 * fields are set after construction and default to 0 and false, meaning not intercepted.
 */
package com.ralbetec.android.config.library.bean;

/**
 * An activity's answer for one dialog type: whether it intercepts that dialog.
 */
public class SubscribeMethod {
    private int type;
    private boolean intercept;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIntercept() {
        return intercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
