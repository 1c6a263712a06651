/*
 * Shows a banner image from a local file in a dialog. The image is sized to fit a 1286 by 628
 * design box scaled to AutoLayout units. The binding is inflated during field initialization,
 * before the constructor body runs. The constructor then sets the content view, wires both click
 * listeners and loads the image. A tap on the image sets clicked, tracks it and opens the banner
 * URL while the dialog stays open. A tap on the close image tracks that tap and dismisses the
 * dialog.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.jalnoren.managers.BBImageLoader;
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper;
import com.ralbetec.jalnoren.pc.core.utils.BitmapUtil;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.databinding.AboutUsDialogBannerBinding;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.AboutUsAnalysisHelper;
import com.superdo.magina.autolayout.AutoLayout;

/**
 * 弹窗
 *
 */
public class ParentCenterBannerDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Bounding box, in design units, that the bitmap is scaled to fit while keeping its aspect
     * ratio.
     */
    private static final float designWidth = 1286;
    private static final float designHeight = 628;

    /**
     * Runs after the super constructor returns, so the dialog already has the context that
     * getLayoutInflater needs.
     */
    private final AboutUsDialogBannerBinding binding = AboutUsDialogBannerBinding.inflate(getLayoutInflater());
    private final ParentBannerBean bannerBean;
    /**
     * Set only after an image tap and never reset, so it reports whether the banner was opened at
     * least once.
     */
    private boolean clicked;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public ParentCenterBannerDialog(Context context, ParentBannerBean parentBannerBean) {
        super(context, R.style.PcBaseDialog);

        this.bannerBean = parentBannerBean;
        setContentView(binding.getRoot());
        initListeners();
    }


    /**
     * 绑定数据到UI
     */
    public void initListeners() {
        binding.image.setOnClickListener(this);
        binding.closeImage.setOnClickListener(this);

        //显示广告图片
        loadBannerImage();
    }

    /**
     * 显示轮播图
     */
    protected void loadBannerImage() {
        try {
            Bitmap bitmap = BitmapUtil.getBitmapFromPath(bannerBean.getLocalImagePath());

            // An unreadable file leaves the view's layout size unchanged and loads no image.
            if (bitmap == null) return;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // The smaller ratio makes the image fit both limits. For example, 2572x1256 gives
            // min(0.5, 0.5) = 0.5, or 1286x628, and 643x628 gives min(2.0, 1.0) = 1.0, or 643x628.
            float scale = Math.min(designWidth / width, designHeight / height);

            // Multiplying by the AutoLayout unit size turns design units into pixels, and the int
            // casts below truncate any fraction.
            float w = width * scale * AutoLayout.getUnitSize();
            float h = height * scale * AutoLayout.getUnitSize();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.image.getLayoutParams();
            params.width = (int) w;
            params.height = (int) h;

            BBImageLoader.loadFile(binding.image, "file://" + bannerBean.getLocalImagePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isClicked() {
        return clicked;
    }

    @Override
    public void onClick(View view) {
        if (CommonHelper.INSTANCE.isFastClick()) {
            return;
        }

        if (view == binding.image) {
            clicked = true;
            AboutUsAnalysisHelper.trackDetail("点击");
            // The dialog is not dismissed, so the caller can check isClicked after the browser
            // returns.
            CommonHelper.INSTANCE.openBrowser(bannerBean.getUrl());
        } else if (view == binding.closeImage) {
            AboutUsAnalysisHelper.trackDetail("关闭");
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // The impression is recorded only after the dialog has actually been shown.
        AboutUsAnalysisHelper.trackTap();
    }
}
