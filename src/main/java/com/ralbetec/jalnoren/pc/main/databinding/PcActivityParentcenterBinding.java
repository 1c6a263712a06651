/*
 * Holds typed references to the root and the nine required child views of the parent-center
 * activity layout. inflate inflates without attaching, optionally adds the root to a parent, then
 * hands it to bind. bind looks up each child by id and throws a NullPointerException naming the
 * first id it cannot find. getRoot and getRootLayout return the same root view, the latter typed
 * as AutoRelativeLayout.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.jalnoren.pc.main.R;
import com.ralbetec.jalnoren.pc.main.widget.MainMenuRadioGroup;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class PcActivityParentcenterBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final FrameLayout childFragment;

  @NonNull
  public final FrameLayout fullScreenChildFragment;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout mainFragment;

  @NonNull
  public final MainMenuRadioGroup menuGroup;

  @NonNull
  public final AutoRelativeLayout menuTop;

  @NonNull
  public final TabLayout tabMenuGroup;

  @NonNull
  public final ImageView tabMenuShadow;

  @NonNull
  public final AutoRelativeLayout viewRoot;

  /**
   * Private, so bind is the only way to create an instance, and only after every child view has
   * been found.
   */
  private PcActivityParentcenterBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull FrameLayout childFragment, @NonNull FrameLayout fullScreenChildFragment,
      @NonNull ImageView ivBack, @NonNull FrameLayout mainFragment,
      @NonNull MainMenuRadioGroup menuGroup, @NonNull AutoRelativeLayout menuTop,
      @NonNull TabLayout tabMenuGroup, @NonNull ImageView tabMenuShadow,
      @NonNull AutoRelativeLayout viewRoot) {
    this.rootView = rootView;
    this.childFragment = childFragment;
    this.fullScreenChildFragment = fullScreenChildFragment;
    this.ivBack = ivBack;
    this.mainFragment = mainFragment;
    this.menuGroup = menuGroup;
    this.menuTop = menuTop;
    this.tabMenuGroup = tabMenuGroup;
    this.tabMenuShadow = tabMenuShadow;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PcActivityParentcenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params from XML are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcActivityParentcenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when a parent is given; the parent only supplies layout
    // params. The root is added by hand below, and passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.pc_activity_parentcenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcActivityParentcenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves the missing
    // view's id for the error message.
    missingId: {
      id = R.id.childFragment;
      FrameLayout childFragment = ViewBindings.findChildViewById(rootView, id);
      if (childFragment == null) {
        break missingId;
      }

      id = R.id.fullScreenChildFragment;
      FrameLayout fullScreenChildFragment = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenChildFragment == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mainFragment;
      FrameLayout mainFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      id = R.id.menuGroup;
      MainMenuRadioGroup menuGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuGroup == null) {
        break missingId;
      }

      id = R.id.menuTop;
      AutoRelativeLayout menuTop = ViewBindings.findChildViewById(rootView, id);
      if (menuTop == null) {
        break missingId;
      }

      id = R.id.tabMenuGroup;
      TabLayout tabMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabMenuGroup == null) {
        break missingId;
      }

      id = R.id.tabMenuShadow;
      ImageView tabMenuShadow = ViewBindings.findChildViewById(rootView, id);
      if (tabMenuShadow == null) {
        break missingId;
      }

      id = R.id.viewRoot;
      AutoRelativeLayout viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be an AutoRelativeLayout; any other root
      // type throws ClassCastException.
      return new PcActivityParentcenterBinding((AutoRelativeLayout) rootView, childFragment,
          fullScreenChildFragment, ivBack, mainFragment, menuGroup, menuTop, tabMenuGroup,
          tabMenuShadow, viewRoot);
    }
    // Converts the numeric id into its full resource name, so the exception identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }
}
