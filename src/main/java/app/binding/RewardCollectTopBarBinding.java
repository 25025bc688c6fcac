/*
 * Gives typed access to a top bar showing gem and hint counters, each with an icon view and a
 * corner container. inflate inflates the layout without attaching, adds it to the parent only on
 * request, and hands the root to bind. bind looks up eight children by id in order and passes six
 * of them to the constructor, together with the root cast to ConstraintLayout. The first id not
 * found ends binding with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.reward.GemShimmerView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class RewardCollectTopBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RubikTextView gemCount;

  @NonNull
  public final GemShimmerView flGemIcon;

  @NonNull
  public final LinearLayout llGemCorner;

  @NonNull
  public final RubikTextView hintCount;

  @NonNull
  public final GemShimmerView flHintIcon;

  @NonNull
  public final LinearLayout llHintCorner;

  /**
   * Gem and hint views share types and sit in pairs. Swapping, for example, gemCount and hintCount
   * still compiles and silently crosses the two counters.
   */
  public RewardCollectTopBarBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull GemShimmerView flGemIcon, @NonNull GemShimmerView flHintIcon,
      @NonNull RubikTextView gemCount, @NonNull RubikTextView hintCount,
      @NonNull LinearLayout llGemCorner, @NonNull LinearLayout llHintCorner) {
    this.rootLayout = rootLayout;
    this.flGemIcon = flGemIcon;
    this.flHintIcon = flHintIcon;
    this.gemCount = gemCount;
    this.hintCount = hintCount;
    this.llGemCorner = llGemCorner;
    this.llHintCorner = llHintCorner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RewardCollectTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardCollectTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_reward_collect_top_bar, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException, so a
      // caller asking for attachment must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardCollectTopBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves id equal to the missing view. For
    // example, if gem_count is absent, id holds gem_count after both icon frames have passed.
    missingId: {
      id = ViewIds.fl_gem_icon;
      GemShimmerView flGemIcon = ViewBindings.findChildViewById(rootView, id);
      if (flGemIcon == null) {
        break missingId;
      }

      id = ViewIds.fl_hint_icon;
      GemShimmerView flHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (flHintIcon == null) {
        break missingId;
      }

      id = ViewIds.gem_count;
      RubikTextView gemCount = ViewBindings.findChildViewById(rootView, id);
      if (gemCount == null) {
        break missingId;
      }

      // gem_icon, and hint_icon further on, serve only as presence checks. No field keeps them,
      // but a layout lacking either one fails to bind.
      id = ViewIds.gem_icon;
      ImageView gemIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (gemIcon2 == null) {
        break missingId;
      }

      id = ViewIds.hint_count;
      RubikTextView hintCount = ViewBindings.findChildViewById(rootView, id);
      if (hintCount == null) {
        break missingId;
      }

      id = ViewIds.hint_icon;
      ImageView hintIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (hintIcon2 == null) {
        break missingId;
      }

      id = ViewIds.ll_gem_corner;
      LinearLayout llGemCorner = ViewBindings.findChildViewById(rootView, id);
      if (llGemCorner == null) {
        break missingId;
      }

      id = ViewIds.ll_hint_corner;
      LinearLayout llHintCorner = ViewBindings.findChildViewById(rootView, id);
      if (llHintCorner == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top view is
      // of another type.
      return new RewardCollectTopBarBinding((ConstraintLayout) rootView, flGemIcon, flHintIcon,
          gemCount, hintCount, llGemCorner, llHintCorner);
    }
    // getResourceName turns the numeric id into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
