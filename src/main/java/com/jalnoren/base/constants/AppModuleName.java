/*
 * Shared string constants naming modules; each value equals its field name, so a lookup by the
 * literal text finds the same module.
 */
package com.jalnoren.base.constants;

/**
 * 模块名: the names modules are registered and looked up by.
 */
public interface AppModuleName {
    String Main = "Main";
    String BackgroundManager = "BackgroundManager";
    String Shell = "Shell";
    String Agreement = "Agreement";
    String AudioPlay = "AudioPlay";
    String OppoPay = "OppoPay";
    String PC_AboutUs = "PC_AboutUs";
    String ParentCenterInsert = "ParentCenterInsert";
    String PayView = "PayView";
}
