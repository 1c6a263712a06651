/*
 * Download folders under the app's external files directory; each path ends in a slash so a file
 * name can be appended directly.
 */
package com.jalnoren.app;

/**
 * 常量
 */
public class C {

    /** 路径 */
    public static class Path {
        /** The app's own folder on the SD card, ending in a slash. */
        public static final String SDCARD_SELF_PATH = App.get().getExternalFilesDir(null).getAbsolutePath() + "/";
        /** Where downloads of each kind go, inside the app's own folder. */
        public static final String SELF_PATH = SDCARD_SELF_PATH;
        /**
         * Computed once, when Path is first touched, which needs App.get() to be set already; the
         * folders themselves are not created here.
         */
        public static final String AUDIO_PATH = SELF_PATH + "audio/";
        public static final String MP4_PATH = SELF_PATH + "mp4/";
        public static final String APK_PATH = SELF_PATH + "apk/";
        public static final String JAR_PATH = SELF_PATH + "jar/";
    }
}
