/*
 * Gives typed access to the views of a guide dialog layout. Callers either call inflate, which
 * hands the new root to bind, or pass an already inflated root straight to bind. bind looks up
 * each required child by id in a fixed order and, if all are found, passes them to the
 * constructor. The first id not found stops binding with a NullPointerException that names that
 * id. The root must be a FrameLayout, and getRoot returns it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogGuideJourneyBinding implements ViewBinding {
  /**
   * The root view itself rather than a child found by id.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout btn1Layout;

  @NonNull
  public final View bgView;

  @NonNull
  public final LottieAnimationView bgStarsLottie;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RubikTextView guideContent;

  @NonNull
  public final LinearLayout guideRoot;

  @NonNull
  public final RubikTextView guideTitle;

  @NonNull
  public final ImageView rankLevelIcon;

  @NonNull
  public final RubikTextView rankLevelText;

  @NonNull
  public final RubikTextView remainTimeText;

  /**
   * Parameters come in a different order from the field declarations, so positional callers such
   * as bind must follow this signature: bgView is second and btn1Layout third. Swapping arguments
   * of the same type, such as guideTitle and remainTimeText, still compiles and crosses the
   * fields.
   */
  public DialogGuideJourneyBinding(@NonNull FrameLayout rootLayout, @NonNull View bgView,
      @NonNull FrameLayout btn1Layout, @NonNull ImageView closeBtn,
      @NonNull RubikTextView guideContent, @NonNull LinearLayout guideRoot,
      @NonNull RubikTextView guideTitle, @NonNull ImageView rankLevelIcon,
      @NonNull LottieAnimationView bgStarsLottie, @NonNull RubikTextView remainTimeText,
      @NonNull RubikTextView rankLevelText) {
    this.rootLayout = rootLayout;
    this.btn1Layout = btn1Layout;
    this.bgView = bgView;
    this.bgStarsLottie = bgStarsLottie;
    this.closeBtn = closeBtn;
    this.guideContent = guideContent;
    this.guideRoot = guideRoot;
    this.guideTitle = guideTitle;
    this.rankLevelIcon = rankLevelIcon;
    this.rankLevelText = rankLevelText;
    this.remainTimeText = remainTimeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogGuideJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent without adding the view. The view is added below only when asked.
    View root = inflater.inflate(LayoutIds.dialog_guide_journey_test1_new_style, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException, so a
      // caller asking for attachment must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideJourneyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the missing view's
    // id for the error below. For example, if close_btn is absent, bg_view, btn1_layout and
    // btn1_tv have passed and id equals close_btn.
    missingId: {
      id = ViewIds.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = ViewIds.btn1_layout;
      FrameLayout btn1Layout = ViewBindings.findChildViewById(rootView, id);
      if (btn1Layout == null) {
        break missingId;
      }

      // btn1_tv, and guide_img further on, act only as presence checks. No field keeps them, yet a
      // layout lacking either one fails to bind.
      id = ViewIds.btn1_tv;
      RubikTextView btn1Tv = ViewBindings.findChildViewById(rootView, id);
      if (btn1Tv == null) {
        break missingId;
      }

      id = ViewIds.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = ViewIds.guide_content;
      RubikTextView guideContent = ViewBindings.findChildViewById(rootView, id);
      if (guideContent == null) {
        break missingId;
      }

      id = ViewIds.guide_img;
      RoundImageView2 guideImg = ViewBindings.findChildViewById(rootView, id);
      if (guideImg == null) {
        break missingId;
      }

      id = ViewIds.guide_root;
      LinearLayout guideRoot = ViewBindings.findChildViewById(rootView, id);
      if (guideRoot == null) {
        break missingId;
      }

      id = ViewIds.guide_title;
      RubikTextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = ViewIds.iv_rank_level;
      ImageView rankLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankLevelIcon == null) {
        break missingId;
      }

      id = ViewIds.lottie_bg_stars;
      LottieAnimationView bgStarsLottie = ViewBindings.findChildViewById(rootView, id);
      if (bgStarsLottie == null) {
        break missingId;
      }

      id = ViewIds.remain_time_tv;
      RubikTextView remainTimeText = ViewBindings.findChildViewById(rootView, id);
      if (remainTimeText == null) {
        break missingId;
      }

      id = ViewIds.tv_rank_level;
      RubikTextView rankLevelText = ViewBindings.findChildViewById(rootView, id);
      if (rankLevelText == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's top view is of
      // another type.
      return new DialogGuideJourneyBinding((FrameLayout) rootView, bgView, btn1Layout, closeBtn,
          guideContent, guideRoot, guideTitle, rankLevelIcon, bgStarsLottie, remainTimeText,
          rankLevelText);
    }
    // getResourceName turns the numeric id into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
