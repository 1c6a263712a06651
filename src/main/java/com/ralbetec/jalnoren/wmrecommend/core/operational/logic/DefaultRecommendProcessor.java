package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

/**
 * 默认的模块数据处理过程
 */
public class DefaultRecommendProcessor extends BaseRecommendProcessor {
}
