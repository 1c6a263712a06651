package com.ralbetec.jalnoren.baseservice.business;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.network.convert.ConfigConverterFactory;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.BBNetwork;

/**
 * Joins the business libraries to the app.
 */
public class AppBusinessHelper {

    /**
     * The config library: its converter on the network (the config requests' encrypted bodies),
     * and the module started on the config server of this build (the debug one for debug builds).
     */
    public static void registerConfig() {
        BBNetwork.getInstance().addConverterFactory(ConfigConverterFactory.create());
        boolean debug = BBHelper.isDebug();
        BBConfig.getInstance().initModuleApp(debug ? 1 : 0, debug, false);
    }
}
