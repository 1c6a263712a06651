/*
 * Binds the about-us page layout, pc_fragment_about_us, exposing the logo, the contact container,
 * the content area and the privacy and service text views. inflate creates the tree and delegates
 * to bind, which must find all five children by ID before constructing the binding; the root
 * itself is kept privately and returned by getRoot.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcFragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final View logo;

  @NonNull
  public final AutoLinearLayout contactRoot;

  @NonNull
  public final AutoLinearLayout content;

  @NonNull
  public final AutoTextView privacyText;

  @NonNull
  public final AutoTextView serviceText;

  private PcFragmentAboutUsBinding(@NonNull AutoRelativeLayout rootView, @NonNull View logo,
      @NonNull AutoLinearLayout contactRoot, @NonNull AutoLinearLayout content,
      @NonNull AutoTextView privacyText, @NonNull AutoTextView serviceText) {
    this.rootView = rootView;
    this.logo = logo;
    this.contactRoot = contactRoot;
    this.content = content;
    this.privacyText = privacyText;
    this.serviceText = serviceText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcFragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcFragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so inflate returns the root rather than parent; the
    // manual addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.pc_fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcFragmentAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order (logo, contact root, content, privacy, service), and id holds
    // the ID just searched, so the exception names the first missing view in that order even if
    // several are absent.
    missingId: {
      id = R.id.ivLogo;
      View logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.layoutContactRoot;
      AutoLinearLayout contactRoot = ViewBindings.findChildViewById(rootView, id);
      if (contactRoot == null) {
        break missingId;
      }

      id = R.id.rlContent;
      AutoLinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AutoTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.tvService;
      AutoTextView serviceText = ViewBindings.findChildViewById(rootView, id);
      if (serviceText == null) {
        break missingId;
      }

      // The root is cast rather than searched, so the layout must have an AutoRelativeLayout root
      // or a ClassCastException is thrown here.
      return new PcFragmentAboutUsBinding((AutoRelativeLayout) rootView, logo, contactRoot, content,
          privacyText, serviceText);
    }
    // getResourceName turns the numeric ID back into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
