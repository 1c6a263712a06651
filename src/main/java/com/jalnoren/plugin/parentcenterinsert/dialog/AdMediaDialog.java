/*
 * Shows a centered dialog built from dialog_ad_media, whose inner content view callers fill
 * through getContentView once the dialog has been created. Tapping the mask around the content
 * closes it, with rapid repeated taps ignored, and each call to dismiss reports "close" on the
 * game callback channel.
 */
package com.jalnoren.plugin.parentcenterinsert.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalnoren.plugin.parentcenterinsert.R;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.GameCallbackManager;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;

public class AdMediaDialog extends BaseDialog {

    private static final String CALLBACK_NAME = "AD_MEDIA_DIALOG_CALLBACK";

    public AdMediaDialog(Context context) {
        super(context, R.style.Common_Dialog);
    }

    private ViewGroup rootView;

    private ViewGroup contentView;

    @Override
    public void dismiss() {
        super.dismiss();
        // Sent after the base dismiss, so the game hears "close" only once the dialog is already
        // gone.
        GameCallbackManager.gameCallback(CALLBACK_NAME, "close");
    }

    /**
     * Null until onCreate has run, since the view is looked up there.
     */
    public ViewGroup getContentView() {
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_ad_media, null);
        setContentView(rootView);

        getWindow().setGravity(Gravity.CENTER);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        contentView = rootView.findViewById(R.id.content_dialog);
        // 拦截内容区域点击，避免触发遮罩关闭
        contentView.setOnClickListener(v -> {
        });
        rootView.findViewById(R.id.maskView).setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            dismiss();
        });
    }
}
