/*
 * Single shared flag, set by DefaultMethodCheckTask and read through BBMCoreUtil.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

/** Whether a store may be opened by the plain market:// link when no known store fits. */
public class DefaultMethodConfig {
    private static final DefaultMethodConfig INSTANCE = new DefaultMethodConfig();
    /**
     * False until the check has run.
     */
    public volatile boolean supportDefaultMethod;

    public static DefaultMethodConfig getInstance() {
        return INSTANCE;
    }
}
