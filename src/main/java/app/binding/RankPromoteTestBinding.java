/*
 * Wraps the views of the dialog_game_rank_promote_test layout in typed final fields under a
 * FrameLayout root. inflate builds the tree and forwards it to bind, and bind can also run on a
 * tree inflated elsewhere. bind checks the required ids in a set order, stops at the first absent
 * one and throws a NullPointerException naming it, then passes all views to the constructor, which
 * just stores them. contentLayout is not found by id: it is the root itself, so root and
 * contentLayout refer to one view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.GradientStrokeShadowTextViewForRank;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.rank.RankingPromoteListView2;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class RankPromoteTestBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Typed as plain View, so any view class placed under bg_cover satisfies the lookup.
   */
  @NonNull
  public final View bgCover;

  @NonNull
  public final ImageView bgTopLight;

  @NonNull
  public final View bgView;

  @NonNull
  public final RubikTextView btnContinue;

  /**
   * The same object as root; bind assigns it from rootView instead of searching the children.
   */
  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Bound from the fl_particles id.
   */
  @NonNull
  public final KonfettiView particlesView;

  @NonNull
  public final ImageView ivLevelLarge;

  @NonNull
  public final LottieAnimationView lottieRankBg;

  @NonNull
  public final LottieAnimationView lottieStar1;

  @NonNull
  public final LottieAnimationView lottieStar2;

  @NonNull
  public final LottieAnimationView lottieStar3;

  @NonNull
  public final LottieAnimationView lottieStar4;

  /**
   * An ImageView in this layout, looked up under the no_net_part id.
   */
  @NonNull
  public final ImageView noNetPart;

  @NonNull
  public final LinearLayout rankLayout;

  @NonNull
  public final RankingPromoteListView2 rankListView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RubikTextView timeTv;

  @NonNull
  public final TextView tvRankEncourage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bound from tv_title_gradient; a view of another class under that id fails the implicit cast in
   * bind.
   */
  @NonNull
  public final GradientStrokeShadowTextViewForRank tvTitleGradient;

  @NonNull
  public final TextView tvTitleShadow;

  /**
   * Stores each argument unchecked; since root and contentLayout are both filled from rootView by
   * bind, changing one field's view later changes what both refer to.
   */
  public RankPromoteTestBinding(@NonNull FrameLayout root, @NonNull View bgCover,
      @NonNull ImageView bgTopLight, @NonNull View bgView, @NonNull RubikTextView btnContinue,
      @NonNull FrameLayout contentLayout, @NonNull KonfettiView particlesView,
      @NonNull ImageView ivLevelLarge, @NonNull LottieAnimationView lottieRankBg,
      @NonNull LottieAnimationView lottieStar1, @NonNull LottieAnimationView lottieStar2,
      @NonNull LottieAnimationView lottieStar3, @NonNull LottieAnimationView lottieStar4,
      @NonNull ImageView noNetPart, @NonNull LinearLayout rankLayout,
      @NonNull RankingPromoteListView2 rankListView, @NonNull ScrollView scrollView,
      @NonNull RubikTextView timeTv, @NonNull TextView tvRankEncourage, @NonNull TextView tvTitle,
      @NonNull GradientStrokeShadowTextViewForRank tvTitleGradient,
      @NonNull TextView tvTitleShadow) {
    this.root = root;
    this.bgCover = bgCover;
    this.bgTopLight = bgTopLight;
    this.bgView = bgView;
    this.btnContinue = btnContinue;
    this.contentLayout = contentLayout;
    this.particlesView = particlesView;
    this.ivLevelLarge = ivLevelLarge;
    this.lottieRankBg = lottieRankBg;
    this.lottieStar1 = lottieStar1;
    this.lottieStar2 = lottieStar2;
    this.lottieStar3 = lottieStar3;
    this.lottieStar4 = lottieStar4;
    this.noNetPart = noNetPart;
    this.rankLayout = rankLayout;
    this.rankListView = rankListView;
    this.scrollView = scrollView;
    this.timeTv = timeTv;
    this.tvRankEncourage = tvRankEncourage;
    this.tvTitle = tvTitle;
    this.tvTitleGradient = tvTitleGradient;
    this.tvTitleShadow = tvTitleShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Delegates with no parent, so the root's layout_ attributes produce no parent-specific
   * LayoutParams and the tree stays detached.
   */
  @NonNull
  public static RankPromoteTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankPromoteTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams; attaching is done
    // below so bind sees the same tree either way.
    View root = inflater.inflate(LayoutIds.dialog_game_rank_promote_test, parent, false);
    // attachToParent true needs a non-null parent; the view is added before bind, so if bind then
    // throws the view remains attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which searches below rootView but not
   * rootView itself.
   */
  @NonNull
  public static RankPromoteTestBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in an exception.
    int id;
    // id lives outside this labeled block so that, after any break, it still names the lookup that
    // failed; for example a missing lottie_star3 leaves id at ViewIds.lottie_star3 for the
    // message.
    missingId: {
      id = ViewIds.bg_cover;
      View bgCover = ViewBindings.findChildViewById(rootView, id);
      if (bgCover == null) {
        break missingId;
      }

      id = ViewIds.bg_top_light;
      ImageView bgTopLight = ViewBindings.findChildViewById(rootView, id);
      if (bgTopLight == null) {
        break missingId;
      }

      id = ViewIds.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = ViewIds.btn_continue;
      RubikTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // No lookup and no null check: rootView is cast directly, so a non-FrameLayout root throws
      // ClassCastException here, before fl_particles and the later ids are checked.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = ViewIds.fl_particles;
      KonfettiView particlesView = ViewBindings.findChildViewById(rootView, id);
      if (particlesView == null) {
        break missingId;
      }

      id = ViewIds.iv_level_large;
      ImageView ivLevelLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelLarge == null) {
        break missingId;
      }

      id = ViewIds.lottie_rank_bg;
      LottieAnimationView lottieRankBg = ViewBindings.findChildViewById(rootView, id);
      if (lottieRankBg == null) {
        break missingId;
      }

      id = ViewIds.lottie_star1;
      LottieAnimationView lottieStar1 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar1 == null) {
        break missingId;
      }

      id = ViewIds.lottie_star2;
      LottieAnimationView lottieStar2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar2 == null) {
        break missingId;
      }

      id = ViewIds.lottie_star3;
      LottieAnimationView lottieStar3 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar3 == null) {
        break missingId;
      }

      id = ViewIds.lottie_star4;
      LottieAnimationView lottieStar4 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar4 == null) {
        break missingId;
      }

      id = ViewIds.no_net_part;
      ImageView noNetPart = ViewBindings.findChildViewById(rootView, id);
      if (noNetPart == null) {
        break missingId;
      }

      id = ViewIds.rank_layout;
      LinearLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = ViewIds.rank_list_view;
      // The generic result is cast to RankingPromoteListView2 on assignment, so another view class
      // under rank_list_view throws ClassCastException rather than the missing-id exception.
      RankingPromoteListView2 rankListView = ViewBindings.findChildViewById(rootView, id);
      if (rankListView == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.time_tv;
      RubikTextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = ViewIds.tv_rank_encourage;
      TextView tvRankEncourage = ViewBindings.findChildViewById(rootView, id);
      if (tvRankEncourage == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_title_gradient;
      GradientStrokeShadowTextViewForRank tvTitleGradient = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGradient == null) {
        break missingId;
      }

      id = ViewIds.tv_title_shadow;
      TextView tvTitleShadow = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleShadow == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; rootView is cast again here for root,
      // giving the same object already held as contentLayout.
      return new RankPromoteTestBinding((FrameLayout) rootView, bgCover, bgTopLight, bgView,
          btnContinue, contentLayout, particlesView, ivLevelLarge, lottieRankBg, lottieStar1,
          lottieStar2, lottieStar3, lottieStar4, noNetPart, rankLayout, rankListView, scrollView,
          timeTv, tvRankEncourage, tvTitle, tvTitleGradient, tvTitleShadow);
    }
    // Builds the message from the full resource name of the id left in id, so the
    // NullPointerException names exactly which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
