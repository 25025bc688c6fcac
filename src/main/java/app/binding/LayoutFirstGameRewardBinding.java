/*
 * Binds the first-game reward layout's views to typed fields. inflate builds the layout detached,
 * attaches it only when asked, and then calls bind. bind fetches each required child by id in a
 * fixed order and stops at the first one missing, throwing a NullPointerException that names it.
 * When every view is found, it casts the root to FrameLayout and passes it as both rootView and
 * root. Three looked-up views (cl_hints, iv_top_gems, iv_top_hints) must be present but are not
 * kept.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class LayoutFirstGameRewardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clGems;

  @NonNull
  public final FrameLayout flRewardPop;

  @NonNull
  public final ImageView ivGem;

  /**
   * Holds the same FrameLayout object as rootView, because bind passes one cast root view for both
   * parameters.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout topPart;

  @NonNull
  public final RubikTextView tvGemCount;

  @NonNull
  public final RubikTextView tvHintCount;

  @NonNull
  public final RubikTextView tvTopGems;

  @NonNull
  public final RubikTextView tvTopGemsInvisible;

  @NonNull
  public final RubikTextView tvTopHints;

  @NonNull
  public final RubikTextView tvTopHintsInvisible;

  /**
   * bind calls this with positional arguments, so reordering parameters here means reordering that
   * call.
   */
  public LayoutFirstGameRewardBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clGems, @NonNull FrameLayout flRewardPop,
      @NonNull ImageView ivGem, @NonNull FrameLayout root, @NonNull LinearLayout topPart,
      @NonNull RubikTextView tvGemCount, @NonNull RubikTextView tvHintCount,
      @NonNull RubikTextView tvTopGems, @NonNull RubikTextView tvTopGemsInvisible,
      @NonNull RubikTextView tvTopHints, @NonNull RubikTextView tvTopHintsInvisible) {
    this.rootView = rootView;
    this.clGems = clGems;
    this.flRewardPop = flRewardPop;
    this.ivGem = ivGem;
    this.root = root;
    this.topPart = topPart;
    this.tvGemCount = tvGemCount;
    this.tvHintCount = tvHintCount;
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
  public static LayoutFirstGameRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFirstGameRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still supplies layout params. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(ResIds.LayoutIds.layout_first_game_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFirstGameRewardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so on break it holds the failing id; with cl_gems
    // present and cl_hints missing, the message names cl_hints.
    missingId: {
      id = ResIds.ViewIds.cl_gems;
      ConstraintLayout clGems = ViewBindings.findChildViewById(rootView, id);
      if (clGems == null) {
        break missingId;
      }

      // cl_hints, iv_top_gems and iv_top_hints are required but dropped after the check.
      id = ResIds.ViewIds.cl_hints;
      ConstraintLayout clHints = ViewBindings.findChildViewById(rootView, id);
      if (clHints == null) {
        break missingId;
      }

      id = ResIds.ViewIds.fl_reward_pop;
      FrameLayout flRewardPop = ViewBindings.findChildViewById(rootView, id);
      if (flRewardPop == null) {
        break missingId;
      }

      id = ResIds.ViewIds.iv_gem;
      ImageView ivGem = ViewBindings.findChildViewById(rootView, id);
      if (ivGem == null) {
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

      // The cast throws ClassCastException if the root is not a FrameLayout; it only runs after
      // the first six lookups succeed.
      FrameLayout root = (FrameLayout) rootView;

      id = ResIds.ViewIds.top_part;
      LinearLayout topPart = ViewBindings.findChildViewById(rootView, id);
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

      // root appears twice because the layout's root view serves both the rootView and root
      // fields.
      return new LayoutFirstGameRewardBinding(root, clGems, flRewardPop,
          ivGem, root, topPart, tvGemCount, tvHintCount, tvTopGems,
          tvTopGemsInvisible, tvTopHints, tvTopHintsInvisible);
    }
    // getResourceName builds the "package:type/entry" name for the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
