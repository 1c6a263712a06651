/*
 * Static logging helpers over android.util.Log: level methods with or without a tag, throwable and
 * map logging, and builder-style loggers that prefix tags or frame lines in borders. Tagless calls
 * use DEFAULT_TAG.
 */
package com.ralbetec.jalnoren.base.proxy;

import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

/**
 * 日志代理: hands each line on to android.util.Log.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "LogUtil";

    public static void v(String tag, String msg) {
        // String.valueOf makes a null message log as the text null.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, Throwable throwable) {
        // The throwable's toString becomes the message and its stack trace is appended by Log.
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void e(Throwable throwable) {
        Log.e(DEFAULT_TAG, String.valueOf(throwable), throwable);
    }

    /** Logs the map as one JSON object. */
    public static void json(String tag, Map<String, String> map) {
        // Logged at debug level; for example a map {a=1} is logged as {"a":"1"}.
        d(tag, new JSONObject(map).toString());
    }

    public static TagLogger ad() {
        return new TagLogger("JalnoRenAd");
    }

    public static TagLogger ad_Splash() {
        // addTags returns the same logger, so this one prefixes every line with 「Splash」 under tag
        // JalnoRenAd.
        return new TagLogger("JalnoRenAd").addTags("Splash");
    }

    /** A logger whose lines carry the given tags. */
    public static TagLogger addTags(String... names) {
        return new TagLogger(DEFAULT_TAG).addTags(names);
    }

    public static TagLogger game() {
        return new TagLogger("Game");
    }

    public static BorderLogger printBorder() {
        return new BorderLogger();
    }

    /** Logs several lines as one block between border lines. */
    public static class BorderLogger {
        private static final String BORDER = "════════════════════════════════";

        /**
         * Logs at error level as one message: border, each line as ║ plus the text, border; e("T",
         * "a", "b") gives four lines.
         */
        public void e(String tag, String... lines) {
            StringBuilder block = new StringBuilder(BORDER);
            for (String line : lines) {
                block.append('\n').append("║ ").append(line);
            }
            LogUtil.e(tag, block.append('\n').append(BORDER).toString());
        }
    }

    /** A module's logger; each added tag goes before the message as 「tag」. */
    public static class TagLogger {
        private final String tag;
        private final StringBuilder tags = new StringBuilder();

        TagLogger(String tag) {
            this.tag = tag;
        }

        /**
         * Appends to this logger's own prefix and returns it; each factory call makes a fresh
         * logger, so tags never leak between them.
         */
        public TagLogger addTags(String... names) {
            for (String name : names) {
                tags.append('「').append(name).append('」');
            }
            return this;
        }

        public void log(String content) {
            d(tag, tags + content);
        }

        public void log(String content, String title) {
            // With tag 「Splash」, log("shown", "state") logs 「Splash」state: shown at debug level.
            d(tag, tags + title + ": " + content);
        }
    }
}
