/*
 * Registers a rating page in the debug system with three buttons that run the rating flows by
 * hand. One opens the rating dialog through RatePao after checking that rating is still allowed
 * and the network is up, one starts the Google in-app review on the current activity, and one
 * posts a test feedback entry; each outcome is written to the debug log.
 */
package com.jalnoren.plugin.rate.manager;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugins.pao.RatePao;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;

import retrofit2.Response;

public class RateDebugManager {
    private static final String TAG = "DebugManager";

    private static void log(String msg) {
        LogUtil.d(TAG, msg);
    }

    /**
     * Called from PluginRate when the home page is created.
     */
    public static void registerDebugPage() {
        // 评价
        DebugSystemManager.getInstance().addPage(new PageWidgetGroup("评价", "评价调试入口") {
            @Override
            public void init() {
                addWidget(new WidgetButton("打开弹窗") {
                    @Override
                    public void onClick() {

                        // When the guide can no longer be shown, the dialog is skipped and
                        // logged as already handled.
                        if (!RatePao.canShowRate()) {
                            log("已经操作过了，不再展示");
                            return;
                        }
                        // Checked after the rate-allowed test, so when both fail only the "already
                        // handled" message is logged.
                        if (!NetUtil.isNetActive()) {
                            log("无网络，不展示");
                            return;
                        }
                        RatePao.showRateDialog("debug");
                    }
                });


                addWidget(new WidgetButton("开启谷歌评论弹窗") {
                    @Override
                    public void onClick() {
                        // The lambda returns null because its callback type expects a value; its
                        // message notes that completion does not prove the review sheet actually
                        // appeared.
                        new RateManager().requestReview(BBHelper.getCurActivity(), () -> {
                            log("展示完成，但是有可能因为谷歌的原因没有展示");
                            return null;
                        });
                    }
                });
                addWidget(new WidgetButton("提交内部评论") {
                    @Override
                    public void onClick() {
                        // Each handler calls its super first, so the base observer's own handling
                        // runs before the debug log line.
                        new RateManager().postFeedback("debug test", new BBResponseObserver<BaseRespBean<?>>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                log("提交内部评完成");
                            }

                            @Override
                            public void onFail(Response<BaseRespBean<?>> response, Throwable e) {
                                super.onFail(response, e);
                                log("提交内部评论失败 error is " + e);

                            }

                            @Override
                            public void onSuccess(Response<BaseRespBean<?>> response) {
                                super.onSuccess(response);
                                log("提交内部评论成功 response " + response.message());

                            }
                        });
                    }
                });
            }
        });
    }
}
