/*
 * Holds typed references to the exit dialog layout's root and three children: a layout root and
 * the cancel and confirm buttons. inflate inflates without attaching, optionally adds the root to
 * a parent, then calls bind. bind resolves each child by id in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.core.widget.CommonButtonView;
import com.ralbetec.jalnoren.pc.main.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class PcDialogMainExitBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout layoutRoot;

  @NonNull
  public final CommonButtonView tvCancel;

  @NonNull
  public final CommonButtonView tvConfirm;

  /**
   * Private; instances come only from bind, once all three children have been found.
   */
  private PcDialogMainExitBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout layoutRoot, @NonNull CommonButtonView tvCancel,
      @NonNull CommonButtonView tvConfirm) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PcDialogMainExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcDialogMainExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done below with addView rather than by the inflater, so passing true
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.pc_dialog_main_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcDialogMainExitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so after a break it holds the id of the first view that
    // was not found.
    missingId: {
      id = R.id.layoutRoot;
      AutoRelativeLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CommonButtonView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      CommonButtonView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout, or this cast throws ClassCastException.
      return new PcDialogMainExitBinding((AutoRelativeLayout) rootView, layoutRoot, tvCancel,
          tvConfirm);
    }
    // The resource name, not the raw integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }
}
