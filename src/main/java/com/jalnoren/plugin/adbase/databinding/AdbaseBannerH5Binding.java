/*
 * View binding for the adbase_banner_h5 layout, whose AutoRelativeLayout root holds an ad tip
 * image, a background image and the al_contain container. Both inflate overloads end in bind,
 * which finds the three required children by ID in that order and throws a NullPointerException
 * naming the first one missing. The root is also exposed as parentRl, so parentRl and getRoot()
 * are the same view.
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
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class AdbaseBannerH5Binding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AppCompatImageView adTipIv;

  @NonNull
  public final AutoRelativeLayout alContain;

  @NonNull
  public final AppCompatImageView bgIv;

  @NonNull
  public final AutoRelativeLayout parentRl;

  private AdbaseBannerH5Binding(@NonNull AutoRelativeLayout rootView,
      @NonNull AppCompatImageView adTipIv, @NonNull AutoRelativeLayout alContain,
      @NonNull AppCompatImageView bgIv, @NonNull AutoRelativeLayout parentRl) {
    this.rootView = rootView;
    this.adTipIv = adTipIv;
    this.alContain = alContain;
    this.bgIv = bgIv;
    this.parentRl = parentRl;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdbaseBannerH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseBannerH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when asked; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.adbase_banner_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseBannerH5Binding bind(@NonNull View rootView) {
    // Tracks the ID under lookup so the error after a break names the missing view.
    int id;
    // Each break jumps past the return to the error lines; reaching the return means all three
    // children were found.
    missingId: {
      id = R.id.adTipIv;
      AppCompatImageView adTipIv = ViewBindings.findChildViewById(rootView, id);
      if (adTipIv == null) {
        break missingId;
      }

      id = R.id.al_contain;
      AutoRelativeLayout alContain = ViewBindings.findChildViewById(rootView, id);
      if (alContain == null) {
        break missingId;
      }

      id = R.id.bgIv;
      AppCompatImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      // Taken from the root without lookup, so a root that is not an AutoRelativeLayout fails with
      // a ClassCastException.
      AutoRelativeLayout parentRl = (AutoRelativeLayout) rootView;

      return new AdbaseBannerH5Binding((AutoRelativeLayout) rootView, adTipIv, alContain, bgIv,
          parentRl);
    }
    // Example: if adTipIv is found but al_contain is not, bgIv is never checked and the message
    // names al_contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
