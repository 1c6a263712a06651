/*
 * Holds typed references to one main-menu button layout: its root plus an icon, a message marker,
 * two content containers, a radio button and a title. The icon and message marker are bound only
 * as plain View, so callers needing a specific widget type must cast. inflate inflates without
 * attaching, optionally adds the root to a parent and then calls bind. bind looks up the six
 * children by id and throws a NullPointerException naming the first absent one.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.main.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcMainMenuButtonBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final View imgIcon;

  @NonNull
  public final View imgMessage;

  @NonNull
  public final AutoRelativeLayout layoutContent;

  @NonNull
  public final AutoRelativeLayout layoutCustomViewRoot;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final AutoTextView tvTitle;

  /**
   * Private, so every instance comes from bind with all six children non-null.
   */
  private PcMainMenuButtonBinding(@NonNull AutoRelativeLayout rootView, @NonNull View imgIcon,
      @NonNull View imgMessage, @NonNull AutoRelativeLayout layoutContent,
      @NonNull AutoRelativeLayout layoutCustomViewRoot, @NonNull RadioButton radioButton,
      @NonNull AutoTextView tvTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgMessage = imgMessage;
    this.layoutContent = layoutContent;
    this.layoutCustomViewRoot = layoutCustomViewRoot;
    this.radioButton = radioButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PcMainMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcMainMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the root is added below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pc_main_menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcMainMenuButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order, and id always holds the id being searched, so a break reports
    // exactly that view.
    missingId: {
      id = R.id.imgIcon;
      // Bound as a plain View, so its concrete widget type is not checked here.
      View imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgMessage;
      View imgMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgMessage == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      AutoRelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutCustomViewRoot;
      AutoRelativeLayout layoutCustomViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomViewRoot == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout, otherwise this cast throws ClassCastException.
      return new PcMainMenuButtonBinding((AutoRelativeLayout) rootView, imgIcon, imgMessage,
          layoutContent, layoutCustomViewRoot, radioButton, tvTitle);
    }
    // The id is turned into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }
}
