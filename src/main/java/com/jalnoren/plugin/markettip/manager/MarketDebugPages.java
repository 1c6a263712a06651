/*
 * Adds a debug page for the market tip screen to DebugSystemManager. Two buttons open the portrait
 * or landscape tip screen with fixed extras. A switch is bound to unlimitedShow, which
 * MarketTipManager.shouldShow reads only in debug builds.
 */
package com.jalnoren.plugin.markettip.manager;

import com.jalnoren.plugin.markettip.ui.MarketTipsActivity;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;
import com.ralbetec.jalnoren.ds.base.widget.WidgetSwitch;

public class MarketDebugPages {

    /**
     * The flag is static and lives only in memory, so it is false again after each process start.
     * Only the same-day four-hour check in shouldShow reads it.
     */
    public static boolean unlimitedShow = false;

    public static void registerDebugPage() {
        PageWidgetGroup page = new PageWidgetGroup("谷歌跳转引导", "谷歌跳转引导") {
            @Override
            public void init() {
                addWidget(new WidgetButton("竖屏引导") {
                    @Override
                    public void onClick() {
                        MarketTipsActivity.start(true, "appKey", "appKey", "appKey", "A005");
                    }
                });
                addWidget(new WidgetButton("横屏引导") {
                    @Override
                    public void onClick() {
                        MarketTipsActivity.start(false, "appKey", "appKey", "appKey", "A005");
                    }
                });
                addWidget(new WidgetSwitch("不限展示次数") {
                    @Override
                    public void changeSwitch(boolean isOn) {
                        // The switch writes the flag directly, and getValue reads it back so the
                        // switch shows the current state when the page is drawn.
                        unlimitedShow = isOn;
                    }

                    @Override
                    public boolean getValue() {
                        return unlimitedShow;
                    }
                });
            }
        };
        DebugSystemManager.getInstance().addPage(page);
    }

}
