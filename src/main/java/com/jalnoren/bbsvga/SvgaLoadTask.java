/*
 * Runnable that asks the shared SvgaCache for the SVGA named by url, with caching unless the
 * view's disableCache is set, and passes the result to a SvgaLoadCompletion built around this
 * task.
 */
package com.jalnoren.bbsvga;

import com.jalnoren.widgets.bbsvga.BBSVGAImageView;

/**
 * SVGA 加载任务
 */
class SvgaLoadTask implements Runnable {

    // SVGA ImageView 对象
    final BBSVGAImageView imageView;
    // SVGA 名字
    final String url;

    SvgaLoadTask(BBSVGAImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void run() {
        SvgaCache.getInstance().loadSvga(url, new SvgaLoadCompletion(this), !imageView.disableCache);
    }
}
