/*
 * Gives typed access to the views of the hint-and-gems reward layout, whose root is a FrameLayout.
 * inflate builds the layout, optionally adds it to a parent and hands it to bind; bind can also be
 * called directly on a view inflated elsewhere. bind checks eight child ids in a fixed order and
 * builds the instance only when all are found.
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
import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class HintAndGemsRewardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout flGems;

  @NonNull
  public final FrameLayout flHint;

  /**
   * Typed only as View, so callers must cast before using any subtype-specific methods.
   */
  @NonNull
  public final View imgLight;

  @NonNull
  public final View imgLight2;

  @NonNull
  public final RubikTextView tvGemCount;

  @NonNull
  public final RubikTextView tvHintCount;

  public HintAndGemsRewardBinding(@NonNull FrameLayout root, @NonNull FrameLayout flGems,
      @NonNull FrameLayout flHint, @NonNull View imgLight, @NonNull View imgLight2,
      @NonNull RubikTextView tvGemCount, @NonNull RubikTextView tvHintCount) {
    this.root = root;
    this.flGems = flGems;
    this.flHint = flHint;
    this.imgLight = imgLight;
    this.imgLight2 = imgLight2;
    this.tvGemCount = tvGemCount;
    this.tvHintCount = tvHintCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HintAndGemsRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintAndGemsRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params suited to that
    // parent; addView below then attaches it.
    View root = inflater.inflate(LayoutIds.view_hint_and_gems_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintAndGemsRewardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The lookup order decides which id is reported when several are missing. For example, if
    // fl_hint and tv_gem_count are both absent, fl_hint is reported because it is checked first.
    missingId: {
      id = ViewIds.fl_gems;
      FrameLayout flGems = ViewBindings.findChildViewById(rootView, id);
      if (flGems == null) {
        break missingId;
      }

      id = ViewIds.fl_hint;
      FrameLayout flHint = ViewBindings.findChildViewById(rootView, id);
      if (flHint == null) {
        break missingId;
      }

      // gem_iv and hint_iv are required children too: if either is absent, bind throws even when
      // every other view exists.
      id = ViewIds.gem_iv;
      ImageView gemIv = ViewBindings.findChildViewById(rootView, id);
      if (gemIv == null) {
        break missingId;
      }

      id = ViewIds.hint_iv;
      ImageView hintIv = ViewBindings.findChildViewById(rootView, id);
      if (hintIv == null) {
        break missingId;
      }

      id = ViewIds.img_light;
      View imgLight = ViewBindings.findChildViewById(rootView, id);
      if (imgLight == null) {
        break missingId;
      }

      id = ViewIds.img_light2;
      View imgLight2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLight2 == null) {
        break missingId;
      }

      id = ViewIds.tv_gem_count;
      RubikTextView tvGemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGemCount == null) {
        break missingId;
      }

      id = ViewIds.tv_hint_count;
      RubikTextView tvHintCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHintCount == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after every lookup succeeds, so a wrong root type
      // surfaces as a ClassCastException rather than as the missing-view error.
      return new HintAndGemsRewardBinding((FrameLayout) rootView, flGems, flHint, imgLight,
          imgLight2, tvGemCount, tvHintCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so code that wants to recover from a layout
    // mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
