package com.jalnoren.app;

/**
 * 常量
 */
public class C {

    /** 路径 */
    public static class Path {
        /** The app's own folder on the SD card, ending in a slash. */
        public static final String SDCARD_SELF_PATH = App.get().getExternalFilesDir(null).getAbsolutePath() + "/";
    }
}
