package com.jalnoren.plugins.ad;

/**
 * 激励视频广告. DEFAULT: no ad module.
 */
public interface IRewordVideo {

    IRewordVideo DEFAULT = new IRewordVideo() {
    };
}
