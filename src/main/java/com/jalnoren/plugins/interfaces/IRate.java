/*
 * Declares rating prompts, including one with caller-supplied title and content, in-app Google
 * rating, and posting user feedback from a source, text and contact.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 描述 评分
 */
public interface IRate {
    /***
     * 是否能显示评分弹窗
     */
    boolean canShowRateDialog();

    /**
     * 显示评分Dialog
     */
    boolean showRateDialog(String source);

    void googleRateInApp(String source, String googlePack);

    boolean showRateDialogInWindowLinks(String source);

    boolean showRateDialog(String source, String title, String content);

    /**
     * 意见反馈接口
     */
    void postFeedback(String feedBackSource, String feedBackContent, String feedBackContact);
}
