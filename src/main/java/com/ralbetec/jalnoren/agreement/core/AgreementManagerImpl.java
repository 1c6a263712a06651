/*
 * Acts as the entry point of the agreement module: static methods configure shared collaborators,
 * and the instance methods implement IAgreement by delegating to AgreementBridge, AgreementHelper
 * and AgreementManager2. init must run first; it stores the config and registers a new instance as
 * a module. The static flag it sets gates four instance methods, which log and return false, an
 * empty string or nothing until then. The builder factories and the user-info switch work without
 * init.
 */
package com.ralbetec.jalnoren.agreement.core;

import android.app.Activity;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean;
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper;
import com.ralbetec.jalnoren.agreement.core.common.AgreementLoader;
import com.ralbetec.jalnoren.agreement.core.common.AgreementManager2;
import com.ralbetec.jalnoren.agreement.core.manager.AgreementBridge;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import retrofit2.Retrofit;

import rx.Observer;

public class AgreementManagerImpl implements IAgreement {

    /**
     * Shared by all instances and set only by init; nothing resets it to false.
     */
    private static boolean isInitialized = false;

    public static void init(AgreementConfig params) {
        if (isInitialized) {
            LogUtil.e("[agreement]", "SDK已经初始化完毕");
            return;
        }
        // Set before registration, so after a ModuleExistException from addModule, which is only
        // logged, a later init still returns early.
        isInitialized = true;
        AgreementHelper.INSTANCE.initConfig(params);
        try {
            // Registers a fresh instance, not any caller-held one, under the SDK_AgreementManager
            // key.
            ModuleManager.addModule("SDK_AgreementManager", new AgreementModule(new AgreementManagerImpl()));
        } catch (ModuleExistException e) {
            LogUtil.e("[agreement]", e);
        }
    }

    /**
     * The base URL of the agreement service's network task.
     */
    public static void setBaseUrl(String url) {
        // Applies to the network manager looked up by AgreementHelper.componentName, so every user
        // of that name shares the URL.
        NetworkManager.getInstance(AgreementHelper.componentName).setBaseUrl(url);
    }

    /**
     * The domain setters forward to AgreementManager2 under different names: children privacy to
     * setChildPrivacyDomain, personal collect to setPersonalInfoDomain, third collect to
     * setThirdPartyDomain and user agreement to setUserServiceDomain.
     */
    public static void setChildrenPrivacyDomain(BBDomain bbDomain) {
        AgreementManager2.INSTANCE.setChildPrivacyDomain(bbDomain);
    }

    public static void setPrivacyPolicyDomain(BBDomain bbDomain) {
        AgreementManager2.INSTANCE.setPrivacyPolicyDomain(bbDomain);
    }

    public static void setPersonalCollectAgreementDomain(BBDomain bbDomain) {
        AgreementManager2.INSTANCE.setPersonalInfoDomain(bbDomain);
    }

    public static void setThirdCollectAgreementDomain(BBDomain bbDomain) {
        AgreementManager2.INSTANCE.setThirdPartyDomain(bbDomain);
    }

    public static void setUserAgreementDomain(BBDomain bbDomain) {
        AgreementManager2.INSTANCE.setUserServiceDomain(bbDomain);
    }

    public static void setRetrofitClient(Retrofit retrofit) {
        AgreementHelper.INSTANCE.initDefaultApi(retrofit);
    }

    public static void parsingAgreementContent(AgreementManager.Builder builder,
                                               Observer<String> observer) {
        // Wraps the builder in an AgreementInfoBean and leaves loading and delivery of the content
        // string to AgreementLoader and the observer; it does not check init.
        AgreementInfoBean infoBean = new AgreementInfoBean(builder);
        AgreementLoader.INSTANCE.load(infoBean, observer);
    }

    @Override
    public void updateAgreement() {
        if (!isInitialized) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return;
        }
        AgreementBridge.instance.updateAgreement();
    }

    @Override
    public boolean showAgreement(Activity activity, AgreementManager.Builder builder) {
        if (!isInitialized) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return false;
        }
        // The builder is logged only when BBHelper.isDebugApp returns true.
        if (BBHelper.isDebugApp()) {
            LogUtil.i("[agreement]", "show info: " + builder.toString());
        }
        return AgreementHelper.INSTANCE.startAgreement(activity, builder);
    }

    @Override
    public AgreementManager.Builder showAgreement(int type) {
        // The show-prefixed factories only build and return a Builder and display nothing
        // themselves.
        return new AgreementManager.Builder(type);
    }

    @Override
    public AgreementManager.Builder showAgreementByUrl(String url) {
        // Each by-source factory starts from the no-arg Builder and sets a single source: a URL, a
        // path, or an H5 URL to post to.
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setUrl(url);
        return builder;
    }

    @Override
    public AgreementManager.Builder showAgreementByPath(String path) {
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setPath(path);
        return builder;
    }

    @Override
    public AgreementManager.Builder showAgreementByPostH5(String url) {
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setH5Url(url);
        return builder;
    }

    @Override
    public boolean isAgreementUpdate(int agreementType) {
        if (!isInitialized) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return false;
        }
        return AgreementBridge.instance.isAgreementUpdate(agreementType);
    }

    @Override
    public void enableUserInfo(boolean enable) {
        // The user-info switch reads and writes AgreementManager2 directly and is not gated by
        // init.
        AgreementManager2.INSTANCE.setIsUserInfoEnabled(enable);
    }

    @Override
    public boolean enableUserInfo() {
        return AgreementManager2.INSTANCE.isUserInfoEnabled();
    }

    @Override
    public String getAgreementPath(int type) {
        if (!isInitialized) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            // Before init this returns an empty string, not null.
            return "";
        }
        return AgreementBridge.instance.getAgreementPath(type);
    }
}
