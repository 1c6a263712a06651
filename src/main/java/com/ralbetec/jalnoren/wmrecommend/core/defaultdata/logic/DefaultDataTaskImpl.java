package com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic;

/**
 * 功能：默认图数据处理的默认实现
 */
public class DefaultDataTaskImpl extends DefaultDataTask {

}
