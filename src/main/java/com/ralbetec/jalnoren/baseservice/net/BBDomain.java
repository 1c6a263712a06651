/*
 * Immutable pair of debug and release addresses with a title, built through Builder; getUrl asks
 * BBHelper.isDebugApp on every call and returns the matching address.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * An address with a debug and a release form; getUrl() picks the one for this build.
 */
public class BBDomain {

    private final String title;
    private final String debugDomain;
    private final String releaseDomain;

    /**
     * Copies the builder's values, so changing the builder later leaves this domain as it is.
     */
    private BBDomain(Builder builder) {
        title = builder.title;
        debugDomain = builder.debugDomain;
        releaseDomain = builder.releaseDomain;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        // An address never set on the builder comes back as null in builds of that kind.
        return BBHelper.isDebugApp() ? debugDomain : releaseDomain;
    }

    public static class Builder {
        private String title;
        private String debugDomain;
        private String releaseDomain;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDebugDomain(String debugDomain) {
            this.debugDomain = debugDomain;
            return this;
        }

        public Builder setReleaseDomain(String releaseDomain) {
            this.releaseDomain = releaseDomain;
            return this;
        }

        /**
         * One builder can build several domains, each with the values it holds at that call.
         */
        public BBDomain build() {
            return new BBDomain(this);
        }
    }
}
