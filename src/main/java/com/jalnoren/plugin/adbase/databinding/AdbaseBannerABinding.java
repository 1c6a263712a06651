/*
 * View binding for the adbase_banner_a layout, whose root is an AutoRelativeLayout holding the ad
 * tip, background, big image, icon, title and description views. Both inflate overloads end in
 * bind, which looks up every required child by ID and fails fast with a NullPointerException
 * naming the first missing ID. The root also serves as parentRl, so parentRl and getRoot() are the
 * same view.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.jalnoren.widgets.RoundImageView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class AdbaseBannerABinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AppCompatImageView adTipIv;

  @NonNull
  public final AppCompatImageView bgIv;

  @NonNull
  public final AppCompatImageView bigImageIv;

  @NonNull
  public final AutoTextView desTv;

  @NonNull
  public final RoundImageView iconIv;

  @NonNull
  public final AutoRelativeLayout parentRl;

  @NonNull
  public final AutoTextView titleTv;

  private AdbaseBannerABinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AppCompatImageView adTipIv, @NonNull AppCompatImageView bgIv,
      @NonNull AppCompatImageView bigImageIv, @NonNull AutoTextView desTv,
      @NonNull RoundImageView iconIv, @NonNull AutoRelativeLayout parentRl,
      @NonNull AutoTextView titleTv) {
    this.rootView = rootView;
    this.adTipIv = adTipIv;
    this.bgIv = bgIv;
    this.bigImageIv = bigImageIv;
    this.desTv = desTv;
    this.iconIv = iconIv;
    this.parentRl = parentRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdbaseBannerABinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseBannerABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params and the view is added by hand below; with
    // attachToParent true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.adbase_banner_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseBannerABinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break the error names exactly that view.
    int id;
    // Any break leaves this labelled block and falls to the error code below; only a run where
    // every lookup succeeds reaches the return.
    missingId: {
      id = R.id.adTipIv;
      AppCompatImageView adTipIv = ViewBindings.findChildViewById(rootView, id);
      if (adTipIv == null) {
        break missingId;
      }

      id = R.id.bgIv;
      AppCompatImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.bigImageIv;
      AppCompatImageView bigImageIv = ViewBindings.findChildViewById(rootView, id);
      if (bigImageIv == null) {
        break missingId;
      }

      id = R.id.desTv;
      AutoTextView desTv = ViewBindings.findChildViewById(rootView, id);
      if (desTv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      RoundImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // Not looked up: the root itself is used, and a root of another type fails here with a
      // ClassCastException.
      AutoRelativeLayout parentRl = (AutoRelativeLayout) rootView;

      id = R.id.titleTv;
      AutoTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new AdbaseBannerABinding((AutoRelativeLayout) rootView, adTipIv, bgIv, bigImageIv,
          desTv, iconIv, parentRl, titleTv);
    }
    // Example: if adTipIv, bgIv and bigImageIv are found but desTv is not, id still holds
    // R.id.desTv and the message carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
