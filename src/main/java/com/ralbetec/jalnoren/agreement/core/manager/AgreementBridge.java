/*
 * Each agreement type 1 to 5 maps to a server URL from AgreementManager2, a bundled file in FILES
 * and a default title in TITLES. openBridge turns a builder into an AgreementInfoBean from these
 * and hands it to AgreementHelper.openAgreement. updateAgreement reloads every type and records in
 * updatedTypes those whose cached file changed; isAgreementUpdate reads that set and initialize
 * clears it. getAgreementPath prefers the cached copy to the bundled one.
 */
package com.ralbetec.jalnoren.agreement.core.manager;

import android.app.Activity;

import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean;
import com.ralbetec.jalnoren.agreement.core.common.AgreementFileUtils;
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper;
import com.ralbetec.jalnoren.agreement.core.common.AgreementLoader;
import com.ralbetec.jalnoren.agreement.core.common.AgreementManager2;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

import java.util.HashSet;
import java.util.Set;

import rx.Observer;

/**
 * The SDK's own agreements by type (1 privacy policy, 2 user service, 3 children's privacy,
 * 4 personal information list, 5 third-party list): their pages, bundled files and updates.
 */
public class AgreementBridge {

    /**
     * This is the only holder of updatedTypes, which lives only in memory; the static initialize
     * reaches the set through this field.
     */
    public static final AgreementBridge instance = new AgreementBridge();

    /**
     * FILES and TITLES must stay in type order and of equal length, because isKnown bounds types
     * by FILES.length and both are read at type - 1. Example: type 4 reads FILES[3] and TITLES[3].
     */
    private static final String[] FILES = {"privacy_agreement.html", "user_agreement.html",
            "kids_guidelines.html", "personal_info_collect_list.html", "third_info_collect_list.html"};
    private static final String[] TITLES = {"用户隐私政策", "用户服务协议", "儿童隐私保护指引",
            "个人信息收集清单", "第三方信息共享清单"};

    private final Set<Integer> updatedTypes = new HashSet<>();

    public static void initialize() {
        instance.updatedTypes.clear();
    }

    private static String getUrl(int type) {
        switch (type) {
            case 1: return AgreementManager2.INSTANCE.getPrivacyPolicyUrl();
            case 2: return AgreementManager2.INSTANCE.getUserServiceUrl();
            case 3: return AgreementManager2.INSTANCE.getChildPrivacyUrl();
            case 4: return AgreementManager2.INSTANCE.getPersonalInfoUrl();
            case 5: return AgreementManager2.INSTANCE.getThirdPartyUrl();
            default: return null;
        }
    }

    private static boolean isKnown(int type) {
        return type >= 1 && type <= FILES.length;
    }

    /**
     * Opens the page of the builder's agreement type, from the server with the bundled file as
     * fallback; false for an unknown type.
     */
    public static boolean openBridge(Activity activity, AgreementManager.Builder builder) {
        int type = builder.getAgreementType();
        if (!isKnown(type)) {
            return false;
        }
        AgreementInfoBean infoBean = new AgreementInfoBean(builder);
        infoBean.setUrl(getUrl(type));
        infoBean.setPath(AgreementFileUtils.assetUrlPrefix + AgreementFileUtils.webDir + FILES[type - 1]);
        // Only a null title takes the default, so a caller's title, even an empty one, is kept.
        if (infoBean.getTitle() == null) {
            infoBean.setTitle(TITLES[type - 1]);
        }
        infoBean.setCache(true);
        // Going through openAgreement means the builder's view type still decides which activity
        // shows the page.
        AgreementHelper.INSTANCE.openAgreement(activity, infoBean);
        return true;
    }

    /**
     * Fetches each agreement again into the cache; a type whose text changed counts as updated.
     */
    public void updateAgreement() {
        // The loop doesn't wait for the loads. A type enters updatedTypes only when its onNext
        // runs, so isAgreementUpdate can read false until then.
        for (int type = 1; type <= FILES.length; type++) {
            final int agreementType = type;
            // The builder's own type is 0; the agreement type is carried only by the URL and file
            // it is given.
            AgreementInfoBean infoBean = new AgreementInfoBean(new AgreementManager.Builder(0)
                    .setUrl(getUrl(type))
                    .setPath(AgreementFileUtils.assetUrlPrefix + AgreementFileUtils.webDir + FILES[type - 1])
                    .setCache(true));
            // This is read before the load as the baseline; onNext compares two file reads and
            // ignores the content it is passed.
            final String before = AgreementFileUtils.INSTANCE.readFile(cachePath(type));
            AgreementLoader.INSTANCE.load(infoBean, new Observer<String>() {
                // Completion and errors do nothing, so a failed load leaves its type out of
                // updatedTypes.
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(String content) {
                    if (!before.equals(AgreementFileUtils.INSTANCE.readFile(cachePath(agreementType)))) {
                        updatedTypes.add(agreementType);
                    }
                }
            });
        }
    }

    public boolean isAgreementUpdate(int type) {
        return updatedTypes.contains(type);
    }

    private static String cachePath(int type) {
        return AgreementFileUtils.INSTANCE.getFilesDirPath() + AgreementFileUtils.webDir + FILES[type - 1];
    }

    /**
     * The cached copy of the agreement when there is one, else the bundled file; "" for an unknown
     * type.
     */
    public String getAgreementPath(int type) {
        if (!isKnown(type)) {
            return "";
        }
        String cached = cachePath(type);
        // Example: type 2 with a cached file returns that files-dir path; without one, it returns
        // the asset path of user_agreement.html.
        if (AgreementFileUtils.INSTANCE.fileExists(cached)) {
            return cached;
        }
        return AgreementFileUtils.assetUrlPrefix + AgreementFileUtils.webDir + FILES[type - 1];
    }
}
