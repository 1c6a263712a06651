/*
 * Plugs the Firebase analysis implementation into the BBModule framework: getModuleImpl supplies
 * the object from FirebaseAnalysisImpl.getInstance, and the other overrides report fixed module
 * metadata such as version, name and one dependency.
 */
package com.ralbetec.jalnoren.analysis.firebase;

import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.base.BBModule;

public class FirebaseModule extends BBModule<IFirebaseAnalysis> {

    @Override
    protected IFirebaseAnalysis getModuleImpl() {
        return FirebaseAnalysisImpl.getInstance();
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String getVersionName() {
        return "2.3.0";
    }

    /**
     * 获取模块描述信息
     */
    @Override
    public String desc(){
        return null;
    }

    /**
     * 列出此sdk依赖的其它sdk模块
     * @return 依赖的sdk模块名称
     */
    @Override
    public String[] listDependencies(){
        // Builds a new array on each call, so a caller changing it does not affect later calls.
        return new String[]{
                "SDK_AnalysisManager"
        };
    }

    @Override
    public String getModuleName() {
        return "Firebase\u7edf\u8ba1SDK";
    }

    @Override
    public void release() {}

}
