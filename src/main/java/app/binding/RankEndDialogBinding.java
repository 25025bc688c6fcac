/*
 * Holds typed references to the views of the dialog_rank_end_test1_new_style layout so a rank-end
 * dialog can use them without repeated id lookups. inflate creates the view tree and hands its
 * root to bind. bind checks every required child id in a fixed order and builds the holder only if
 * all are found; otherwise it throws, naming the first id it could not find. The root itself must
 * be a FrameLayout, because bind casts it and getRoot returns it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Every field is final and set once in the constructor, so a holder refers to one view tree for
 * its whole life; inflating again yields a new holder.
 */
public final class RankEndDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView arrowLottie;

  @NonNull
  public final View bgView;

  @NonNull
  public final FrameLayout btn1KeepRank;

  @NonNull
  public final FrameLayout btn1Layout;

  @NonNull
  public final FrameLayout btn1LayoutKeepUp;

  @NonNull
  public final RubikTextView btn1Tv;

  @NonNull
  public final FrameLayout btn2Layout;

  @NonNull
  public final RubikTextView claimTv;

  @NonNull
  public final RoundImageView2 dialogRankBg;

  @NonNull
  public final RoundImageView2 dialogRankColorBg;

  @NonNull
  public final RoundImageView2 dialogRankFg;

  @NonNull
  public final ImageView ivRankGift;

  @NonNull
  public final ImageView ivRankHigh;

  @NonNull
  public final ImageView ivRankHighKeepUp;

  @NonNull
  public final ImageView ivRankLow;

  @NonNull
  public final LottieAnimationView lottieBgStars;

  @NonNull
  public final ShadowFrameLayout rankEndLayout;

  @NonNull
  public final RubikTextView rankNameEnd;

  @NonNull
  public final RubikTextView rankPosTip;

  /**
   * Takes the views in the order bind passes them; the parameters are positional and several share
   * a type, so swapping two FrameLayouts or RubikTextViews would compile but wire the wrong views.
   */
  public RankEndDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView arrowLottie, @NonNull View bgView,
      @NonNull FrameLayout btn1KeepRank, @NonNull FrameLayout btn1Layout,
      @NonNull FrameLayout btn1LayoutKeepUp, @NonNull RubikTextView btn1Tv,
      @NonNull FrameLayout btn2Layout, @NonNull RubikTextView claimTv,
      @NonNull RoundImageView2 dialogRankBg, @NonNull RoundImageView2 dialogRankColorBg,
      @NonNull RoundImageView2 dialogRankFg, @NonNull ImageView ivRankGift,
      @NonNull ImageView ivRankHigh, @NonNull ImageView ivRankHighKeepUp,
      @NonNull ImageView ivRankLow, @NonNull LottieAnimationView lottieBgStars,
      @NonNull ShadowFrameLayout rankEndLayout, @NonNull RubikTextView rankNameEnd,
      @NonNull RubikTextView rankPosTip) {
    this.rootView = rootView;
    this.arrowLottie = arrowLottie;
    this.bgView = bgView;
    this.btn1KeepRank = btn1KeepRank;
    this.btn1Layout = btn1Layout;
    this.btn1LayoutKeepUp = btn1LayoutKeepUp;
    this.btn1Tv = btn1Tv;
    this.btn2Layout = btn2Layout;
    this.claimTv = claimTv;
    this.dialogRankBg = dialogRankBg;
    this.dialogRankColorBg = dialogRankColorBg;
    this.dialogRankFg = dialogRankFg;
    this.ivRankGift = ivRankGift;
    this.ivRankHigh = ivRankHigh;
    this.ivRankHighKeepUp = ivRankHighKeepUp;
    this.ivRankLow = ivRankLow;
    this.lottieBgStars = lottieBgStars;
    this.rankEndLayout = rankEndLayout;
    this.rankNameEnd = rankNameEnd;
    this.rankPosTip = rankPosTip;
  }

  /**
   * Returns the root that bind received, unchanged; when inflate attached it, this is also the
   * child that was added to parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankEndDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's XML layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankEndDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it without
    // adding the view; the add happens below only when asked.
    View root = inflater.inflate(LayoutIds.dialog_rank_end_test1_new_style, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankEndDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a check breaks out of the block it still holds the id
    // that failed, and the code after the block can name it.
    int id;
    // The labeled block is a single exit for every failed lookup: break skips the constructor call
    // and falls through to the exception.
    missingId: {
      id = ViewIds.arrow_lottie;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the id, which is what each following check tests.
      LottieAnimationView arrowLottie = ViewBindings.findChildViewById(rootView, id);
      if (arrowLottie == null) {

        break missingId;
      }

      // The checks run in this fixed order and stop at the first miss, so if several ids are
      // absent only the earliest one in this sequence is reported.
      id = ViewIds.arrow_lottie_keep_up;
      LottieAnimationView arrowLottieKeepUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowLottieKeepUp == null) {

        break missingId;
      }

      // Example: if bg_view is absent, id is set here, the null check breaks out, and the thrown
      // message names bg_view even though the two arrow lookups above succeeded.
      id = ViewIds.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {

        break missingId;
      }

      id = ViewIds.btn1_back;
      RubikTextView btn1Back = ViewBindings.findChildViewById(rootView, id);
      if (btn1Back == null) {

        break missingId;
      }

      id = ViewIds.btn1_keep_rank;
      FrameLayout btn1KeepRank = ViewBindings.findChildViewById(rootView, id);
      if (btn1KeepRank == null) {

        break missingId;
      }

      id = ViewIds.btn1_layout;
      FrameLayout btn1Layout = ViewBindings.findChildViewById(rootView, id);
      if (btn1Layout == null) {

        break missingId;
      }

      id = ViewIds.btn1_layout_keep_up;
      FrameLayout btn1LayoutKeepUp = ViewBindings.findChildViewById(rootView, id);
      if (btn1LayoutKeepUp == null) {

        break missingId;
      }

      id = ViewIds.btn1_tv;
      RubikTextView btn1Tv = ViewBindings.findChildViewById(rootView, id);
      if (btn1Tv == null) {

        break missingId;
      }

      id = ViewIds.btn1_tv_keep_rank;
      RubikTextView btn1TvKeepRank = ViewBindings.findChildViewById(rootView, id);
      if (btn1TvKeepRank == null) {

        break missingId;
      }

      id = ViewIds.btn1_tv_keep_rank2;
      RubikTextView btn1TvKeepRank2 = ViewBindings.findChildViewById(rootView, id);
      if (btn1TvKeepRank2 == null) {

        break missingId;
      }

      id = ViewIds.btn2_layout;
      FrameLayout btn2Layout = ViewBindings.findChildViewById(rootView, id);
      if (btn2Layout == null) {

        break missingId;
      }

      id = ViewIds.claim_tv;
      RubikTextView claimTv = ViewBindings.findChildViewById(rootView, id);
      if (claimTv == null) {

        break missingId;
      }

      id = ViewIds.claim_tv_keep_up;
      RubikTextView claimTvKeepUp = ViewBindings.findChildViewById(rootView, id);
      if (claimTvKeepUp == null) {

        break missingId;
      }

      id = ViewIds.dialog_rank_bg;
      RoundImageView2 dialogRankBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogRankBg == null) {

        break missingId;
      }

      id = ViewIds.dialog_rank_bg_keep_up;
      RoundImageView2 dialogRankBgKeepUp = ViewBindings.findChildViewById(rootView, id);
      if (dialogRankBgKeepUp == null) {

        break missingId;
      }

      id = ViewIds.dialog_rank_color_bg;
      RoundImageView2 dialogRankColorBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogRankColorBg == null) {

        break missingId;
      }

      id = ViewIds.dialog_rank_fg;
      RoundImageView2 dialogRankFg = ViewBindings.findChildViewById(rootView, id);
      if (dialogRankFg == null) {

        break missingId;
      }

      id = ViewIds.dialog_rank_fg_keep_up;
      RoundImageView2 dialogRankFgKeepUp = ViewBindings.findChildViewById(rootView, id);
      if (dialogRankFgKeepUp == null) {

        break missingId;
      }

      id = ViewIds.iv_rank_gift;
      ImageView ivRankGift = ViewBindings.findChildViewById(rootView, id);
      if (ivRankGift == null) {

        break missingId;
      }

      id = ViewIds.iv_rank_high;
      ImageView ivRankHigh = ViewBindings.findChildViewById(rootView, id);
      if (ivRankHigh == null) {

        break missingId;
      }

      id = ViewIds.iv_rank_high_keep_up;
      ImageView ivRankHighKeepUp = ViewBindings.findChildViewById(rootView, id);
      if (ivRankHighKeepUp == null) {

        break missingId;
      }

      id = ViewIds.iv_rank_low;
      ImageView ivRankLow = ViewBindings.findChildViewById(rootView, id);
      if (ivRankLow == null) {

        break missingId;
      }

      id = ViewIds.iv_rank_low_keep_up;
      ImageView ivRankLowKeepUp = ViewBindings.findChildViewById(rootView, id);
      if (ivRankLowKeepUp == null) {

        break missingId;
      }

      id = ViewIds.iv_rotate_light_keep_up;
      ImageView ivRotateLightKeepUp = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateLightKeepUp == null) {

        break missingId;
      }

      id = ViewIds.lottie_bg_stars;
      LottieAnimationView lottieBgStars = ViewBindings.findChildViewById(rootView, id);
      if (lottieBgStars == null) {

        break missingId;
      }

      // rank_end_layout is assigned to a ShadowFrameLayout, so a view with that id of another type
      // fails the generic assignment with ClassCastException, not the null check.
      id = ViewIds.rank_end_layout;
      ShadowFrameLayout rankEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankEndLayout == null) {

        break missingId;
      }

      id = ViewIds.rank_end_layout_keep_up;
      ShadowFrameLayout rankEndLayoutKeepUp = ViewBindings.findChildViewById(rootView, id);
      if (rankEndLayoutKeepUp == null) {

        break missingId;
      }

      id = ViewIds.rank_name_end;
      RubikTextView rankNameEnd = ViewBindings.findChildViewById(rootView, id);
      if (rankNameEnd == null) {

        break missingId;
      }

      id = ViewIds.rank_name_end_keep_up;
      RubikTextView rankNameEndKeepUp = ViewBindings.findChildViewById(rootView, id);
      if (rankNameEndKeepUp == null) {

        break missingId;
      }

      id = ViewIds.rank_pos_tip;
      RubikTextView rankPosTip = ViewBindings.findChildViewById(rootView, id);
      if (rankPosTip == null) {

        break missingId;
      }

      id = ViewIds.rank_pos_tip_keep_up;
      RubikTextView rankPosTipKeepUp = ViewBindings.findChildViewById(rootView, id);
      if (rankPosTipKeepUp == null) {

        break missingId;
      }

      // The root is cast only here, after all lookups pass; a root that is not a FrameLayout
      // raises ClassCastException rather than the missing-view error.
      return new RankEndDialogBinding((FrameLayout) rootView, arrowLottie, bgView, btn1KeepRank,
          btn1Layout, btn1LayoutKeepUp, btn1Tv, btn2Layout, claimTv, dialogRankBg, dialogRankColorBg,
          dialogRankFg, ivRankGift, ivRankHigh, ivRankHighKeepUp, ivRankLow, lottieBgStars,
          rankEndLayout, rankNameEnd, rankPosTip);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/entry
    // name, so the message gives the id's XML name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the missing name, for example id/claim_tv when claim_tv is the first
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
