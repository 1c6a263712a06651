/*
 * Holds the analytics module's settings as plain mutable fields with defaults, which other classes
 * read back through getters. UserBehaviorPresenterImpl reads isForeImmediately, isDebugMode and
 * getAnalyticeOnceUploadMaxNum to decide how events are sent and batched. Only four accessors
 * override IAnalysisModuleConfig: app key, channel, debug mode and pre-init. The others are bean
 * getters and setters. Two spellings of the history-analytics accessors exist, and both read and
 * write the same field.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.analysis.interfaces.IAnalysisModuleConfig;

public class SharjahAnalysisModuleConfigBuildBean implements IAnalysisModuleConfig {
    private String appKey; //第三方AppKey
    private String channel;//打包渠道
    private boolean debugMode;//是否debug模式，默认false
    /**
     * When true, UserBehaviorPresenterImpl sends each immediate event without checking the
     * Immediately_upload flag. If device init info is missing, it stores the event in the table
     * instead.
     */
    private boolean isForeImmediately;//禁止延迟统计数据
    /**
     * The product 3 * 60 * 60 * 1000 is computed in int arithmetic as 10,800,000, which fits in an
     * int before it is widened to long.
     */
    private long schedulerTime = 3 * 60 * 60 * 1000;//定时器轮询时间间隔
    private int analyticsRecordMaxNum = 20;//决定每用户行为事件是否上报的阀值
    /**
     * Used as the batch size and as the divisor of the batch count in UserBehaviorPresenterImpl,
     * so it must be at least 1. With the default 50, 120 stored entries go out as 50, 50 and 20.
     */
    private int analyticeOnceUploadMaxNum = 50;//一次上报的最大数量
    private boolean banSyncOperation = true;//禁止同步
    private boolean pageViewsMonitor = true;//是否自动监测页面手动埋点
    private String prefixPageNameFilter;//正则表达式，过滤不用手动统计的页面
    private boolean openDevelopmentHistroyAnalytics = true;//设置缓存数据开关 //默认开启记录本地埋点
    private String baseHttpUrl;//上报统计地址
    private boolean autoInitDeviceInterface;//自动向server端发送设备信息
    private long readTimeout = 3;//读取超时(秒)
    private long writeTimeout = 3;//写入超时(秒)
    private long connectTimeout = 3;//连接超时(秒)
    private boolean isPreInit;//是否做了预初始化
    private boolean isAbroad;//是否海外
    public boolean isForeImmediately() {
        return isForeImmediately;
    }

    public void setForeImmediately(boolean foreImmediately) {
        isForeImmediately = foreImmediately;
    }

    public long getSchedulerTime() {
        return schedulerTime;
    }

    public void setSchedulerTime(long schedulerTime) {
        this.schedulerTime = schedulerTime;
    }

    public int getAnalyticsRecordMaxNum() {
        return analyticsRecordMaxNum;
    }

    public void setAnalyticsRecordMaxNum(int analyticsRecordMaxNum) {
        this.analyticsRecordMaxNum = analyticsRecordMaxNum;
    }

    public int getAnalyticeOnceUploadMaxNum() {
        return analyticeOnceUploadMaxNum;
    }

    public void setAnalyticeOnceUploadMaxNum(int analyticeOnceUploadMaxNum) {
        this.analyticeOnceUploadMaxNum = analyticeOnceUploadMaxNum;
    }

    public boolean isBanSyncOperation() {
        return banSyncOperation;
    }

    public void setBanSyncOperation(boolean banSyncOperation) {
        this.banSyncOperation = banSyncOperation;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public boolean isPageViewsMonitor() {
        return pageViewsMonitor;
    }

    public void setPageViewsMonitor(boolean pageViewsMonitor) {
        this.pageViewsMonitor = pageViewsMonitor;
    }

    public String getPrefixPageNameFilter() {
        return prefixPageNameFilter;
    }

    public void setPrefixPageNameFilter(String prefixPageNameFilter) {
        this.prefixPageNameFilter = prefixPageNameFilter;
    }

    public String getBaseHttpUrl() {
        return baseHttpUrl;
    }

    public void setBaseHttpUrl(String baseHttpUrl) {
        this.baseHttpUrl = baseHttpUrl;
    }

    /**
     * Reads the same field as isOpenDevelopmentHistroyAnalytics further down. Both setter
     * spellings also write that single field, so either pair gives the same value.
     */
    public boolean isOpenDevelopmentHistoryAnalytics() {
        return openDevelopmentHistroyAnalytics;
    }

    public void setOpenDevelopmentHistoryAnalytics(boolean openDevelopmentHistroyAnalytics) {
        this.openDevelopmentHistroyAnalytics = openDevelopmentHistroyAnalytics;
    }

    public boolean isAutoInitDeviceInterface() {
        return autoInitDeviceInterface;
    }

    public void setAutoInitDeviceInterface(boolean autoInitDeviceInterface) {
        this.autoInitDeviceInterface = autoInitDeviceInterface;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * This is the only public way to set debugMode, and it delegates to the private setter. When
     * debugMode is on, the batch uploader logs every entry as JSON before sending.
     */
    public void setDebug(boolean isDebugMode) {
        setDebugMode(isDebugMode);
    }

    private void setDebugMode(boolean isDebugMode) {
        this.debugMode = isDebugMode;
    }

    /**
     * One of four interface overrides here, together with getChannel, isDebugMode and isPreInit.
     */
    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isOpenDevelopmentHistroyAnalytics() {
        return openDevelopmentHistroyAnalytics;
    }

    public void setOpenDevelopmentHistroyAnalytics(boolean openDevelopmentHistroyAnalytics) {
        this.openDevelopmentHistroyAnalytics = openDevelopmentHistroyAnalytics;
    }

    @Override
    public boolean isPreInit() {
        return isPreInit;
    }

    //设置预初始化
    public void setPreInit(boolean preInit) {
        isPreInit = preInit;
    }

    public boolean isAbroad() {
        return isAbroad;
    }

    public void setAbroad(boolean abroad) {
        isAbroad = abroad;
    }
}
