/*
 * Binds the views of the jigsaw guide dialog layout to typed fields. inflate builds the layout
 * without attaching it, adds it to the parent only when asked, and then hands the root to bind.
 * bind looks up each required child by id in a fixed order. If one is missing, it throws a
 * NullPointerException that names that view's resource; otherwise it builds the binding from the
 * found views. Some views are checked only for presence and are not kept as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResIds;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class DialogJigsawGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btn1Layout;

  @NonNull
  public final ConstraintLayout dialogBottomPart;

  @NonNull
  public final View dialogCover;

  @NonNull
  public final LottieAnimationView guideLottie;

  @NonNull
  public final ImageView ivSlidingBar;

  @NonNull
  public final RubikTextView titleTv;

  public DialogJigsawGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btn1Layout, @NonNull ConstraintLayout dialogBottomPart,
      @NonNull View dialogCover, @NonNull LottieAnimationView guideLottie,
      @NonNull ImageView ivSlidingBar, @NonNull RubikTextView titleTv) {
    this.rootView = rootView;
    this.btn1Layout = btn1Layout;
    this.dialogBottomPart = dialogBottomPart;
    this.dialogCover = dialogCover;
    this.guideLottie = guideLottie;
    this.ivSlidingBar = ivSlidingBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJigsawGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJigsawGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout params are resolved against it, and attaching is
    // done separately; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(ResIds.LayoutIds.dialog_jigsaw_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJigsawGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // btn1_iv, btn1_tv and btn_layout must exist for binding to succeed, but they are not stored
      // in any field.
      id = ResIds.ViewIds.btn1_iv;
      ImageView btn1Iv = ViewBindings.findChildViewById(rootView, id);
      if (btn1Iv == null) {
        break missingId;
      }

      id = ResIds.ViewIds.btn1_layout;
      ConstraintLayout btn1Layout = ViewBindings.findChildViewById(rootView, id);
      if (btn1Layout == null) {
        break missingId;
      }

      id = ResIds.ViewIds.btn1_tv;
      RubikTextView btn1Tv = ViewBindings.findChildViewById(rootView, id);
      if (btn1Tv == null) {
        break missingId;
      }

      id = ResIds.ViewIds.btn_layout;
      ConstraintLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = ResIds.ViewIds.dialog_bottom_part;
      ConstraintLayout dialogBottomPart = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomPart == null) {
        break missingId;
      }

      id = ResIds.ViewIds.dialog_cover;
      View dialogCover = ViewBindings.findChildViewById(rootView, id);
      if (dialogCover == null) {
        break missingId;
      }

      id = ResIds.ViewIds.guide_lottie;
      LottieAnimationView guideLottie = ViewBindings.findChildViewById(rootView, id);
      if (guideLottie == null) {
        break missingId;
      }

      id = ResIds.ViewIds.iv_sliding_bar;
      ImageView ivSlidingBar = ViewBindings.findChildViewById(rootView, id);
      if (ivSlidingBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException. Views missing
      // before this point are reported by name first.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ResIds.ViewIds.tv_title;
      RubikTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; rootLayout is the same object
      // as the rootView passed in.
      return new DialogJigsawGuideBinding(rootLayout, btn1Layout, dialogBottomPart,
          dialogCover, guideLottie, ivSlidingBar, titleTv);
    }
    // id still holds the id that failed the lookup, and getResourceName turns it into the full
    // "package:type/entry" name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
