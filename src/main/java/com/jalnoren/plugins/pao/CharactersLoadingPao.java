/*
 * Reports whether a module is registered under "CharactersLoading", through BasePao's lookup.
 */
package com.jalnoren.plugins.pao;

/**
 * 角色加载插件接口
 */
public class CharactersLoadingPao extends BasePao {

    public static final String NAME = "CharactersLoading";

    public static boolean isExistCharactersLoadingPlugin() {
        return getPlugin(NAME) != null;
    }
}
