package com.jalnoren.plugins.interfaces;

/**
 * 欢迎页插屏广告. DEFAULT: no ad module.
 */
public interface IAdWelcomeInsert {

    IAdWelcomeInsert DEFAULT = new IAdWelcomeInsert() {
    };
}
