package com.jalnoren.interfaces;

/**
 * 屏幕折叠监听
 */
public interface OnScreenFoldListen {
    /** @param isTabletMode whether the screen is now unfolded to a tablet's size */
    void onFoldChange(boolean isTabletMode);
}
