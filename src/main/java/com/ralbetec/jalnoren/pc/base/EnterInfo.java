/*
 * Pairs the id of the menu to open with the bundle its first tab receives; ParentCenterActivity
 * builds one from its launching intent.
 */
package com.ralbetec.jalnoren.pc.base;

import android.os.Bundle;

/**
 * Where the parent centre opens: the menu and its arguments.
 */
public class EnterInfo {

    public final int menuId;
    public final Bundle bundle;

    public EnterInfo(int menuId, Bundle bundle) {
        this.menuId = menuId;
        this.bundle = bundle;
    }
}
