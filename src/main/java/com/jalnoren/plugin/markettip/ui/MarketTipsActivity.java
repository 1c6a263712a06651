/*
 * Base screen for the market tip, with one subclass per orientation. start puts app key, name,
 * from and channel into the intent, launches the matching subclass from the current activity, and
 * records the show time. initView relies on initData having read those extras. It finishes at once
 * when appKey is empty. Otherwise it sets the orientation background, inflates the matching stub,
 * and after layout scales the background to the view width and lets the subclass size the content.
 * Back press calls reportResult.
 */
package com.jalnoren.plugin.markettip.ui;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.markettip.R;
import com.jalnoren.plugin.markettip.databinding.MarketTipsActivityLayoutMainBinding;
import com.jalnoren.plugin.markettip.manager.MarketTipManager;
import com.jalnoren.plugins.pao.AdBasePao;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.utils.RxBus;

public abstract class MarketTipsActivity<T extends ViewBinding> extends BaseAppActivity {

    private static final String KEY_APP_KEY = "APP_KEY";
    private static final String KEY_APP_NAME = "APP_NAME";
    private static final String KEY_FROM = "FROM";
    private static final String KEY_CHANNEL = "CHANNEL";

    private String channel;
    private String from;
    private String appName;
    private String appKey;
    /**
     * Only onBackPressed sets this. reportResult passes it to weMediaNext and uses it to skip the
     * MARKET_TIPS_EVENT post.
     */
    private boolean backPressed = false;
    private View contentView;
    protected T viewBinding;
    private MarketTipsActivityLayoutMainBinding mainBinding;

    @Override
    protected View initContentView() {
        mainBinding = MarketTipsActivityLayoutMainBinding.inflate(getLayoutInflater());
        return mainBinding.getRoot();
    }

    @Override
    protected void initData() {
        super.initData();
        appKey = getIntent().getStringExtra(KEY_APP_KEY);
        appName = getIntent().getStringExtra(KEY_APP_NAME);
        from = getIntent().getStringExtra(KEY_FROM);
        channel = getIntent().getStringExtra(KEY_CHANNEL);
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing or empty APP_KEY extra closes the screen before any background or stub is set
        // up.
        if (TextUtils.isEmpty(appKey)) {
            MarketTipManager.logDebug("appKey 为空，异常");
            finish();
            return;
        }
        if (isPortrait()) {
            mainBinding.mainBg.setImageResource(R.drawable.market_tip_bg_main_portrait);
            final ViewStub newContentViewStub = mainBinding.contentStubPortrait;
            // A ViewStub can be inflated only once. contentView keeps the inflated view so
            // adjustContentWidth can resize it later.
            contentView = newContentViewStub.inflate();
        } else {
            mainBinding.mainBg.setImageResource(R.drawable.market_tips_bg_main_landscape);
            final ViewStub newContentViewStub = mainBinding.contentStubLandscape;
            contentView = newContentViewStub.inflate();
        }
        // 等背景图完成布局后，调整图片的缩放比例
        mainBinding.mainBg.post(new Runnable() {
            @Override
            public void run() {
                // 在这里调整图片的缩放比例
                applyImageScale(mainBinding.mainBg);
            }
        });
    }

    @Override
    protected void setScreenRotation() {
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set before reportResult so the report marks this exit as a back press and no
        // MARKET_TIPS_EVENT is posted.
        backPressed = true;
        reportResult();
    }

    /**
     * This method is package-private, so subclasses that implement it must live in this package.
     * Its result chooses the background and the stub.
     */
    abstract boolean isPortrait();

    public static void start(boolean isPortrait, String appKey, String appName, String from, String channel) {
        // Any exception, for example from getCurActivity, is printed and swallowed. Because
        // recordShowTime comes after startActivity, a failed launch records no show time.
        try {
            final Intent intent = new Intent();
            intent.putExtra(KEY_APP_KEY, appKey);
            intent.putExtra(KEY_APP_NAME, appName);
            intent.putExtra(KEY_FROM, from);
            intent.putExtra(KEY_CHANNEL, channel);
            if (isPortrait) {
                intent.setClass(BBHelper.getCurActivity(), PortraitMarketTipsActivity.class);
            } else {
                intent.setClass(BBHelper.getCurActivity(), LandscapeMarketTipsActivity.class);
            }
            BBHelper.getCurActivity().startActivity(intent);
            MarketTipManager.getInstance().recordShowTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 申请调整后的图片缩放方法
    private void applyImageScale(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        // 获取原始图片怎么尺寸
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // 获取 ImageView 的宽高
        int imageViewWidth = imageView.getWidth();
        int imageViewHeight = imageView.getHeight();
        // 计算缩放比例: 以宽度缩放为依据
        float heightScale = (float) imageViewWidth / drawableWidth;
        Matrix matrix = new Matrix();
        matrix.setScale(heightScale, heightScale);
        // 重新应用矩阵
        matrix.postTranslate(0, 0);
        imageView.setImageMatrix(matrix);
        // The matrix set above only takes effect with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.invalidate();
        adjustContentWidth(contentView, imageViewWidth);
    }

    /**
     * Subclasses get the laid-out background width so they can fit contentView to the scaled
     * image.
     */
    protected abstract void adjustContentWidth(View contentView, int imageViewWidth);

    /**
     * Called here on back press, and it can also be called by subclasses. When the exit is not a
     * back press, it also posts true on MARKET_TIPS_EVENT.
     */
    protected void reportResult() {
        AdBasePao.Companion.weMediaNext(appKey, appName, from, backPressed);
        if (!backPressed) {
            RxBus.get().post("MARKET_TIPS_EVENT", true);
        }
    }

}
