package com.ralbetec.jalnoren.agreement.core.widget

import com.ralbetec.jalnoren.utils.BBAnimatorUtil

/**
 * 拒绝按钮的缩放与音效触摸监听
 */
class ScaleTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()
