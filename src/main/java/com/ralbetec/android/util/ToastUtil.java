/*
 * Builds and shows custom toasts. The short overloads fill in defaults and pass them to the full
 * showToast, showToast2 or showToastQuick. The defaults are LENGTH_SHORT, the diff_color_toast_bg
 * color, bottom gravity and a y offset of DensityUtils.dp2px(context, 60). Those full methods put
 * the text in a TextView from getTextView, whose background is recolored to bgColor. showToast
 * keeps its toast in mToast and showToast2 in mToast2, so cancel() and cancel2() dismiss the
 * latest toast of each family; the seven-argument showToastQuick keeps no reference. Null or empty
 * text shows nothing.
 */
package com.ralbetec.android.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.util.baselibrary.R;

/**
 * Toast统一管理类
 */
public class ToastUtil {
    /**
     * Latest toast of the showToast family. Below Android O one instance is reused across calls;
     * from O on it is replaced by a new one on each call.
     */
    private static Toast mToast;
    /**
     * Latest toast of the showToast2 family, which the deprecated two- and three-argument
     * showToastQuick overloads also reach.
     */
    private static Toast mToast2;

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        // Defaults for the plain overloads: bottom gravity, no horizontal shift, and
        // DensityUtils.dp2px(context, 60) pixels up from the bottom edge.
        showToast(context, text, duration, ContextCompat.getColor(context, R.color.diff_color_toast_bg), Gravity.BOTTOM,
                0, DensityUtils.dp2px(context, 60.0F));
    }

    public static void showGravityToast(Context context, String text, int gravity) {
        // Zero offsets place the toast right at the given gravity, unlike the 60 offset the other
        // overloads use.
        showToast(context, text, Toast.LENGTH_SHORT, ContextCompat.getColor(context, R.color.diff_color_toast_bg), gravity,
                0, 0);
    }

    @Deprecated
    public static void showToastQuick(Context context, String text) {
        showToastQuick(context, text, Toast.LENGTH_SHORT);
    }

    @Deprecated
    public static void showToastQuick(Context context, String text, int duration) {
        // Routes to showToast2, not to the seven-argument showToastQuick, so this call shares and
        // replaces mToast2.
        showToast2(context, text, duration, ContextCompat.getColor(context, R.color.diff_color_toast_bg), Gravity.BOTTOM,
                0, DensityUtils.dp2px(context, 60.0F));
    }

    public static void showToast2(Context context, String text) {
        showToast2(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast2(Context context, String text, int duration) {
        showToast2(context, text, duration, ContextCompat.getColor(context, R.color.diff_color_toast_bg), Gravity.BOTTOM,
                0, DensityUtils.dp2px(context, 60.0F));
    }

    /**
     * A null context returns without showing anything; otherwise the id is resolved to a string
     * before delegating.
     */
    public static void showToast(Context context, int redId) {
        if (context != null) {
            showToast(context, context.getResources().getString(redId), Toast.LENGTH_SHORT, ContextCompat.getColor(context, R.color.diff_color_toast_bg),
                    Gravity.BOTTOM,
                    0, DensityUtils.dp2px(context, 60.0F));
        }
    }

    public static void showLongToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG, ContextCompat.getColor(context, R.color.diff_color_toast_bg), Gravity.BOTTOM,
                0, DensityUtils.dp2px(context, 60.0F));
    }

    public static void showLongToast(Context context, int redId) {
        if (context != null) {
            showToast(context, context.getResources().getString(redId), Toast.LENGTH_LONG, ContextCompat.getColor(context, R.color.diff_color_toast_bg),
                    Gravity.BOTTOM,
                    0, DensityUtils.dp2px(context, 60.0F));
        }
    }

    public static void showToast(Context context, int resId, int duration, int bgColor, int gravity, int xOffset, int yOffset) {
        if (context != null) {
            showToast(context, context.getResources().getString(resId), duration, bgColor, gravity, xOffset, yOffset);
        }
    }

    /**
     * Shows a LENGTH_SHORT toast, then starts a one-second CountDownTimer whose onFinish cancels
     * only the timer itself and never touches the toast.
     */
    public static void showShortToast(Context context, String text) {
        ToastUtil.showToast(context, text, Toast.LENGTH_SHORT);
        new CountDownTimer(1000, 1000) {
            public void onTick(long count) {
            }

            public void onFinish() {
                this.cancel();
            }
        }.start();
    }

    public static void showAutoToast(Context context, String text) {
        // Timer length grows with the text at 60 ms per character plus 500, capped at 2500 ms. For
        // example, 10 characters give 1100 ms, and 40 give 2900, which is capped to 2500.
        long len = (text.length() * 60 + 500);
        long showTime = len > 2500 ? 2500 : len;
        ToastUtil.showToast(context, text, Toast.LENGTH_LONG, ContextCompat.getColor(context, R.color.diff_color_toast_bg), Gravity.BOTTOM,
                0, DensityUtils.dp2px(context, 60.0F));
        // showTime sets only this timer's length; the toast itself uses LENGTH_LONG, and onFinish
        // cancels the timer rather than the toast.
        new CountDownTimer(showTime, 1000) {
            public void onTick(long count) {
            }

            public void onFinish() {
                this.cancel();
            }
        }.start();
    }

    /**
     * @param text     内容
     * @param duration LENGTH_SHORT or LENGTH_LONG
     */
    public static void showToast(Context context, String text, int duration, int bgColor, int gravity, int xOffset, int yOffset) {

        // The TextView is built before the text check, so it is created even when nothing is
        // shown.
        TextView txtV = getTextView(context, bgColor);

        if (!TextUtils.isEmpty(text)) {
            // Below O a single Toast is kept and only its view, duration and gravity are replaced.
            // From O on, the previous toast is cancelled and a new one built, so a newer message
            // dismisses one still on screen.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (mToast == null) {
                    // Built on the application context, so the static field does not hold the
                    // caller's context.
                    mToast = new Toast(context.getApplicationContext());
                }
            } else {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = new Toast(context.getApplicationContext());
            }
            txtV.setText(text);
            mToast.setView(txtV);

            mToast.setDuration(duration);
            mToast.setGravity(gravity, xOffset, yOffset); // 显示位置
            // Only on API 25 (N_MR1) is the toast passed through ToastCompat.hook before show().
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ToastCompat.hook(mToast);
            }
            mToast.show();
        }
    }

    @Deprecated
    public static void showToastQuick(Context context, String text, int duration, int bgColor, int gravity,
                                      int xOffset, int yOffset) {
        TextView txtV = getTextView(context, bgColor);

        // A new Toast per call, created even for empty text and never stored, so neither cancel()
        // nor cancel2() can dismiss it.
        Toast toast = new Toast(context.getApplicationContext());
        if (!TextUtils.isEmpty(text)) {
            txtV.setText(text);
            toast.setView(txtV);

            toast.setDuration(duration);
            toast.setGravity(gravity, xOffset, yOffset); // 显示位置
            toast.show();
        }
    }

    public static void showToast2(Context context, String text, int duration, int bgColor, int gravity,
                                  int xOffset, int yOffset) {
        TextView txtV = getTextView(context, bgColor);

        if (!TextUtils.isEmpty(text)) {
            // When both the device and the app's targetSdkVersion are above Q, a plain text toast
            // from Toast.makeText replaces the custom view, so bgColor and txtV have no effect
            // here; gravity and offsets still apply. The else branch follows the same path as
            // showToast.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.Q) {
                if (mToast2 != null) {
                    mToast2.cancel();
                }
                mToast2 = Toast.makeText(context, text, duration);
                mToast2.setGravity(gravity, xOffset, yOffset);
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (mToast2 == null) {
                        mToast2 = new Toast(context.getApplicationContext());
                    }
                } else {
                    if (mToast2 != null) {
                        mToast2.cancel();
                    }
                    mToast2 = new Toast(context.getApplicationContext());
                }
                txtV.setText(text);
                mToast2.setView(txtV);

                mToast2.setDuration(duration);
                mToast2.setGravity(gravity, xOffset, yOffset); // 显示位置
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    ToastCompat.hook(mToast2);
                }
            }
            // Both branches leave mToast2 non-null, since each either assigns it or keeps an
            // existing instance.
            mToast2.show();
        }
    }

    /**
     * Creates the toast view with wrap-content size, centered text and the
     * replace_util_color_toast_text color. Its size is read in pixels from
     * replace_util_toast_text_size, converted by DensityUtils.px2sp, truncated to int and applied
     * as sp.
     */
    private static TextView getTextView(Context context, int bgColor) {
        TextView txtV = new TextView(context.getApplicationContext());
        txtV.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        txtV.setTextColor(ContextCompat.getColor(context, R.color.replace_util_color_toast_text));

        txtV.setGravity(Gravity.CENTER);

        txtV.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) DensityUtils.px2sp(context, context.getResources()
                .getDimension(R.dimen.replace_util_toast_text_size)));
        txtV.setBackground(ContextCompat.getDrawable(context, R.drawable.common_toast));
        // The common_toast drawable must be a GradientDrawable or this cast throws
        // ClassCastException; setColor then replaces its fill with bgColor.
        GradientDrawable myGrad = (GradientDrawable) txtV.getBackground();
        myGrad.setColor(bgColor);
        return txtV;
    }

    /**
     * Dismisses the latest showToast toast; does nothing if none was ever created.
     */
    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * Dismisses the latest showToast2 or showToastQuick(context, text) toast; does nothing if none
     * exists yet.
     */
    public static void cancel2() {
        if (mToast2 != null) {
            mToast2.cancel();
        }
    }
}
