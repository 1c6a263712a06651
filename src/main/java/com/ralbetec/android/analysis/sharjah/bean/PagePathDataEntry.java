/*
 * Only the page name is read: keep uses it to choose the from and to keys under which a record is
 * filed.
 */
package com.ralbetec.android.analysis.sharjah.bean;

/**
 * A page on the user's path: where a record was made from and to.
 */
public class PagePathDataEntry {
    public String pageName;
}
