/*
 * Supplies a base for dialogs that take the full screen with a transparent background and hidden
 * system bars, and support an optional show animation. onCreate configures the window, and every
 * setContentView overload then stretches it to match the parent. show and regaining focus hide the
 * bars again. Attaching and detaching the window run the show and dismiss animations when a
 * subclass enables them.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;

/**
 * 父类Dialog
 */
public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 刘海屏设置
        NotchScreenUtil.openNotchSupport(getWindow());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Together with the transparent background below, the window covers the screen and any
        // dimming or framing comes from the dialog's own layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 支持强制黑暗模式，可选设置android:forceDarkAllowed:[true/false] 默认强制不支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().getDecorView().setForceDarkAllowed(false);
        }

        // Replaces the theme's window background so that areas outside the content show through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Applied after super so that the content exists before the window is resized; subclasses
        // can return false from isFullScreen to keep the theme's size.
        if (isFullScreen()) {
            setFullScreen();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (isFullScreen()) {
            setFullScreen();
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        if (isFullScreen()) {
            setFullScreen();
        }
    }

    @Override
    public void show() {
        super.show();
        // Hiding runs after super.show, because before that the dialog window is not yet
        // displayed.
        if (autoHideSystemUi()) {
            hideNavigation();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && autoHideSystemUi()) {
            hideNavigation();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        configShowAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        configFinishAnimation();
    }

    protected void setFullScreen() {
        // Removing the decor view padding lets the content reach the window edges, because theme
        // insets would otherwise remain.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    /**
     * 隐藏状态栏
     */
    protected void hideNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setSystemUiInVisibilityHide();
        }
    }

    protected void setSystemUiInVisibilityHide() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    protected boolean isFullScreen() {
        return true;
    }

    /**
     * 配置显示动画
     */
    protected void configShowAnimation() {
        if (isEnablePendingTransition()) {
            // The main view, mask view and listener all default to null, so a subclass enabling
            // this should override those getters.
            BBAnimatorUtil.dialogShowAnimation(getDialogMainView(), getDialogMaskView(), getShowAnimatorListener());
        }
    }

    /**
     * 配置出栈动画
     */
    protected void configFinishAnimation() {
        if (isEnablePendingTransition()) {
            // The dismiss animation is called with null and no views, unlike the show animation.
            BBAnimatorUtil.dialogDismissAnimation(null);
        }
    }

    protected boolean isEnablePendingTransition(){
        return false;
    }

    protected boolean autoHideSystemUi(){
        return true;
    }

    protected View getDialogMainView(){
        return null;
    }

    protected View getDialogMaskView(){
        return null;
    }

    protected Animator.AnimatorListener getShowAnimatorListener(){
        return null;
    }
}
