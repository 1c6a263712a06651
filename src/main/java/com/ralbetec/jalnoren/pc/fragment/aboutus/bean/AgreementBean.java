/*
 * Carries one agreement page URL that AgreementHelper prefers over its built-in address.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.bean;

/**
 * 用户协议/隐私协议实体类
 */
public class AgreementBean {

    public String url;

    public AgreementBean(String url) {
        this.url = url;
    }

}
