/*
 * Holds typed references to the views of the activity_rank_promote_detail_new_style layout so
 * callers reach them without repeated lookups. An instance comes either from inflate, which
 * inflates the layout and hands the tree to bind, or from bind called directly on a tree inflated
 * elsewhere. bind resolves the required child ids in a fixed order and passes the found views to
 * the constructor, which only stores them; the instance keeps no other state. A layout missing any
 * required id, or whose root is not a FrameLayout, fails at bind time rather than later when a
 * field is read.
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
import com.minovex.game.mobile.widget.CommonRoundBtn;
import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.rank.RankEditView;
import com.minovex.game.mobile.widget.rank.RankEditView2;
import com.minovex.game.mobile.widget.rank.RankingPromoteListView;
import com.minovex.game.mobile.widget.reward.GemShimmerView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Every field is final and set once in the constructor, so the references never change; getRoot
 * returns the same root for the life of the binding.
 */
public final class RankPromoteDetailBinding2 implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the view it receives to FrameLayout, so a layout with
   * another root type throws ClassCastException when the binding is built.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final CommonRoundBtn backBtn;

  @NonNull
  public final ShadowFrameLayout collectBtn;

  @NonNull
  public final TextView debugAdd;

  /**
   * Bound from the debug_add_1 id.
   */
  @NonNull
  public final TextView debugAddOne;

  @NonNull
  public final ShadowFrameLayout editBtn;

  @NonNull
  public final RubikTextView eventNameTv;

  @NonNull
  public final RoundImageView2 imgAvatar;

  @NonNull
  public final ImageView ivLevelLarge;

  @NonNull
  public final ImageView ivLevelLargeShadow;

  @NonNull
  public final LinearLayout levelDecsLayout;

  @NonNull
  public final GemShimmerView levelShimmerLayout;

  @NonNull
  public final LottieAnimationView lottieLoopParticleHeader;

  @NonNull
  public final LottieAnimationView lottieRotationStar;

  @NonNull
  public final FrameLayout mainPart;

  /**
   * Bound from the rank_edit_view id and typed as RankEditView2.
   */
  @NonNull
  public final RankEditView2 rankEditView2;

  /**
   * Bound from the rank_edit_view_old id and typed as RankEditView, so the two edit-view field
   * names do not match their ids one to one; keep this pairing when editing the layout.
   */
  @NonNull
  public final RankEditView rankEditView;

  @NonNull
  public final RubikTextView rankEndTv;

  @NonNull
  public final RankingPromoteListView rankListView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RubikTextView timeTv;

  @NonNull
  public final RubikTextView tvLevelDesc;

  /**
   * Stores the given views as they are, with no null or type checks; the NonNull annotations are
   * not enforced at runtime, so bind is what ensures each argument was actually found.
   */
  public RankPromoteDetailBinding2(@NonNull FrameLayout root, @NonNull CommonRoundBtn backBtn,
      @NonNull ShadowFrameLayout collectBtn, @NonNull TextView debugAdd,
      @NonNull TextView debugAddOne, @NonNull ShadowFrameLayout editBtn,
      @NonNull RubikTextView eventNameTv, @NonNull RoundImageView2 imgAvatar,
      @NonNull ImageView ivLevelLarge, @NonNull ImageView ivLevelLargeShadow,
      @NonNull LinearLayout levelDecsLayout, @NonNull GemShimmerView levelShimmerLayout,
      @NonNull LottieAnimationView lottieLoopParticleHeader,
      @NonNull LottieAnimationView lottieRotationStar, @NonNull FrameLayout mainPart,
      @NonNull RankEditView2 rankEditView2, @NonNull RankEditView rankEditView,
      @NonNull RubikTextView rankEndTv, @NonNull RankingPromoteListView rankListView,
      @NonNull ScrollView scrollView, @NonNull RubikTextView timeTv,
      @NonNull RubikTextView tvLevelDesc) {
    this.root = root;
    this.backBtn = backBtn;
    this.collectBtn = collectBtn;
    this.debugAdd = debugAdd;
    this.debugAddOne = debugAddOne;
    this.editBtn = editBtn;
    this.eventNameTv = eventNameTv;
    this.imgAvatar = imgAvatar;
    this.ivLevelLarge = ivLevelLarge;
    this.ivLevelLargeShadow = ivLevelLargeShadow;
    this.levelDecsLayout = levelDecsLayout;
    this.levelShimmerLayout = levelShimmerLayout;
    this.lottieLoopParticleHeader = lottieLoopParticleHeader;
    this.lottieRotationStar = lottieRotationStar;
    this.mainPart = mainPart;
    this.rankEditView2 = rankEditView2;
    this.rankEditView = rankEditView;
    this.rankEndTv = rankEndTv;
    this.rankListView = rankListView;
    this.scrollView = scrollView;
    this.timeTv = timeTv;
    this.tvLevelDesc = tvLevelDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the XML root are not turned into
   * parent-specific LayoutParams, and the tree is left detached.
   */
  @NonNull
  public static RankPromoteDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankPromoteDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams matching the
    // parent's type while the actual addition stays under the check below.
    View root = inflater.inflate(LayoutIds.activity_rank_promote_detail_new_style, parent, false);
    // When attachToParent is true, parent must be non-null or addView is called on null; the view
    // is attached before bind runs, so a bind failure leaves it already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the children of rootView and their descendants, not
   * rootView itself, so an id placed on the root is not found by these lookups.
   */
  @NonNull
  public static RankPromoteDetailBinding2 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in an exception.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the id that
    // failed. Example: if back_btn is found but collect_btn is not, id stays at
    // ViewIds.collect_btn, control leaves the block, and the exception names that resource.
    missingId: {
      id = ViewIds.back_btn;
      CommonRoundBtn backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = ViewIds.collect_btn;
      ShadowFrameLayout collectBtn = ViewBindings.findChildViewById(rootView, id);
      if (collectBtn == null) {
        break missingId;
      }

      id = ViewIds.debug_add;
      TextView debugAdd = ViewBindings.findChildViewById(rootView, id);
      if (debugAdd == null) {
        break missingId;
      }

      id = ViewIds.debug_add_1;
      TextView debugAddOne = ViewBindings.findChildViewById(rootView, id);
      if (debugAddOne == null) {
        break missingId;
      }

      id = ViewIds.edit_btn;
      ShadowFrameLayout editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = ViewIds.event_name_tv;
      RubikTextView eventNameTv = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTv == null) {
        break missingId;
      }

      id = ViewIds.img_avatar;
      RoundImageView2 imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      // The binding keeps no field for this view, but the lookup still requires it, so a layout
      // without iv_left_decoration makes bind throw.
      id = ViewIds.iv_left_decoration;
      ImageView ivLeftDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftDecoration == null) {
        break missingId;
      }

      id = ViewIds.iv_level_large;
      ImageView ivLevelLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelLarge == null) {
        break missingId;
      }

      id = ViewIds.iv_level_large_shadow;
      ImageView ivLevelLargeShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelLargeShadow == null) {
        break missingId;
      }

      // Presence check only, as with iv_left_decoration: the view is required but not kept.
      id = ViewIds.iv_right_decoration;
      ImageView ivRightDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ivRightDecoration == null) {
        break missingId;
      }

      id = ViewIds.level_decs_layout;
      LinearLayout levelDecsLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelDecsLayout == null) {
        break missingId;
      }

      id = ViewIds.level_shimmer_layout;
      GemShimmerView levelShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelShimmerLayout == null) {
        break missingId;
      }

      id = ViewIds.lottie_loop_particle_header;
      LottieAnimationView lottieLoopParticleHeader = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoopParticleHeader == null) {
        break missingId;
      }

      id = ViewIds.lottie_rotation_star;
      LottieAnimationView lottieRotationStar = ViewBindings.findChildViewById(rootView, id);
      if (lottieRotationStar == null) {
        break missingId;
      }

      id = ViewIds.main_part;
      FrameLayout mainPart = ViewBindings.findChildViewById(rootView, id);
      if (mainPart == null) {
        break missingId;
      }

      // no_net_part must exist as a LinearLayout here even though the binding stores no reference
      // to it.
      id = ViewIds.no_net_part;
      LinearLayout noNetPart = ViewBindings.findChildViewById(rootView, id);
      if (noNetPart == null) {
        break missingId;
      }

      // findChildViewById returns a generic type that is cast on assignment, so a view of another
      // class under rank_edit_view fails with ClassCastException instead of the missing-id
      // message.
      id = ViewIds.rank_edit_view;
      RankEditView2 rankEditView2 = ViewBindings.findChildViewById(rootView, id);
      if (rankEditView2 == null) {
        break missingId;
      }

      id = ViewIds.rank_edit_view_old;
      RankEditView rankEditView = ViewBindings.findChildViewById(rootView, id);
      if (rankEditView == null) {
        break missingId;
      }

      id = ViewIds.rank_end_tv;
      RubikTextView rankEndTv = ViewBindings.findChildViewById(rootView, id);
      if (rankEndTv == null) {
        break missingId;
      }

      id = ViewIds.rank_list_view;
      RankingPromoteListView rankListView = ViewBindings.findChildViewById(rootView, id);
      if (rankListView == null) {
        break missingId;
      }

      // Required but not stored, like the decoration views above.
      id = ViewIds.rank_top_view;
      ImageView rankTopView = ViewBindings.findChildViewById(rootView, id);
      if (rankTopView == null) {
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

      id = ViewIds.tv_level_desc;
      RubikTextView tvLevelDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelDesc == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root cast happens here, after all
      // child checks, so a missing id is reported before a wrong root type.
      return new RankPromoteDetailBinding2((FrameLayout) rootView, backBtn, collectBtn, debugAdd,
          debugAddOne, editBtn, eventNameTv, imgAvatar, ivLevelLarge, ivLevelLargeShadow,
          levelDecsLayout, levelShimmerLayout, lottieLoopParticleHeader, lottieRotationStar,
          mainPart, rankEditView2, rankEditView, rankEndTv, rankListView, scrollView, timeTv,
          tvLevelDesc);
    }
    // getResourceName gives the full package:type/entry name of the failed id, so the thrown
    // message points at the exact layout entry; an id absent from the resources would make this
    // call itself throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
