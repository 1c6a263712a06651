/*
 * Writes debug log lines for engine messages, joining the given parts with a separator.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;
import android.util.Log;

/**
 * 引擎消息日志: one line per message, its parts joined by " | ".
 */
public class EngineLogHelper {

    public static void printLog(String tag, String... parts) {
        Log.d(tag, TextUtils.join(" | ", parts));
    }
}
