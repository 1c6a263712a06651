package com.ralbetec.jalnoren.baseservice.business;

import com.jalnoren.aiolos.Aiolos;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.analysis.firebase.FirebaseModule;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.bean.SharjahInitBean;

/**
 * Starts the app's business SDKs for the plugins that carry them.
 */
public class AppBusinessHelper {

    /**
     * The stats SDKs: starts Aiolos and registers its proxy as the app's analysis module (the one
     * AnalysisManager hands events to), with the Firebase module that depends on it.
     */
    public static void registerSharjah(SharjahInitBean bean) {
        Aiolos.getInstance().init(BBHelper.getAppContext());
        try {
            BBModuleManager.addModule(AnalysisManager.MODULE_NAME, AiolosAnalysisManager.getInstance());
            FirebaseModule firebaseModule = new FirebaseModule();
            BBModuleManager.addModule(firebaseModule.getModuleName(), firebaseModule);
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
    }
}
