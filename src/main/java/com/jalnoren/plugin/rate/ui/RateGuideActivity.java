/*
 * Shows a five-star rating prompt: bindViews wires the close button and five star containers, and
 * a tap on a star calls submitRating with its 1-based rating. submitRating marks the screen rated,
 * tells RateGuideManager to disable the guide, shows that many stars and removes every star
 * listener. It then plays a staggered overshoot scale animation. When that ends and 200 ms pass,
 * ratings of 3 or less show a toast and close, while 4 or 5 call RateManager.requestReview and
 * close. The rated flag is shared with onDestroy, which calls finishRateWindow only when no star
 * was chosen.
 */
package com.jalnoren.plugin.rate.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.rate.R;
import com.jalnoren.plugin.rate.manager.RateGuideManager;
import com.jalnoren.plugin.rate.manager.RateManager;
import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导评价界面
 *
 */
public class RateGuideActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Compared by reference in onClick, because the star containers get their own lambda listeners
     * instead of this activity.
     */
    private RelativeLayout closeButton;
    /** star layout */
    private final List<RelativeLayout> starLayouts = new ArrayList<>();
    /**
     * Set as the first step of submitRating; onDestroy calls finishRateWindow only while this is
     * still false.
     */
    private boolean rated = false;

    /**
     * Keeps the last star animation so cancelAnimations can stop it before a new one starts; null
     * until the first rating.
     */
    private AnimatorSet animatorSet;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the screen be launched from a context that is not an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RateGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void bindViews() {
        // find close button
        closeButton = findViewById(R.id.rl_rate_btn_close);
        closeButton.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
        closeButton.setOnClickListener(this);
        BBAnimatorUtil.setClickScaleAndSound(closeButton);
        // find star layouts
        starLayouts.add((RelativeLayout) findViewById(R.id.rl_rate_star0));
        starLayouts.add((RelativeLayout) findViewById(R.id.rl_rate_star1));
        starLayouts.add((RelativeLayout) findViewById(R.id.rl_rate_star2));
        starLayouts.add((RelativeLayout) findViewById(R.id.rl_rate_star3));
        starLayouts.add((RelativeLayout) findViewById(R.id.rl_rate_star4));
        // bind star click listeners
        for (int i = 0; i < starLayouts.size(); i++) {
            final RelativeLayout rltStar = starLayouts.get(i);
            // The final copy gives each lambda its own index, so index 2 submits a rating of 3.
            final int star = i;
            rltStar.setOnClickListener(v -> submitRating(star + 1));
            BBAnimatorUtil.setClickSound(rltStar);
        }
        // For Vietnamese only, the title's text size is adapted with LayoutUtil using 54.
        if (TextUtils.equals(LanguageUtil.getLanguage(), "vi")) {
            LayoutUtil.adapterTextSize((TextView) findViewById(R.id.tv_rate_title), 54);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.layout_magic_view_foreign_rate_guide, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // starLayouts is only appended to, so calling bindViews a second time would leave ten
        // entries.
        bindViews();
    }

    @Override
    public void onBackPressed() {
        // Reports back navigation with event code "3"; onDestroy still calls finishRateWindow
        // afterwards because nothing was rated.
        RateGuideManager.getInstance().reportEvent("3", "onBackPressed");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils judges too close together are dropped, so onCloseClicked and finish
        // are not called twice.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        if (v == closeButton) {
            RateGuideManager.getInstance().onCloseClicked();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalysisManager.recordEvent("4b618b58-abe0-4679-b09d-738ab6d3877e");
    }

    @Override
    protected void onDestroy() {
        // Skipped once a star was chosen, since submitRating has already called disableRateGuide.
        if (!rated) {
            RateGuideManager.getInstance().finishRateWindow();
        }
        super.onDestroy();
    }

    private void submitRating(int rating) {
        // Set first so that when the delayed callback calls finish(), onDestroy skips
        // finishRateWindow.
        rated = true;
        RateGuideManager.getInstance().disableRateGuide();
        // report submit event
        RateGuideManager.getInstance().reportEvent("1", "click_start" + rating);
        int size = starLayouts.size();
        // update star layout visible states
        for (int i = 0; i < size; i++) {
            // Child 1 of each container is shown for the first rating stars and hidden for the
            // rest; rating 3 shows stars 0 to 2 and hides 3 and 4. INVISIBLE keeps their layout
            // space.
            if (i < rating) {
                starLayouts.get(i).getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                starLayouts.get(i).getChildAt(1).setVisibility(View.INVISIBLE);
            }
        }
        // disable clicks
        for (RelativeLayout star : starLayouts) {
            // disable click
            star.setOnClickListener(null);
        }

        // play star animations
        playStarAnimations(rating, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Waits 200 ms after the last star animation ends before acting on the rating.
                UIUtil.postTaskDelay(() -> {
                    // One to three stars end with a success toast; four or five stars go to
                    // RateManager.requestReview.
                    if (rating <= 3) {
                        // show toast
                        AnalysisManager.recordEvent("015b19c6-cc7b-42f1-922d-1bab518afcc1");
                        ToastUtil.showToastShort(R.string.ate_btn_submit_success);
                        finish();
                    } else {
                        // Passes the current activity reported by BBHelper rather than this one.
                        // finishRateWindow runs in the callback, and the lambda returns null to
                        // satisfy the callback's return type.
                        new RateManager().requestReview(BBHelper.getCurActivity(), () -> {
                            RateGuideManager.getInstance().finishRateWindow();
                            return null;
                        });
                        // Closes right away, without waiting for the review callback.
                        finish();
                    }

                }, 200);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Recorded as soon as the rating is chosen, with a label such as "5星".
        AnalysisManager.recordEvent("3e574c88-76ff-4995-a8b0-e61613edf658", rating + "星");
    }

    /**
     * Sets the view to scale 0 first, then builds a 400 ms grow to scale 1 on both axes; the
     * overshoot interpolator briefly pushes the star past full size.
     */
    private ObjectAnimator createScaleAnimator(View view) {
        resetScale(view);
        ObjectAnimator at = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f));
        at.setInterpolator(new OvershootInterpolator());
        at.setDuration(400);
        return at;
    }

    /**
     * Animates the first rating containers, each starting 120 ms after the one before; with rating
     * 5 the last starts at 480 ms and the set ends at 880 ms. Containers past the rating are set
     * to scale 0, so they disappear.
     */
    private void playStarAnimations(int rating, AnimatorSet.AnimatorListener listener) {
        // 先把上一次的动画取消
        cancelAnimations();
        ArrayList<Animator> list = new ArrayList<>(rating);

        for (int i = 0; i < starLayouts.size(); i++) {
            View starOuterView = starLayouts.get(i);
            if (i < rating) {
                ObjectAnimator at1 = createScaleAnimator(starOuterView);
                at1.setStartDelay(120 * i);
                list.add(at1);
            } else {
                resetScale(starOuterView);
            }
        }

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(list);
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    private void cancelAnimations() {
        // Only a set that is still running is cancelled; null means no rating has been animated
        // yet.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    /**
     * Scale 0 makes the whole container invisible while keeping its layout space.
     */
    private void resetScale(View view) {
        view.setScaleX(0.0f);
        view.setScaleY(0.0f);
    }

    /**
     * Left empty, so the base class's own screen rotation handling does not run for this screen.
     */
    @Override
    protected void setScreenRotation() {
    }
}
