/*
 * Binds the rank rules dialog layout to typed final fields. These are the background, the button
 * frame and its label, the dialog and guide containers, the rank badge image, three Lottie
 * animation views, and the rule title and content texts. inflate always uses the
 * dialog_rank_rules_test1_new_style layout and passes its root to bind. bind looks up each child
 * id in order and builds the binding only when all of them are present. A missing id throws a
 * NullPointerException that names it. The layout root is exposed twice, as root and as rootLayout.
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

import app.res.LayoutIds;
import app.res.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class DialogRankRulesBinding implements ViewBinding {
  /**
   * Same FrameLayout object as rootLayout; both come from casting the view passed to bind.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * Held as a plain View, so the bg_view id may sit on any view type.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final FrameLayout btn1Layout;

  @NonNull
  public final RubikTextView btn1Tv;

  @NonNull
  public final LinearLayout dialogPart;

  @NonNull
  public final LinearLayout guideRoot;

  @NonNull
  public final ImageView ivRankBadge;

  @NonNull
  public final LottieAnimationView lottieBgParticleWhite;

  @NonNull
  public final LottieAnimationView lottieBgStars;

  @NonNull
  public final LottieAnimationView lottieBgUpArrows;

  /**
   * Not found by id: bind sets it to the root view itself, so it always refers to the same object
   * as root.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RubikTextView tvRuleContent;

  @NonNull
  public final RubikTextView tvRuleTitle;

  public DialogRankRulesBinding(@NonNull FrameLayout root, @NonNull View bgView,
      @NonNull FrameLayout btn1Layout, @NonNull RubikTextView btn1Tv,
      @NonNull LinearLayout dialogPart, @NonNull LinearLayout guideRoot,
      @NonNull ImageView ivRankBadge, @NonNull LottieAnimationView lottieBgParticleWhite,
      @NonNull LottieAnimationView lottieBgStars, @NonNull LottieAnimationView lottieBgUpArrows,
      @NonNull FrameLayout rootLayout, @NonNull RubikTextView tvRuleContent,
      @NonNull RubikTextView tvRuleTitle) {
    this.root = root;
    this.bgView = bgView;
    this.btn1Layout = btn1Layout;
    this.btn1Tv = btn1Tv;
    this.dialogPart = dialogPart;
    this.guideRoot = guideRoot;
    this.ivRankBadge = ivRankBadge;
    this.lottieBgParticleWhite = lottieBgParticleWhite;
    this.lottieBgStars = lottieBgStars;
    this.lottieBgUpArrows = lottieBgUpArrows;
    this.rootLayout = rootLayout;
    this.tvRuleContent = tvRuleContent;
    this.tvRuleTitle = tvRuleTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogRankRulesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRankRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is fixed to dialog_rank_rules_test1_new_style. attachToRoot stays false, and
    // attaching is done below only when asked, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_rank_rules_test1_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRankRulesBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so breaking out on a null result leaves id
    // pointing at the absent view.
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

      id = ViewIds.btn1_tv;
      RubikTextView btn1Tv = ViewBindings.findChildViewById(rootView, id);
      if (btn1Tv == null) {
        break missingId;
      }

      id = ViewIds.dialog_part;
      LinearLayout dialogPart = ViewBindings.findChildViewById(rootView, id);
      if (dialogPart == null) {
        break missingId;
      }

      id = ViewIds.guide_root;
      LinearLayout guideRoot = ViewBindings.findChildViewById(rootView, id);
      if (guideRoot == null) {
        break missingId;
      }

      id = ViewIds.iv_rank_badge;
      ImageView ivRankBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivRankBadge == null) {
        break missingId;
      }

      id = ViewIds.lottie_bg_particle_white;
      LottieAnimationView lottieBgParticleWhite = ViewBindings.findChildViewById(rootView, id);
      if (lottieBgParticleWhite == null) {
        break missingId;
      }

      id = ViewIds.lottie_bg_stars;
      LottieAnimationView lottieBgStars = ViewBindings.findChildViewById(rootView, id);
      if (lottieBgStars == null) {
        break missingId;
      }

      id = ViewIds.lottie_bg_up_arrows;
      LottieAnimationView lottieBgUpArrows = ViewBindings.findChildViewById(rootView, id);
      if (lottieBgUpArrows == null) {
        break missingId;
      }

      // Taken from the root view itself rather than by id lookup. A root that is not a FrameLayout
      // throws ClassCastException here, before the title and content lookups run.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = ViewIds.tv_rule_content;
      RubikTextView tvRuleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleContent == null) {
        break missingId;
      }

      id = ViewIds.tv_rule_title;
      RubikTextView tvRuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleTitle == null) {
        break missingId;
      }

      // Every id was found. root and rootLayout receive the same view object, and the argument
      // order must match the constructor's parameter order.
      return new DialogRankRulesBinding((FrameLayout) rootView, bgView, btn1Layout, btn1Tv,
          dialogPart, guideRoot, ivRankBadge, lottieBgParticleWhite, lottieBgStars,
          lottieBgUpArrows, rootLayout, tvRuleContent, tvRuleTitle);
    }
    // Example: without lottie_bg_stars, id equals ViewIds.lottie_bg_stars and the exception
    // message ends with id/lottie_bg_stars.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
