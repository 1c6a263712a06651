/*
 * Adds a debug page for checking and forcing the remove-ads and purchase state, and logs the
 * global remove-ad configuration. addRemoveAdsDebugPage builds an anonymous PageWidgetGroup and
 * hands it to the DebugSystemManager singleton; the page's buttons and switches are only created
 * when its init runs. Buttons show RemoveAdsPao state in a toast, log the config through
 * printRemoveAdConfig, or open the purchase and subscribe screens on the current activity. Each
 * switch reads and writes one boolean preference key through SpUtil.
 */
package com.jalnoren.plugin.removeads.manager;

import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.plugin.removeads.activity.PurchaseActivity;
import com.jalnoren.plugin.removeads.activity.ToSubscribeActivity;
import com.jalnoren.plugins.pao.RemoveAdsPao;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;
import com.ralbetec.jalnoren.ds.base.widget.WidgetSwitch;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;

/**
 * 调试窗口辅助类
 */
public class RemoveAdsDebugHelper {

    /**
     * Every line written by logMessage carries this tag together with "V4".
     */
    private static final String TAG = "RemoveAds_TAG";

    public static void logMessage(String content) {
        // Both tags are added again on each call before the content is logged.
        LogUtil.addTags(TAG, "V4").log(content);
    }

    /**
     * 打印全局配置内容
     */
    private static void printRemoveAdConfig() {
        try {
            // The bean is created again on each call, so the log shows the configuration as it is
            // at the moment of the click.
            RemoveAdEntryConfigBean configBean = RemoveAdEntryConfigBean.Companion.create();
            logMessage("全局配置：" + JsonUtil.toJson(configBean));

            // Each section is null-checked before isShow, so a missing section logs false instead
            // of throwing.
            logMessage("全局配置：是否显示激励：" + (configBean.getRewardRemoveAd() != null && configBean.getRewardRemoveAd().isShow()));
            logMessage("全局配置：是否显示解锁全部：" + (configBean.getUnlockAllDialog() != null && configBean.getUnlockAllDialog().isShow()));
            logMessage("全局配置：是否显示插屏后引导：" + (configBean.getInsertAfterDialog() != null && configBean.getInsertAfterDialog().isShow()));

        } catch (Exception e) {
            // A failure while creating or serializing the config is only printed, so the debug
            // button cannot crash the page.
            e.printStackTrace();
        }
    }

    /**
     * 添加调试页内容
     */
    public static void addRemoveAdsDebugPage() {
        // Widgets are added inside init rather than in the constructor, so nothing exists on the
        // page until the debug system calls init.
        PageWidgetGroup pag_revenue = new PageWidgetGroup("内购弹窗测试") {
            @Override
            public void init() {
                /**
                 * 获取是否解锁，括号内是标题名称
                 */
                addWidget(new WidgetButton("有没有去广告") {
                    @Override
                    public void onClick() {
                        ToastUtil.showToastShort("有没有去广告：" + RemoveAdsPao.INSTANCE.hasRemoveAd());
                    }
                });
                addWidget(new WidgetButton("有没有解锁全部") {
                    @Override
                    public void onClick() {
                        ToastUtil.showToastShort("有没有解锁全部：" + RemoveAdsPao.INSTANCE.hasRemoveAll());
                    }
                });
                /**
                 * 打印全局配置基本开关信息
                 */
                addWidget(new WidgetButton("打印全局配置基本开关信息") {
                    @Override
                    public void onClick() {
                        printRemoveAdConfig();
                    }
                });
                /**
                 * 去广告的弹窗样式
                 */
                addWidget(new WidgetButton("去广告弹窗样式") {
                    @Override
                    public void onClick() {
                        // The current activity is the launch context, and the route bean marks the
                        // source as the parent-centre home remove-ads entry.
                        PurchaseActivity.Companion.start(BBHelper.getCurActivity(), new SubscribeSourceRouteBean("家长中心", "首页去广告入口"));
                    }
                });
                /**
                 * 订阅引导弹窗
                 */
                addWidget(new WidgetButton("订阅引导") {
                    @Override
                    public void onClick() {
                        ToSubscribeActivity.Companion.start(BBHelper.getCurActivity());
                    }
                });
                /**
                 * 去广告开关测试
                 */
                addWidget(new WidgetSwitch("去广告") {
                    @Override
                    public void changeSwitch(boolean b) {
                        // This writes the same key that getValue reads, so the switch reflects
                        // what was last stored.
                        SpUtil.putBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", b);
                    }

                    @Override
                    public boolean getValue() {
                        // A key that was never written reads as false, so a fresh install shows
                        // the switch off.
                        return SpUtil.getBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", false);
                    }
                });

                /**
                 * 解锁全部测试
                 */
                addWidget(new WidgetSwitch("解锁全部") {
                    @Override
                    public void changeSwitch(boolean b) {
                        // This pairs with the key in getValue below; a change to one key name must
                        // be made in both places.
                        SpUtil.putBoolean("plugin_google_purchases_unlock_all", b);
                    }

                    @Override
                    public boolean getValue() {
                        return SpUtil.getBoolean("plugin_google_purchases_unlock_all", false);
                    }
                });
                /**
                 * 订阅测试
                 */
                addWidget(new WidgetSwitch("订阅") {
                    @Override
                    public void changeSwitch(boolean b) {
                        // This works like the two switches above: one preference key is used for
                        // both the write and the read, with a default of false.
                        SpUtil.putBoolean("plugin_google_purchases_subscribe_vip", b);
                    }

                    @Override
                    public boolean getValue() {
                        return SpUtil.getBoolean("plugin_google_purchases_subscribe_vip", false);
                    }
                });
            }
        };
        // Each call builds a new page object and registers it with the singleton manager.
        DebugSystemManager.getInstance().addPage(pag_revenue);
    }

}
