package com.jalnoren.plugins.interfaces;

/**
 * Description :孩子端启动页插屏
 */
public interface IWelcomeInsert {
}
