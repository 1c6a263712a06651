/*
 * Looks up the "MagicView" module and forwards hideRateButton only when the module implements
 * IMagicView. A registered module of another type is ignored too.
 */
package com.jalnoren.plugins.pao;

/**
 * Home page's floating entries plug-in.
 */
public class MagicViewPao extends BasePao {

    public interface IMagicView {
        void hideRateButton();
    }

    /** Hides the rating entry; nothing when the app has no such plug-in. */
    public static void hideRateButton() {
        Object plugin = getPlugin("MagicView");
        if (plugin instanceof IMagicView) {
            ((IMagicView) plugin).hideRateButton();
        }
    }
}
