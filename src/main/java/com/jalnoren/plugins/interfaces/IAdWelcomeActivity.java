/*
 * Declares no members. DEFAULT is an empty implementation, so callers always have an object.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 欢迎页广告. DEFAULT: no ad module.
 */
public interface IAdWelcomeActivity {

    IAdWelcomeActivity DEFAULT = new IAdWelcomeActivity() {
    };
}
