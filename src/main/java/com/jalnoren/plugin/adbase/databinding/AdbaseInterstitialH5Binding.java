/*
 * View binding for the adbase_interstitial_h5 layout: a title bar with back and close controls, an
 * empty-state frame, a web container and an ad tip, under an AutoRelativeLayout root. The
 * no-parent inflate delegates to the full inflate, which inflates unattached, optionally adds the
 * view to the parent, and then calls bind. bind looks up eight required children one by one and
 * builds the binding only if all are found, otherwise throwing a NullPointerException naming the
 * first missing ID. Unlike the two banner bindings, the root is not also exposed as a public
 * field; it is reached through getRoot().
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class AdbaseInterstitialH5Binding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView adTipIv;

  @NonNull
  public final AutoRelativeLayout alWebContain;

  @NonNull
  public final AutoFrameLayout flClose;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutoFrameLayout llEmpty;

  @NonNull
  public final AutoLinearLayout llTitleBar;

  @NonNull
  public final AutoTextView tvTitle;

  private AdbaseInterstitialH5Binding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView adTipIv, @NonNull AutoRelativeLayout alWebContain,
      @NonNull AutoFrameLayout flClose, @NonNull ImageView ivBack, @NonNull ImageView ivClose,
      @NonNull AutoFrameLayout llEmpty, @NonNull AutoLinearLayout llTitleBar,
      @NonNull AutoTextView tvTitle) {
    this.rootView = rootView;
    this.adTipIv = adTipIv;
    this.alWebContain = alWebContain;
    this.flClose = flClose;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.llEmpty = llEmpty;
    this.llTitleBar = llTitleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdbaseInterstitialH5Binding inflate(@NonNull LayoutInflater inflater) {
    // No container, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseInterstitialH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the root can be added explicitly below; passing true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adbase_interstitial_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseInterstitialH5Binding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that was not found.
    int id;
    // Lookups run in a fixed order and the first failure breaks out, so later views are never
    // checked.
    missingId: {
      id = R.id.adTipIv;
      ImageView adTipIv = ViewBindings.findChildViewById(rootView, id);
      if (adTipIv == null) {
        break missingId;
      }

      id = R.id.al_web_contain;
      AutoRelativeLayout alWebContain = ViewBindings.findChildViewById(rootView, id);
      if (alWebContain == null) {
        break missingId;
      }

      id = R.id.fl_close;
      AutoFrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      AutoFrameLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      AutoLinearLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast is unchecked until here, so a root of another type fails with a
      // ClassCastException only after all eight children are found.
      return new AdbaseInterstitialH5Binding((AutoRelativeLayout) rootView, adTipIv, alWebContain,
          flClose, ivBack, ivClose, llEmpty, llTitleBar, tvTitle);
    }
    // Example: with both iv_back and tv_title missing, the loop stops at iv_back, so the message
    // names iv_back, not tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
