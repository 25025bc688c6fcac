/*
 * Inflates or wraps the layout LayoutIds.view_rank_top3 and keeps direct references to its root
 * FrameLayout and 24 child views, so callers can use them without their own id lookups. Both
 * inflate overloads end in bind, which looks up every child by id in a fixed order and only builds
 * the binding once all 24 are found. On the first lookup that returns null, bind throws a
 * NullPointerException naming that id's resource name. After construction every field is final and
 * non-null, and no method changes them.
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

import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class RankTop3Binding implements ViewBinding {
  /**
   * The layout's top-level view, which bind casts from the View it is given, so the layout's root
   * element has to be a FrameLayout or bind fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * Fields ending in 1, 2 and 3 form three parallel sets, one view per kind for each number, and
   * each is filled from the id carrying the same number.
   */
  @NonNull
  public final RoundImageView2 avatar1;

  @NonNull
  public final RoundImageView2 avatar2;

  @NonNull
  public final RoundImageView2 avatar3;

  @NonNull
  public final FrameLayout avatarOutBg1;

  @NonNull
  public final FrameLayout avatarOutBg2;

  @NonNull
  public final FrameLayout avatarOutBg3;

  @NonNull
  public final FrameLayout collectBg1;

  @NonNull
  public final FrameLayout collectBg2;

  @NonNull
  public final FrameLayout collectBg3;

  @NonNull
  public final RubikTextView collectNum1;

  @NonNull
  public final RubikTextView collectNum2;

  @NonNull
  public final RubikTextView collectNum3;

  @NonNull
  public final ImageView elementIv1;

  @NonNull
  public final ImageView elementIv2;

  @NonNull
  public final ImageView elementIv3;

  @NonNull
  public final RubikTextView name1;

  @NonNull
  public final RubikTextView name2;

  @NonNull
  public final RubikTextView name3;

  @NonNull
  public final ImageView rankIv1;

  @NonNull
  public final ImageView rankIv2;

  @NonNull
  public final ImageView rankIv3;

  @NonNull
  public final ImageView rewardGift1;

  @NonNull
  public final ImageView rewardGift2;

  @NonNull
  public final ImageView rewardGift3;

  /**
   * Stores the views without checking them. bind is the path that guarantees each argument is
   * non-null and is the child found under its matching id.
   */
  public RankTop3Binding(@NonNull FrameLayout root, @NonNull RoundImageView2 avatar1,
      @NonNull RoundImageView2 avatar2, @NonNull RoundImageView2 avatar3,
      @NonNull FrameLayout avatarOutBg1, @NonNull FrameLayout avatarOutBg2,
      @NonNull FrameLayout avatarOutBg3, @NonNull FrameLayout collectBg1,
      @NonNull FrameLayout collectBg2, @NonNull FrameLayout collectBg3,
      @NonNull RubikTextView collectNum1, @NonNull RubikTextView collectNum2,
      @NonNull RubikTextView collectNum3, @NonNull ImageView elementIv1,
      @NonNull ImageView elementIv2, @NonNull ImageView elementIv3, @NonNull RubikTextView name1,
      @NonNull RubikTextView name2, @NonNull RubikTextView name3, @NonNull ImageView rankIv1,
      @NonNull ImageView rankIv2, @NonNull ImageView rankIv3, @NonNull ImageView rewardGift1,
      @NonNull ImageView rewardGift2, @NonNull ImageView rewardGift3) {
    this.root = root;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatarOutBg1 = avatarOutBg1;
    this.avatarOutBg2 = avatarOutBg2;
    this.avatarOutBg3 = avatarOutBg3;
    this.collectBg1 = collectBg1;
    this.collectBg2 = collectBg2;
    this.collectBg3 = collectBg3;
    this.collectNum1 = collectNum1;
    this.collectNum2 = collectNum2;
    this.collectNum3 = collectNum3;
    this.elementIv1 = elementIv1;
    this.elementIv2 = elementIv2;
    this.elementIv3 = elementIv3;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.rankIv1 = rankIv1;
    this.rankIv2 = rankIv2;
    this.rankIv3 = rankIv3;
    this.rewardGift1 = rewardGift1;
    this.rewardGift2 = rewardGift2;
    this.rewardGift3 = rewardGift3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows ViewBinding's View return type to FrameLayout, so callers can use FrameLayout
    // methods on the root without a cast.
    return root;
  }

  @NonNull
  public static RankTop3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a parent and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankTop3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is always false here. Attaching happens in the next step, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_rank_top3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup and validation are shared with bind, so an inflated layout that lacks any child fails
    // in the same way as a bound one.
    return bind(root);
  }

  @NonNull
  public static RankTop3Binding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, which is the one that failed when control leaves the
    // labeled block early, so the error path can report it.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and falling through to the
    // throw below. The block ends only by returning a complete binding or by breaking out.
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if avatar_1 is found
      // but avatar_2 is not, id still holds avatar_2 at the break, and the message names that id
      // even if later views are also missing.
      id = ViewIds.avatar_1;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id. The declared type is fixed by the assignment, so a view of another class under
      // this id would fail with a ClassCastException rather than reach the null check.
      RoundImageView2 avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = ViewIds.avatar_2;
      RoundImageView2 avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = ViewIds.avatar_3;
      RoundImageView2 avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = ViewIds.avatar_out_bg1;
      FrameLayout avatarOutBg1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarOutBg1 == null) {
        break missingId;
      }

      id = ViewIds.avatar_out_bg2;
      FrameLayout avatarOutBg2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarOutBg2 == null) {
        break missingId;
      }

      id = ViewIds.avatar_out_bg3;
      FrameLayout avatarOutBg3 = ViewBindings.findChildViewById(rootView, id);
      if (avatarOutBg3 == null) {
        break missingId;
      }

      id = ViewIds.collect_bg1;
      FrameLayout collectBg1 = ViewBindings.findChildViewById(rootView, id);
      if (collectBg1 == null) {
        break missingId;
      }

      id = ViewIds.collect_bg2;
      FrameLayout collectBg2 = ViewBindings.findChildViewById(rootView, id);
      if (collectBg2 == null) {
        break missingId;
      }

      id = ViewIds.collect_bg3;
      FrameLayout collectBg3 = ViewBindings.findChildViewById(rootView, id);
      if (collectBg3 == null) {
        break missingId;
      }

      id = ViewIds.collect_num_1;
      RubikTextView collectNum1 = ViewBindings.findChildViewById(rootView, id);
      if (collectNum1 == null) {
        break missingId;
      }

      id = ViewIds.collect_num_2;
      RubikTextView collectNum2 = ViewBindings.findChildViewById(rootView, id);
      if (collectNum2 == null) {
        break missingId;
      }

      id = ViewIds.collect_num_3;
      RubikTextView collectNum3 = ViewBindings.findChildViewById(rootView, id);
      if (collectNum3 == null) {
        break missingId;
      }

      id = ViewIds.element_iv_1;
      ImageView elementIv1 = ViewBindings.findChildViewById(rootView, id);
      if (elementIv1 == null) {
        break missingId;
      }

      id = ViewIds.element_iv_2;
      ImageView elementIv2 = ViewBindings.findChildViewById(rootView, id);
      if (elementIv2 == null) {
        break missingId;
      }

      id = ViewIds.element_iv_3;
      ImageView elementIv3 = ViewBindings.findChildViewById(rootView, id);
      if (elementIv3 == null) {
        break missingId;
      }

      id = ViewIds.name_1;
      RubikTextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = ViewIds.name_2;
      RubikTextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = ViewIds.name_3;
      RubikTextView name3 = ViewBindings.findChildViewById(rootView, id);
      if (name3 == null) {
        break missingId;
      }

      id = ViewIds.rank_1_iv;
      ImageView rankIv1 = ViewBindings.findChildViewById(rootView, id);
      if (rankIv1 == null) {
        break missingId;
      }

      id = ViewIds.rank_2_iv;
      ImageView rankIv2 = ViewBindings.findChildViewById(rootView, id);
      if (rankIv2 == null) {
        break missingId;
      }

      id = ViewIds.rank_3_iv;
      ImageView rankIv3 = ViewBindings.findChildViewById(rootView, id);
      if (rankIv3 == null) {
        break missingId;
      }

      id = ViewIds.reward_gift1;
      ImageView rewardGift1 = ViewBindings.findChildViewById(rootView, id);
      if (rewardGift1 == null) {
        break missingId;
      }

      id = ViewIds.reward_gift2;
      ImageView rewardGift2 = ViewBindings.findChildViewById(rootView, id);
      if (rewardGift2 == null) {
        break missingId;
      }

      id = ViewIds.reward_gift3;
      ImageView rewardGift3 = ViewBindings.findChildViewById(rootView, id);
      if (rewardGift3 == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded, so every constructor argument is non-null. The
      // cast holds the root to being a FrameLayout.
      return new RankTop3Binding((FrameLayout) rootView, avatar1, avatar2, avatar3, avatarOutBg1,
          avatarOutBg2, avatarOutBg3, collectBg1, collectBg2, collectBg3, collectNum1, collectNum2,
          collectNum3, elementIv1, elementIv2, elementIv3, name1, name2, name3, rankIv1, rankIv2,
          rankIv3, rewardGift1, rewardGift2, rewardGift3);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null, so a caller receives either a fully populated binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
