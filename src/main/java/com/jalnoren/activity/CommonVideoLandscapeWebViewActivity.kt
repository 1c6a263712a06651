package com.jalnoren.activity

/**
 * 横屏视频网页: the video page, held in landscape by its manifest entry.
 */
class CommonVideoLandscapeWebViewActivity : CommonVideoWebViewActivity()
