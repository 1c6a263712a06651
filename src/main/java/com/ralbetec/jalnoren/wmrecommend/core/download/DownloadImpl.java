/*
 * Relays one download for a recommended item to DownloadHelper and turns its result into a call on
 * the caller's IDownloadCallback, with the item passed along. The single shared instance keeps the
 * WMRConfig it was given in init.
 */
package com.ralbetec.jalnoren.wmrecommend.core.download;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadCallback;

/** Downloads the resources of a recommended item, telling its start, success or failure. */
public class DownloadImpl {
    private static final DownloadImpl INSTANCE = new DownloadImpl();
    private WMRConfig config;

    public static DownloadImpl getInstance() {
        return INSTANCE;
    }

    public void init(WMRConfig config) {
        this.config = config;
    }

    public void download(final RecommendsBean bean, String url, String path, final IDownloadCallback callback) {
        // start is called before the helper gets the callback, so for a given bean start always
        // comes before success or fail.
        callback.start(bean);
        DownloadHelper.INSTANCE.download(url, path, new DownloadCallback() {
            @Override
            public void onDownloadComplete() {
                callback.success(bean);
            }

            @Override
            public void onDownloadFail(String errorCode, String errorMsg) {
                callback.fail(bean, errorCode, errorMsg);
            }
        });
    }
}
