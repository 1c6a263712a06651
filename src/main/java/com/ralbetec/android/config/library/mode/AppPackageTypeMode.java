/*
 * Integer codes for package kinds, numbered 1 to 6, with an empty annotation type PackageType
 * declared beside them that carries no members.
 */
package com.ralbetec.android.config.library.mode;

public class AppPackageTypeMode {
    public static final int PACKAGE_TYPE_STORY = 1;
    public static final int PACKAGE_TYPE_SONG = 2;
    public static final int PACKAGE_TYPE_TIME = 3;
    public static final int PACKAGE_TYPE_HD = 4;
    public static final int PACKAGE_TYPE_XIAODU = 5;
    public static final int PACKAGE_TYPE_KINDERGARTEN = 6;

    public @interface PackageType {
    }
}
