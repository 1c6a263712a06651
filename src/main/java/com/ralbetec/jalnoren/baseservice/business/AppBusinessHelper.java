/*
 * Static start-up hooks that plug the config and stats libraries into the app. registerConfig adds
 * the config converter to BBNetwork and then starts the BBConfig module. registerSharjah builds
 * the Sharjah config from a SharjahInitBean and initialises BBSharjahAnalysis with the app
 * context. It then registers the analysis modules with BBModuleManager and calls
 * AnalysisManager.aiolos() last.
 */
package com.ralbetec.jalnoren.baseservice.business;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.managers.CrashExtraInfoManager;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.network.convert.ConfigConverterFactory;
import com.ralbetec.jalnoren.analysis.firebase.FirebaseModule;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.bean.SharjahInitBean;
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
        // The first argument is 1 for debug builds and 0 otherwise, and the second is the same
        // flag as a boolean, so the two always agree.
        BBConfig.getInstance().initModuleApp(debug ? 1 : 0, debug, false);
    }

    /**
     * The stats SDKs: Sharjah on its stats server with the Aiolos SDK under it (told the app's
     * state for its crash reports), and the Aiolos proxy registered as the app's analysis module
     * (the one AnalysisManager hands events to), with the Firebase module that depends on it.
     */
    public static void registerSharjah(SharjahInitBean bean) {
        SharjahAnalysisModuleConfigBuildBean config = new SharjahAnalysisModuleConfigBuildBean();
        config.setAppKey(bean.getAppKey());
        config.setChannel(bean.getChannel());
        config.setAbroad(bean.isAbroad());
        // Debug follows the build, not the bean; appKey, channel and abroad are the only bean
        // values this method reads.
        config.setDebug(BBHelper.isDebug());
        config.setBaseHttpUrl("https://sharjah.stats.example/");
        // The application context is used, so no activity is passed to the SDK.
        BBSharjahAnalysis.getInstance().init(BBHelper.getAppContext(), config);
        CrashExtraInfoManager.INSTANCE.addListener(Aiolos.getInstance());
        try {
            BBModuleManager.addModule(AnalysisManager.MODULE_NAME, AiolosAnalysisManager.getInstance());
            FirebaseModule firebaseModule = new FirebaseModule();
            BBModuleManager.addModule(firebaseModule.getModuleName(), firebaseModule);
            // The events recorded before the modules were there go to them now.
            AnalysisManager.aiolos();
        } catch (ModuleExistException e) {
            // If an addModule call throws, the steps after it in the block,
            // AnalysisManager.aiolos() included, are skipped and the exception is only printed.
            e.printStackTrace();
        }
    }
}
