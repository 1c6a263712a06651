/*
 * Holds typed references to the views of the pc_dialog_loading layout: the root linear layout, a
 * progress bar and a text view. inflate builds the view tree from the layout, can add it to a
 * parent, and passes it to bind. bind looks up each required child by id and throws a
 * NullPointerException naming the first id it cannot find. The root view serves as both rootView
 * and activityMain, so those two fields hold the same object.
 */
package com.ralbetec.jalnoren.pc.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.core.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoLinearLayout activityMain;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final AutoTextView tv;

  private PcDialogLoadingBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoLinearLayout activityMain, @NonNull ProgressBar pb, @NonNull AutoTextView tv) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.pb = pb;
    this.tv = tv;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so bind always gets the layout's
    // own root rather than the parent; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pc_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcDialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out while id still holds the id that was not
    // found, and the code after the block turns it into the error message.
    missingId: {
      // The root itself is the activityMain view, so this cast throws ClassCastException if the
      // root is not an AutoLinearLayout.
      AutoLinearLayout activityMain = (AutoLinearLayout) rootView;

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv;
      AutoTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new PcDialogLoadingBinding((AutoLinearLayout) rootView, activityMain, pb, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
