/*
 * Binds the views of the foreign rate-guide layout into typed final fields, so UI code reaches the
 * background, close button, holder, five star slots and title without repeated lookups. inflate
 * builds the layout and hands the root to bind, which looks up each required child by ID in a
 * fixed order and fails fast if any is absent. The root must be an AutoRelativeLayout, because
 * bind casts it.
 */
package com.jalnoren.plugin.rate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.rate.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 国外评论引导
 */
public final class LayoutMagicViewForeignRateGuideBinding implements ViewBinding {
   /**
    * The inflated root, reached through getRoot rather than a public field.
    */
   @NonNull
   private final AutoRelativeLayout rootView;

   @NonNull
   public final AutoRelativeLayout rlRateBg;

   @NonNull
   public final AutoRelativeLayout rlRateBtnClose;

   @NonNull
   public final AutoRelativeLayout rlRateHolder;

   @NonNull
   public final AutoRelativeLayout rlRateStar0;

   @NonNull
   public final AutoRelativeLayout rlRateStar1;

   @NonNull
   public final AutoRelativeLayout rlRateStar2;

   @NonNull
   public final AutoRelativeLayout rlRateStar3;

   @NonNull
   public final AutoRelativeLayout rlRateStar4;

   @NonNull
   public final AutoTextView tvRateTitle;

   /**
    * Private, so instances come only from bind, which has already checked that every field is
    * non-null.
    */
   private LayoutMagicViewForeignRateGuideBinding(@NonNull AutoRelativeLayout rootView,
       @NonNull AutoRelativeLayout rlRateBg, @NonNull AutoRelativeLayout rlRateBtnClose,
       @NonNull AutoRelativeLayout rlRateHolder, @NonNull AutoRelativeLayout rlRateStar0,
       @NonNull AutoRelativeLayout rlRateStar1, @NonNull AutoRelativeLayout rlRateStar2,
       @NonNull AutoRelativeLayout rlRateStar3, @NonNull AutoRelativeLayout rlRateStar4,
       @NonNull AutoTextView tvRateTitle) {
     this.rootView = rootView;
     this.rlRateBg = rlRateBg;
     this.rlRateBtnClose = rlRateBtnClose;
     this.rlRateHolder = rlRateHolder;
     this.rlRateStar0 = rlRateStar0;
     this.rlRateStar1 = rlRateStar1;
     this.rlRateStar2 = rlRateStar2;
     this.rlRateStar3 = rlRateStar3;
     this.rlRateStar4 = rlRateStar4;
     this.tvRateTitle = tvRateTitle;
   }

   @Override
   @NonNull
   public AutoRelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static LayoutMagicViewForeignRateGuideBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the root's XML layout params are not resolved against any
     // container.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static LayoutMagicViewForeignRateGuideBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Always inflates detached and adds the root afterwards, so passing attachToParent true needs
     // a non-null parent or addView throws.
     View root = inflater.inflate(R.layout.layout_magic_view_foreign_rate_guide, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static LayoutMagicViewForeignRateGuideBinding bind(@NonNull View rootView) {
     // The body of this method is generated in a way you would not otherwise write.
     // This is done to optimize the compiled bytecode for size and performance.
     int id;
     // Each lookup stores its ID in id before checking, so breaking out of this block leaves id
     // naming the first missing view; for example, if rl_rate_star2 is absent, stars 0 and 1
     // succeed and the exception names rl_rate_star2.
     missingId: {
       id = R.id.rl_rate_bg;
       AutoRelativeLayout rlRateBg = ViewBindings.findChildViewById(rootView, id);
       if (rlRateBg == null) {
         break missingId;
       }

       id = R.id.rl_rate_btn_close;
       AutoRelativeLayout rlRateBtnClose = ViewBindings.findChildViewById(rootView, id);
       if (rlRateBtnClose == null) {
         break missingId;
       }

       id = R.id.rl_rate_holder;
       AutoRelativeLayout rlRateHolder = ViewBindings.findChildViewById(rootView, id);
       if (rlRateHolder == null) {
         break missingId;
       }

       id = R.id.rl_rate_star0;
       AutoRelativeLayout rlRateStar0 = ViewBindings.findChildViewById(rootView, id);
       if (rlRateStar0 == null) {
         break missingId;
       }

       id = R.id.rl_rate_star1;
       AutoRelativeLayout rlRateStar1 = ViewBindings.findChildViewById(rootView, id);
       if (rlRateStar1 == null) {
         break missingId;
       }

       id = R.id.rl_rate_star2;
       AutoRelativeLayout rlRateStar2 = ViewBindings.findChildViewById(rootView, id);
       if (rlRateStar2 == null) {
         break missingId;
       }

       id = R.id.rl_rate_star3;
       AutoRelativeLayout rlRateStar3 = ViewBindings.findChildViewById(rootView, id);
       if (rlRateStar3 == null) {
         break missingId;
       }

       id = R.id.rl_rate_star4;
       AutoRelativeLayout rlRateStar4 = ViewBindings.findChildViewById(rootView, id);
       if (rlRateStar4 == null) {
         break missingId;
       }

       id = R.id.tv_rate_title;
       AutoTextView tvRateTitle = ViewBindings.findChildViewById(rootView, id);
       if (tvRateTitle == null) {
         break missingId;
       }

       // Reached only when all nine children were found; the cast throws ClassCastException if the
       // root is another view type.
       return new LayoutMagicViewForeignRateGuideBinding((AutoRelativeLayout) rootView, rlRateBg,
           rlRateBtnClose, rlRateHolder, rlRateStar0, rlRateStar1, rlRateStar2, rlRateStar3,
           rlRateStar4, tvRateTitle);
     }
     // Turns the failing ID into its full resource name so the error message identifies the
     // missing view.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
