/*
 * Holds typed references to a tab item layout: its root, a title text view and a red-point marker
 * view. inflate inflates without attaching, optionally adds the root to a parent, then calls bind.
 * bind finds both children by id and throws a NullPointerException naming whichever is missing
 * first.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.main.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcTabItemBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoTextView tvTitle;

  @NonNull
  public final View vRedPoint;

  /**
   * Private, so instances are created only by bind once both children exist.
   */
  private PcTabItemBinding(@NonNull AutoRelativeLayout rootView, @NonNull AutoTextView tvTitle,
      @NonNull View vRedPoint) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vRedPoint = vRedPoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PcTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies only layout params here; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pc_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcTabItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Because id is set before each search, a break leaves it naming the missing view, title first
    // and then red point.
    missingId: {
      id = R.id.tvTitle;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vRedPoint;
      View vRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (vRedPoint == null) {
        break missingId;
      }

      // Requires the root to be an AutoRelativeLayout; any other root type throws
      // ClassCastException.
      return new PcTabItemBinding((AutoRelativeLayout) rootView, tvTitle, vRedPoint);
    }
    // The resource name replaces the raw id so the error identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }
}
