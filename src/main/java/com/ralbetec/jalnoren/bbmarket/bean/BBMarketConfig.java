/*
 * Mutable settings holder for the market module. Each value is a public field with a matching
 * getter and setter, so it can be read or written either way. Fields that are never set keep the
 * Java defaults of null, 0 or false.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

public class BBMarketConfig {

	/**
	 * 渠道
	 */
	public String channel;
	/**
	 * 运行环境
	 */
	public int runEnvironment;
	/**
	 * 头  前缀
	 */
	public String  headInDemoMode;
	/**
	 * 产品id
	 */
	public int aiolosProductId;
	/**
	 * 是否开启 日志输出
	 */
	public boolean isShowLog;
	/**
	 * 是否支持静默下载
	 */
	public boolean isSupportSilentDownload;
	/**
	 * 是否调试模式
	 */
	public boolean isDebug;
	/**
	 * 是否使用默认方法跳转市场
	 */
	public boolean isSupportToUseDefaultMethodToOpenMarket;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public int getRunEnvironment() {
		return runEnvironment;
	}

	/**
	 * The value is stored as given, with no range check.
	 */
	public void setRunEnvironment(int runEnvironment) {
		this.runEnvironment = runEnvironment;
	}

	public String getHeadInDemoMode() {
		return headInDemoMode;
	}

	public void setHeadInDemoMode(String headInDemoMode) {
		this.headInDemoMode = headInDemoMode;
	}

	public int getAiolosProductId() {
		return aiolosProductId;
	}

	public void setAiolosProductId(int aiolosProductId) {
		this.aiolosProductId = aiolosProductId;
	}

	public boolean isShowLog() {
		return isShowLog;
	}

	/**
	 * The boolean setters drop the "is" prefix of their fields, so setShowLog writes isShowLog,
	 * while the getters keep the prefix.
	 */
	public void setShowLog(boolean showLog) {
		isShowLog = showLog;
	}

	public boolean isSupportSilentDownload() {
		return isSupportSilentDownload;
	}

	public void setSupportSilentDownload(boolean supportSilentDownload) {
		isSupportSilentDownload = supportSilentDownload;
	}

	public boolean isDebug() {
		return isDebug;
	}

	public void setDebug(boolean debug) {
		isDebug = debug;
	}

	public boolean isSupportToUseDefaultMethodToOpenMarket() {
		return isSupportToUseDefaultMethodToOpenMarket;
	}

	public void setSupportToUseDefaultMethodToOpenMarket(boolean supportToUseDefaultMethodToOpenMarket) {
		isSupportToUseDefaultMethodToOpenMarket = supportToUseDefaultMethodToOpenMarket;
	}
}
