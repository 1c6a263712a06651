/*
 * Holds the two strings cached for one event and reports whether both are unset.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.text.TextUtils;

/**
 * The tag (var2) and message (var3) cached for one event id until it is recorded.
 */
public class EventData {
    public String var2;
    public String var3;

    public boolean isEmpty() {
        // True only when var2 and var3 are both null or zero-length, so one non-empty field makes
        // the whole entry non-empty.
        return TextUtils.isEmpty(var2) && TextUtils.isEmpty(var3);
    }
}
