/*
 * Reaches the agreement SDK through ModuleManager by module name and describes one agreement page
 * with a fluent Builder. get() looks the module up on every call and falls back to a fresh
 * AgreementManagerImpl; isRegistered does the same lookup. A caller fills a Builder with setters
 * and calls show(activity). show hands the builder to the SDK's showAgreement, and the SDK reads
 * the page settings back through the getters.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;

import com.ralbetec.jalnoren.agreement.core.AgreementManagerImpl;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

/**
 * Entry to the agreement SDK (module "SDK_AgreementManager") and the builder of an agreement page.
 */
public class AgreementManager {

    public static final String MODULE_NAME = "SDK_AgreementManager";

    /**
     * The registered agreement SDK; before it is registered, an uninitialised one that shows no
     * page.
     */
    public static IAgreement get() {
        // Looked up on every call, not cached, so a module registered later is found from then on.
        Object module = ModuleManager.getModule(MODULE_NAME);
        if (module instanceof IAgreement) {
            return (IAgreement) module;
        }
        // A new instance on each call while no IAgreement is registered.
        return new AgreementManagerImpl();
    }

    public static boolean isRegistered() {
        return ModuleManager.getModule(MODULE_NAME) instanceof IAgreement;
    }

    /**
     * Every setter returns the builder for chaining; unset fields keep their defaults: type 0,
     * viewType 0, orientation 0, requestCode 0, cache off, wide view port on.
     */
    public static class Builder {
        // 0: a page given by url/path; other types are the SDK's own agreements
        private int agreementType;
        // 0 title page, 1 confirmation, 2 VIP title page, 3 permission confirmation
        private int viewType;
        private String title;
        private int titleColor;
        private int titleBarColor;
        // 0 follows the screen, 1 portrait, 2 landscape
        private int orientation;
        private int requestCode;
        private String url;
        private String path;
        private boolean useWideViewPort = true;
        private boolean jumpLinkBySystemBrowser;
        private String confirmStr;
        private String cancelStr;
        private boolean cache;

        public Builder() {
        }

        /**
         * type becomes agreementType; the no-argument constructor leaves it at 0, the url/path
         * page.
         */
        public Builder(int type) {
            agreementType = type;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * Writes the same url field as setUrl, so whichever of the two runs last wins.
         */
        public Builder setH5Url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Leaves titleColor and titleBarColor as they were: 0, or what an earlier three-argument
         * call set.
         */
        public Builder asTitleView(String title) {
            this.title = title;
            return this;
        }

        public Builder asTitleView(String title, int titleColor, int titleBarColor) {
            this.title = title;
            this.titleColor = titleColor;
            this.titleBarColor = titleBarColor;
            return this;
        }

        public Builder setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }

        /**
         * The three screen setters only overwrite orientation, so the last one called decides.
         */
        public Builder setScreenAuto() {
            orientation = 0;
            return this;
        }

        public Builder setScreenPortrait() {
            orientation = 1;
            return this;
        }

        public Builder setScreenLandscape() {
            orientation = 2;
            return this;
        }

        public Builder setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public boolean show(Activity activity) {
            // get() is resolved at show time, so the builder goes to whichever SDK is registered
            // then, or to the uninitialised fallback.
            return get().showAgreement(activity, this);
        }

        public int getAgreementType() {
            return agreementType;
        }

        public int getViewType() {
            return viewType;
        }

        public String getTitle() {
            return title;
        }

        public int getOrientation() {
            return orientation;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public String getUrl() {
            return url;
        }

        public String getPath() {
            return path;
        }

        public boolean getUseWideViewPort() {
            return useWideViewPort;
        }

        public boolean isJumpLinkBySystemBrowser() {
            return jumpLinkBySystemBrowser;
        }

        public String getConfirmStr() {
            return confirmStr;
        }

        public String getCancelStr() {
            return cancelStr;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public int getTitleBarColor() {
            return titleBarColor;
        }

        public boolean getIsCache() {
            return cache;
        }

        @Override
        public String toString() {
            // Leaves out the colours, the wide-view-port and browser flags, and the button texts.
            return "Builder{type=" + agreementType + ", viewType=" + viewType + ", title=" + title
                    + ", orientation=" + orientation + ", requestCode=" + requestCode + ", url=" + url
                    + ", path=" + path + ", cache=" + cache + "}";
        }
    }
}
