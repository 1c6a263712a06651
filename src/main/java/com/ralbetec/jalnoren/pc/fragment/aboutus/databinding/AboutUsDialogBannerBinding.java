/*
 * Binds the banner dialog layout: inflate builds the view tree from about_us_dialog_banner, and
 * bind looks up the rounded image and the close icon by ID, failing fast if either is absent. The
 * root is an AutoRelativeLayout and is also exposed as the layout field, so callers reach every
 * needed view through one immutable object.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class AboutUsDialogBannerBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundImageView image;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final AutoRelativeLayout layout;

  private AboutUsDialogBannerBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundImageView image, @NonNull ImageView closeImage,
      @NonNull AutoRelativeLayout layout) {
    this.rootView = rootView;
    this.image = image;
    this.closeImage = closeImage;
    this.layout = layout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsDialogBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsDialogBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets parent supply layout params while inflate
    // still returns the inflated root itself; attaching is then done by hand, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.about_us_dialog_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsDialogBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the first missing view for the exception below; the root is cast rather than looked
    // up, and a root of another type throws ClassCastException.
    missingId: {
      id = R.id.iv;
      AutoRoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      AutoRelativeLayout layout = (AutoRelativeLayout) rootView;

      return new AboutUsDialogBannerBinding((AutoRelativeLayout) rootView, image, closeImage,
          layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
