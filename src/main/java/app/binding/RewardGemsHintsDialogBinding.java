/*
 * Binds the gems-and-hints reward dialog layout, rooted in a FrameLayout, to the root and sixteen
 * further fields of text, image, layout and plain View types. inflate builds the layout and
 * forwards it to bind. bind checks nineteen child ids in a fixed order and constructs the binding
 * only when all are present. The first absent id is turned into its resource name and thrown as a
 * NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class RewardGemsHintsDialogBinding implements ViewBinding {
  /**
   * Refers to the same view as container; both come from casting the view that bind received.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * btnClaim is a text view while btnClaim3 is a LinearLayout, so code that treats the two alike
   * can rely only on View methods.
   */
  @NonNull
  public final RubikTextView btnClaim;

  @NonNull
  public final LinearLayout btnClaim3;

  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final FrameLayout flGems;

  @NonNull
  public final FrameLayout flHint;

  @NonNull
  public final RubikTextView gemCount;

  @NonNull
  public final ImageView gemIcon;

  @NonNull
  public final View imgLight;

  @NonNull
  public final View imgLight2;

  @NonNull
  public final LinearLayout llFirstFrame;

  @NonNull
  public final LinearLayout llGemCorner;

  /**
   * Not a child view: bind assigns the root view itself here, so changes made through container
   * and through root affect one view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RubikTextView tabCloseTv;

  @NonNull
  public final RubikTextView tvGemCount;

  @NonNull
  public final RubikTextView tvHintCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes seventeen parameters, many of them sharing a type: five are RubikTextView, and root,
   * flBg, flGems, flHint and container are all FrameLayout. Swapping two of the same type compiles
   * but binds the wrong fields, so the order must match the call in bind.
   */
  public RewardGemsHintsDialogBinding(@NonNull FrameLayout root, @NonNull RubikTextView btnClaim,
      @NonNull LinearLayout btnClaim3, @NonNull FrameLayout flBg, @NonNull FrameLayout flGems,
      @NonNull FrameLayout flHint, @NonNull RubikTextView gemCount, @NonNull ImageView gemIcon,
      @NonNull View imgLight, @NonNull View imgLight2, @NonNull LinearLayout llFirstFrame,
      @NonNull LinearLayout llGemCorner, @NonNull FrameLayout container,
      @NonNull RubikTextView tabCloseTv, @NonNull RubikTextView tvGemCount,
      @NonNull RubikTextView tvHintCount, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnClaim = btnClaim;
    this.btnClaim3 = btnClaim3;
    this.flBg = flBg;
    this.flGems = flGems;
    this.flHint = flHint;
    this.gemCount = gemCount;
    this.gemIcon = gemIcon;
    this.imgLight = imgLight;
    this.imgLight2 = imgLight2;
    this.llFirstFrame = llFirstFrame;
    this.llGemCorner = llGemCorner;
    this.container = container;
    this.tabCloseTv = tabCloseTv;
    this.tvGemCount = tvGemCount;
    this.tvHintCount = tvHintCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RewardGemsHintsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardGemsHintsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root parent-appropriate layout
    // params; attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(LayoutIds.dialog_reward_gems_hints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardGemsHintsDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id set to that view's id, so the
    // code after the block knows which view was missing.
    missingId: {
      id = ViewIds.btn_claim;
      RubikTextView btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = ViewIds.btn_claim3;
      LinearLayout btnClaim3 = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim3 == null) {
        break missingId;
      }

      // claim_multi_tv, and later gem_iv, hint_iv and iv_claim_video, are required as well: if any
      // one is absent, bind throws.
      id = ViewIds.claim_multi_tv;
      RubikTextView claimMultiTv = ViewBindings.findChildViewById(rootView, id);
      if (claimMultiTv == null) {
        break missingId;
      }

      id = ViewIds.fl_bg;
      FrameLayout flBg = ViewBindings.findChildViewById(rootView, id);
      if (flBg == null) {
        break missingId;
      }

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

      id = ViewIds.gem_count;
      RubikTextView gemCount = ViewBindings.findChildViewById(rootView, id);
      if (gemCount == null) {
        break missingId;
      }

      id = ViewIds.gem_icon;
      ImageView gemIcon = ViewBindings.findChildViewById(rootView, id);
      if (gemIcon == null) {
        break missingId;
      }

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

      id = ViewIds.iv_claim_video;
      ImageView ivClaimVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivClaimVideo == null) {
        break missingId;
      }

      id = ViewIds.ll_first_frame;
      LinearLayout llFirstFrame = ViewBindings.findChildViewById(rootView, id);
      if (llFirstFrame == null) {
        break missingId;
      }

      id = ViewIds.ll_gem_corner;
      LinearLayout llGemCorner = ViewBindings.findChildViewById(rootView, id);
      if (llGemCorner == null) {
        break missingId;
      }

      // This cast runs only after the fifteen lookups above succeed. A non-FrameLayout root then
      // throws a ClassCastException, and the later lookups are never reached.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.tab_close_tv;
      RubikTextView tabCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (tabCloseTv == null) {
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

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; casting rootView again yields the same
      // object already held in container.
      return new RewardGemsHintsDialogBinding((FrameLayout) rootView, btnClaim, btnClaim3, flBg,
          flGems, flHint, gemCount, gemIcon, imgLight, imgLight2, llFirstFrame, llGemCorner,
          container, tabCloseTv, tvGemCount, tvHintCount, tvTitle);
    }
    // Example: if only tv_title is missing, every other lookup passes, id ends as tv_title's id,
    // and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
