/*
 * Binds the ice block guide dialog layout. Its FrameLayout root holds a background image, a close
 * button, two ice images, a title frame with gradient title text, two Lottie animation views and a
 * ConstraintLayout content area. inflate creates the tree detached, optionally adds it to parent,
 * and passes it to bind. bind checks ten child IDs in a fixed sequence and stops at the first
 * absent one, throwing a NullPointerException with that ID's resource name. A binding is built
 * only when every ID resolves, so every field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.AdvancedGradientTextView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

/**
 * Instances are immutable holders: every field is final and set once by the constructor.
 */
public final class DialogIceBlockGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LottieAnimationView contentLottie;

  @NonNull
  public final ConstraintLayout contentPart;

  @NonNull
  public final ImageView iceLeft;

  @NonNull
  public final ImageView iceRight;

  @NonNull
  public final FrameLayout titleFl;

  @NonNull
  public final AdvancedGradientTextView titleTv;

  @NonNull
  public final LottieAnimationView topLottie;

  public DialogIceBlockGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgView,
      @NonNull ImageView closeBtn, @NonNull LottieAnimationView contentLottie,
      @NonNull ConstraintLayout contentPart, @NonNull ImageView iceLeft,
      @NonNull ImageView iceRight, @NonNull FrameLayout titleFl,
      @NonNull AdvancedGradientTextView titleTv, @NonNull LottieAnimationView topLottie) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.closeBtn = closeBtn;
    this.contentLottie = contentLottie;
    this.contentPart = contentPart;
    this.iceLeft = iceLeft;
    this.iceRight = iceRight;
    this.titleFl = titleFl;
    this.titleTv = titleTv;
    this.topLottie = topLottie;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIceBlockGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIceBlockGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; with parent given and the flag false, the view only
    // takes its layout params from parent. Calling with attachToParent true and a null parent
    // fails at addView.
    View root = inflater.inflate(LayoutIds.dialog_ice_block_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIceBlockGuideBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it holding exactly the ID that
    // failed. For example, a tree that lacks content_part but has the four views checked before it
    // reports content_part.
    missingId: {
      id = ViewIds.bg_view;
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = ViewIds.bottom_text;
      RubikTextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = ViewIds.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = ViewIds.content_lottie;
      LottieAnimationView contentLottie = ViewBindings.findChildViewById(rootView, id);
      if (contentLottie == null) {
        break missingId;
      }

      id = ViewIds.content_part;
      ConstraintLayout contentPart = ViewBindings.findChildViewById(rootView, id);
      if (contentPart == null) {
        break missingId;
      }

      id = ViewIds.ice_left;
      ImageView iceLeft = ViewBindings.findChildViewById(rootView, id);
      if (iceLeft == null) {
        break missingId;
      }

      id = ViewIds.ice_right;
      ImageView iceRight = ViewBindings.findChildViewById(rootView, id);
      if (iceRight == null) {
        break missingId;
      }

      id = ViewIds.title_fl;
      FrameLayout titleFl = ViewBindings.findChildViewById(rootView, id);
      if (titleFl == null) {
        break missingId;
      }

      id = ViewIds.title_tv;
      AdvancedGradientTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = ViewIds.top_lottie;
      LottieAnimationView topLottie = ViewBindings.findChildViewById(rootView, id);
      if (topLottie == null) {
        break missingId;
      }

      // The root cast relies on the layout's top element being a FrameLayout. A different root
      // throws ClassCastException only here, after all ten lookups have succeeded.
      return new DialogIceBlockGuideBinding((FrameLayout) rootView, bgView, closeBtn, contentLottie,
          contentPart, iceLeft, iceRight, titleFl, titleTv, topLottie);
    }
    // getResourceName yields the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
