/*
 * Declares the sharing operations and the callback that reports their progress. Each of
 * shareWechat, shareWXmoments, shareQQ, shareQQZone and shareWeibo has its own method, and some
 * pairs have combined methods. Screenshot variants take only an image URL, and further methods
 * open or share a mini program. Every share method reports through ShareCallback.
 */
package com.ralbetec.android.base.module;

import java.util.List;

public interface IShare {

    /**
     * Each callback receives a type string, so a single callback object passed to a combined
     * method such as shareWechatAndWXmoments can tell which target an event belongs to.
     */
    interface ShareCallback {

        void onStart(String type);

        void onCancel(String type);

        void onFail(String type);

        void onSuccess(String type);

    }

    void openWxMini(String activity, String url);

    /**
     * Unlike the single-target methods, this one takes the page fields, the mini-program fields
     * and a wayList together in one call.
     */
    void shareSelect(List<String> wayList, String title, String content, String imgUrl, String url, String miniGhId, String miniUrl, String miniPagePath, String miniImgUrl, ShareCallback shareCallback);

    void shareAll(String title, String content, String imgUrl, String url, ShareCallback shareCallback);

    void shareWechat(String title, String content, String imgUrl, String url, ShareCallback shareCallback);

    void shareWXmoments(String title, String content, String imgUrl, String url, ShareCallback shareCallback);

    void shareWechatAndWXmoments(String title, String content, String imgUrl, String url, ShareCallback shareCallback);

    void shareWxMini(String title, String content, String imgUrl, String url, String miniGhId, String miniPagePath, ShareCallback shareCallback);

    void shareQQZone(String title, String content, String imgUrl, String url, ShareCallback shareCallback);

    void shareQQ(String title, String content, String imgUrl, String url, ShareCallback shareCallback);

    void shareQQZoneAndQQ(String title, String content, String imgUrl, String url, ShareCallback shareCallback);

    void shareWeibo(String title, String content, String imgUrl, String url, ShareCallback shareCallback);

    void shareScreenshotToWechat(String imgUrl, ShareCallback shareCallback);

    void shareScreenshotToWXmoments(String imgUrl, ShareCallback shareCallback);

    void shareScreenshotToQQ(String imgUrl, ShareCallback shareCallback);

    void shareScreenshotToQQZone(String imgUrl, ShareCallback shareCallback);

    void shareScreenshotToWeibo(String imgUrl, ShareCallback shareCallback);
}
