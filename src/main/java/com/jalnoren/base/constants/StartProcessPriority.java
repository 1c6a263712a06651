/*
 * Gaps between the values leave room to insert steps between existing ones.
 */
package com.jalnoren.base.constants;

/**
 * 启动步骤优先级: steps run from the lowest value up.
 */
public interface StartProcessPriority {
    int PreloadMainActivity = 10;
    int MainActivity = 100;
    int Loading = 200;
    int End = 1000;
}
