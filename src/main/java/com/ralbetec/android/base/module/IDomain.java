/*
 * Declares the domain service that returns domain strings for API values according to the selected
 * DomainType. Callers register per-key domains with setDomain and a DomainTypeInterface that
 * supplies one domain for each of the three environments. They adjust suffix handling with the two
 * list setters and may fetch a suffix asynchronously, with the result, error or lack of support
 * reported through DomainSuffixCallBack. The setters return IDomain, so calls can be chained.
 */
package com.ralbetec.android.base.module;

import java.util.List;

/**
 * 描述：域名公共库，通过不同环境获取到相应的域名
 */
public interface IDomain {

    void startRequestDomainSuffix(DomainSuffixCallBack domainSuffixCallBack);

    String getAddSuffixDomain(String domainKey, String apiValue);

    String getDomain(String apiValue);

    String getDomainFormUrl(String url);

    IDomain setDomain(String domainKey, DomainTypeInterface domainTypeInterface);

    IDomain setUnAddSuffixDomain(List<String> unAddSuffixValueList);

    IDomain setAddSuffixApiList(List<String> addSuffixApiList);

    IDomain setDomainType(DomainType domainType);

    DomainType getDomainType();


    interface DomainSuffixCallBack {

        void success(String domainSuffix);

        void failure(Throwable e);

        void notSupport();
    }

    /**
     * Each method pairs by name with one DomainType constant: internal debug, external debug and
     * release.
     */
    interface DomainTypeInterface {
        String internalDomain();

        String externalDomain();

        String releaseDomain();
    }

    /**
     * 在这里，我们定义了三个名为DOMAIN_TYPE_INTERNAL_DEBUG、DOMAIN_TYPE_EXTERNAL_DEBUG 和 DOMAIN_TYPE_RELEASE 的枚举常量。
     * 每个枚举常量都与一个状态值对应。在构造函数中，我们将枚举常量与一个int值关联起来。
     * 在getStateValue()方法中，我们可以返回关联的状态值。
     */
    enum DomainType {
        /**
         * The state values 0, 1 and 2 follow declaration order, so they equal each constant's
         * ordinal().
         */
        DOMAIN_TYPE_INTERNAL_DEBUG(0),
        DOMAIN_TYPE_EXTERNAL_DEBUG(1),
        DOMAIN_TYPE_RELEASE(2);

        private int stateValue;

        DomainType(int value) {
            this.stateValue = value;
        }

        public int getStateValue() {
            return stateValue;
        }

    }
}
