/*
 * Base of each network adapter: subclasses supply the helper class and the init, and this class
 * keeps the init state JalnoRenAd checks before every load. The state moves to initing through
 * setIniting and to inited through setInited, which also records the app id the network was
 * started with. compareVersionString compares the adapter's getVersion with another dotted version
 * string.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.content.Context;

/**
 * An ad network's adapter: its init and the helper class that loads each format from it.
 */
public abstract class BaseAdProvider {
    protected static final int STATUS_NONE = 0;
    protected static final int STATUS_INITING = 1;
    protected static final int STATUS_INITED = 2;
    protected static final int STATUS_FAIL = 4;

    protected int mInitStatus = STATUS_NONE;
    protected String mInitFailMessage;
    /**
     * Holds the app id of the last setInited call; isInited compares against it.
     */
    private String mInitedAppId;

    /** The helper class for the param's format and hybrid type, or null when this network has none. */
    public abstract Class getHelperClass(Context context, AdParam.Base adParam);

    public abstract String getVersion();

    public abstract void init(Context context, AdConfig adConfig);

    public abstract void init(Context context, Activity activity, String appId, String serverGroupNo, IInitCallback initCallback);

    public void init(Context context, String appId, String serverGroupNo) {
        // Passes no activity and no callback, so implementations of the five-argument init see
        // both as null on this path.
        init(context, null, appId, serverGroupNo, null);
    }

    public abstract void updatePersonalData(boolean isPersonal);

    /** True once init succeeded, for this app id when one is given. */
    public boolean isInited(String appId) {
        // Example: after setInited("a"), isInited("a"), isInited(null) and isInited("") are true
        // and isInited("b") is false.
        return mInitStatus == STATUS_INITED
                && (appId == null || appId.isEmpty() || appId.equals(mInitedAppId));
    }

    public boolean isIniting() {
        return mInitStatus == STATUS_INITING;
    }

    public String getInitFailMessage() {
        return mInitFailMessage;
    }

    public void setIniting() {
        mInitStatus = STATUS_INITING;
    }

    public void setInited(String appId) {
        mInitStatus = STATUS_INITED;
        mInitedAppId = appId;
    }

    /** Compares this network's version with another, part by number: negative, 0 or positive. */
    public int compareVersionString(String version) {
        // String.valueOf turns a null version into the text null, whose parts then parse as 0.
        String[] mine = String.valueOf(getVersion()).split("\\.");
        String[] other = String.valueOf(version).split("\\.");
        for (int i = 0; i < Math.max(mine.length, other.length); i++) {
            // Missing parts count as 0, so 1.2 equals 1.2.0, and 1.10 is above 1.9.
            int a = i < mine.length ? parse(mine[i]) : 0;
            int b = i < other.length ? parse(other[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            // Keeps only the leading digits, so 12beta gives 12. A part that doesn't start with a
            // digit, such as beta or -1, leaves an empty string, which fails to parse and gives 0.
            return Integer.parseInt(part.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public interface IInitCallback {
        void onSuccess();

        void onFail();
    }
}
