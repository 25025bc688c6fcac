/*
 * Holds typed references to the views of one dialog layout, each looked up once by ID. Both
 * inflate overloads build the view tree and pass its root to bind. bind finds every required
 * child, casts the root to FrameLayout and creates the immutable binding, and callers then reach
 * views through the public final fields. If any required child is absent, bind stops at the first
 * one missing and throws, so a binding built by bind never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

import app.res.ResIds;

public final class DialogRewardGemsHintsCheckInBinding implements ViewBinding {
  /**
   * Root view given to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RubikTextView btnClaim;

  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final FrameLayout flGems;

  @NonNull
  public final FrameLayout flHint;

  @NonNull
  public final LottieAnimationView giftLottie;

  @NonNull
  public final FrameLayout hintPart;

  /**
   * Typed only as View, so any view class may carry this ID; callers need a cast to use a subclass
   * API.
   */
  @NonNull
  public final View imgLight;

  @NonNull
  public final View imgLight2;

  @NonNull
  public final ImageView ivTopGems;

  @NonNull
  public final ImageView ivTopHints;

  @NonNull
  public final LinearLayout llFirstFrame;

  // Same view as rootView.
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ConstraintLayout topPart;

  @NonNull
  public final RubikTextView tvGemCount;

  @NonNull
  public final RubikTextView tvHintCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RubikTextView tvTopGems;

  @NonNull
  public final RubikTextView tvTopGemsInvisible;

  @NonNull
  public final RubikTextView tvTopHints;

  @NonNull
  public final RubikTextView tvTopHintsInvisible;

  /**
   * Stores the given views without checking them; bind is the path that ensures each one is
   * non-null and comes from one tree.
   */
  public DialogRewardGemsHintsCheckInBinding(@NonNull FrameLayout rootView,
      @NonNull RubikTextView btnClaim, @NonNull FrameLayout flBg, @NonNull FrameLayout flGems,
      @NonNull FrameLayout flHint, @NonNull LottieAnimationView giftLottie,
      @NonNull FrameLayout hintPart,
      @NonNull View imgLight, @NonNull View imgLight2, @NonNull ImageView ivTopGems,
      @NonNull ImageView ivTopHints, @NonNull LinearLayout llFirstFrame,
      @NonNull FrameLayout rootLayout, @NonNull ConstraintLayout topPart,
      @NonNull RubikTextView tvGemCount, @NonNull RubikTextView tvHintCount,
      @NonNull TextView tvTitle, @NonNull RubikTextView tvTopGems,
      @NonNull RubikTextView tvTopGemsInvisible, @NonNull RubikTextView tvTopHints,
      @NonNull RubikTextView tvTopHintsInvisible) {
    this.rootView = rootView;
    this.btnClaim = btnClaim;
    this.flBg = flBg;
    this.flGems = flGems;
    this.flHint = flHint;
    this.giftLottie = giftLottie;
    this.hintPart = hintPart;
    this.imgLight = imgLight;
    this.imgLight2 = imgLight2;
    this.ivTopGems = ivTopGems;
    this.ivTopHints = ivTopHints;
    this.llFirstFrame = llFirstFrame;
    this.rootLayout = rootLayout;
    this.topPart = topPart;
    this.tvGemCount = tvGemCount;
    this.tvHintCount = tvHintCount;
    this.tvTitle = tvTitle;
    this.tvTopGems = tvTopGems;
    this.tvTopGemsInvisible = tvTopGemsInvisible;
    this.tvTopHints = tvTopHints;
    this.tvTopHintsInvisible = tvTopHintsInvisible;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardGemsHintsCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes have no parent to build
    // LayoutParams from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardGemsHintsCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that inflate returns the layout's own root rather
    // than parent; bind needs that root to cast it and search it. The parent still supplies layout
    // params.
    View root = inflater.inflate(ResIds.LayoutIds.dialog_reward_gems_hints_check_in, parent, false);
    // A true attachToParent requires a non-null parent; the view is then added as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardGemsHintsCheckInBinding bind(@NonNull View rootView) {
    // Some required views are only checked for presence and not kept as fields.
    int id;
    // Each failed lookup jumps past the return with id still holding the ID that was not found.
    // Lookups run in a fixed order, so only the first missing view is reported: if btn_claim is
    // found but cl_gems is not, id is left as cl_gems, the exception names that resource, and
    // later IDs are never searched.
    missingId: {
      id = ResIds.ViewIds.btn_claim;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      RubikTextView btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = ResIds.ViewIds.cl_gems;
      ConstraintLayout clGems = ViewBindings.findChildViewById(rootView, id);
      if (clGems == null) {
        break missingId;
      }

      id = ResIds.ViewIds.cl_hints;
      ConstraintLayout clHints = ViewBindings.findChildViewById(rootView, id);
      if (clHints == null) {
        break missingId;
      }

      id = ResIds.ViewIds.fl_bg;
      FrameLayout flBg = ViewBindings.findChildViewById(rootView, id);
      if (flBg == null) {
        break missingId;
      }

      id = ResIds.ViewIds.fl_gems;
      FrameLayout flGems = ViewBindings.findChildViewById(rootView, id);
      if (flGems == null) {
        break missingId;
      }

      id = ResIds.ViewIds.fl_hint;
      FrameLayout flHint = ViewBindings.findChildViewById(rootView, id);
      if (flHint == null) {
        break missingId;
      }

      id = ResIds.ViewIds.gem_iv;
      ImageView gemIv = ViewBindings.findChildViewById(rootView, id);
      if (gemIv == null) {
        break missingId;
      }

      id = ResIds.ViewIds.gift_lottie;
      LottieAnimationView giftLottie = ViewBindings.findChildViewById(rootView, id);
      if (giftLottie == null) {
        break missingId;
      }

      id = ResIds.ViewIds.hint_iv;
      ImageView hintIv = ViewBindings.findChildViewById(rootView, id);
      if (hintIv == null) {
        break missingId;
      }

      id = ResIds.ViewIds.hint_part;
      FrameLayout hintPart = ViewBindings.findChildViewById(rootView, id);
      if (hintPart == null) {
        break missingId;
      }

      id = ResIds.ViewIds.img_light;
      View imgLight = ViewBindings.findChildViewById(rootView, id);
      if (imgLight == null) {
        break missingId;
      }

      id = ResIds.ViewIds.img_light2;
      View imgLight2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLight2 == null) {
        break missingId;
      }

      id = ResIds.ViewIds.iv_top_gems;
      ImageView ivTopGems = ViewBindings.findChildViewById(rootView, id);
      if (ivTopGems == null) {
        break missingId;
      }

      id = ResIds.ViewIds.iv_top_hints;
      ImageView ivTopHints = ViewBindings.findChildViewById(rootView, id);
      if (ivTopHints == null) {
        break missingId;
      }

      id = ResIds.ViewIds.ll_first_frame;
      LinearLayout llFirstFrame = ViewBindings.findChildViewById(rootView, id);
      if (llFirstFrame == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a FrameLayout throws
      // ClassCastException here, before the remaining lookups run.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = ResIds.ViewIds.tab_close_tv;
      RubikTextView tabCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (tabCloseTv == null) {
        break missingId;
      }

      id = ResIds.ViewIds.top_part;
      ConstraintLayout topPart = ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      id = ResIds.ViewIds.tv_gem_count;
      RubikTextView tvGemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGemCount == null) {
        break missingId;
      }

      id = ResIds.ViewIds.tv_hint_count;
      RubikTextView tvHintCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHintCount == null) {
        break missingId;
      }

      id = ResIds.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResIds.ViewIds.tv_top_gems;
      RubikTextView tvTopGems = ViewBindings.findChildViewById(rootView, id);
      if (tvTopGems == null) {
        break missingId;
      }

      id = ResIds.ViewIds.tv_top_gems_invisible;
      RubikTextView tvTopGemsInvisible = ViewBindings.findChildViewById(rootView, id);
      if (tvTopGemsInvisible == null) {
        break missingId;
      }

      id = ResIds.ViewIds.tv_top_hints;
      RubikTextView tvTopHints = ViewBindings.findChildViewById(rootView, id);
      if (tvTopHints == null) {
        break missingId;
      }

      id = ResIds.ViewIds.tv_top_hints_invisible;
      RubikTextView tvTopHintsInvisible = ViewBindings.findChildViewById(rootView, id);
      if (tvTopHintsInvisible == null) {
        break missingId;
      }

      // rootLayout fills both the rootView and rootLayout parameters, which is why those two
      // fields point to one object.
      return new DialogRewardGemsHintsCheckInBinding(rootLayout, btnClaim, flBg, flGems, flHint,
          giftLottie, hintPart, imgLight, imgLight2, ivTopGems, ivTopHints, llFirstFrame,
          rootLayout, topPart, tvGemCount, tvHintCount, tvTitle, tvTopGems, tvTopGemsInvisible,
          tvTopHints, tvTopHintsInvisible);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message and throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
