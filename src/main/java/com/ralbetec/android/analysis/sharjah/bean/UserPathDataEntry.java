/*
 * A plain holder of a page's name in one public field, with no logic.
 */
package com.ralbetec.android.analysis.sharjah.bean;

/**
 * The path data kept for a page while it is open.
 */
public class UserPathDataEntry {
    public String pageName;
}
