/*
 * Builds one debug-system page with two buttons and registers it with DebugSystemManager. The page
 * appears only after createDebugSystemPage is called, and each call adds one more page. The
 * buttons are added in the page's init override, not in its constructor.
 */
package com.jalnoren.plugin.sharjah;

import android.util.Log;

import com.jalnoren.aiolos.Aiolos;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;

/**
 * The Sharjah page of the debug system: sends the stored behaviour records now, and writes what
 * the stats SDKs run with to the log (tag "sharjah").
 */
public class SharjahDebugPage {

    public static void createDebugSystemPage() {
        PageWidgetGroup page = new PageWidgetGroup("中台统计", "中台统计") {
            @Override
            public void init() {
                addWidget(new WidgetButton("立即上报") {
                    @Override
                    public void onClick() {
                        // Makes the behaviour analytics upload its stored report at once instead
                        // of waiting for its usual trigger.
                        BusinessLogicManager.getInstance().userBehaviorAnalyticsLogic().coerceUploadReport();
                    }
                });
                addWidget(new WidgetButton("设备信息") {
                    @Override
                    public void onClick() {
                        Aiolos aiolos = Aiolos.getInstance();
                        // Writes only to the debug log. Nothing is shown on the page itself.
                        Log.d(PluginSharjah.TAG, "deviceId=" + aiolos.getDeviceid() + " sessionId="
                                + aiolos.getCurrentSessionId() + " deviceInit=" + aiolos.getDeviceInitInfo());
                    }
                });
            }
        };
        DebugSystemManager.getInstance().addPage(page);
    }
}
