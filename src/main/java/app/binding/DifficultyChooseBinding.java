/*
 * Binds the views of the LayoutIds.activity_difficulty_choose layout to typed final fields, one of
 * which is a nested LayoutGuideShareBinding built from the layout_share subtree. Both inflate
 * methods end in bind, and a caller holding an inflated view can call bind directly. bind requires
 * forty-five ids to be present under the root, checked in a fixed order with a throw on the first
 * absent one, but turns only thirty-four of them into fields alongside the root. The fields are
 * final, so an instance stays tied to the view tree it was bound from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minovex.game.mobile.func.difficultyChoose.PlayShimmerView;
import com.minovex.game.mobile.widget.FixedGifProgressBar;
import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.SquareFrameLayout;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Instances come from bind or a direct constructor call; with no setters, pointing at a different
 * view tree needs a new instance.
 */
public final class DifficultyChooseBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts the view it was given to FrameLayout only
   * after all forty-five ids were found.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView collectFlag;

  @NonNull
  public final FixedGifProgressBar coverProgress;

  @NonNull
  public final Button debugCirclePlay;

  @NonNull
  public final RecyclerView difChooseRv;

  @NonNull
  public final ConstraintLayout diffBottomPart;

  /**
   * Kept as a field here, while CollectionFromShareDialogBinding only checks that an id of the
   * same name exists in its own layout.
   */
  @NonNull
  public final ShadowFrameLayout diffCardview;

  @NonNull
  public final SquareFrameLayout diffPic;

  @NonNull
  public final ConstraintLayout diffRewardPart;

  @NonNull
  public final ConstraintLayout diffRewardPartTest;

  @NonNull
  public final RubikTextView diffTipTv;

  @NonNull
  public final RubikTextView diffTipTv2;

  @NonNull
  public final RubikTextView diffTitle;

  @NonNull
  public final ImageView divideImg;

  @NonNull
  public final TextView editPuzzle;

  @NonNull
  public final RubikTextView gemCountTv;

  @NonNull
  public final RubikTextView gemCountTvTest;

  @NonNull
  public final ImageView guideArrow;

  @NonNull
  public final ShadowFrameLayout guideCard;

  @NonNull
  public final RubikTextView guideTv;

  @NonNull
  public final ImageView ivDaily;

  /**
   * A nested binding, not a View: bind passes the view found at layout_share to
   * LayoutGuideShareBinding.bind and stores the result, so that subtree's children are reached
   * through this object.
   */
  @NonNull
  public final LayoutGuideShareBinding layoutShare;

  @NonNull
  public final View operationCover;

  @NonNull
  public final PlayShimmerView playBtn;

  @NonNull
  public final RoundImageView2 previewImg;

  @NonNull
  public final RubikTextView progressTxt;

  @NonNull
  public final RubikTextView rewardTv;

  @NonNull
  public final RubikTextView rewardTvTest;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final LinearLayout sloganPart;

  @NonNull
  public final ProgressBar sloganProgressBar;

  @NonNull
  public final RubikTextView sloganTv;

  @NonNull
  public final FrameLayout statesCover;

  @NonNull
  public final FrameLayout toPuzzleFl;

  /**
   * Stores each argument as given with no checks. Many parameters share a type (ten
   * RubikTextViews, six ImageViews, three ConstraintLayouts, three FrameLayouts counting
   * rootView), so a swapped pair compiles silently; callers other than bind must follow the field
   * order exactly.
   */
  public DifficultyChooseBinding(@NonNull FrameLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView collectFlag, @NonNull FixedGifProgressBar coverProgress,
      @NonNull Button debugCirclePlay, @NonNull RecyclerView difChooseRv,
      @NonNull ConstraintLayout diffBottomPart, @NonNull ShadowFrameLayout diffCardview,
      @NonNull SquareFrameLayout diffPic, @NonNull ConstraintLayout diffRewardPart,
      @NonNull ConstraintLayout diffRewardPartTest, @NonNull RubikTextView diffTipTv,
      @NonNull RubikTextView diffTipTv2, @NonNull RubikTextView diffTitle,
      @NonNull ImageView divideImg, @NonNull TextView editPuzzle, @NonNull RubikTextView gemCountTv,
      @NonNull RubikTextView gemCountTvTest, @NonNull ImageView guideArrow,
      @NonNull ShadowFrameLayout guideCard, @NonNull RubikTextView guideTv,
      @NonNull ImageView ivDaily, @NonNull LayoutGuideShareBinding layoutShare,
      @NonNull View operationCover, @NonNull PlayShimmerView playBtn,
      @NonNull RoundImageView2 previewImg, @NonNull RubikTextView progressTxt,
      @NonNull RubikTextView rewardTv, @NonNull RubikTextView rewardTvTest,
      @NonNull ImageView shareBtn, @NonNull LinearLayout sloganPart,
      @NonNull ProgressBar sloganProgressBar, @NonNull RubikTextView sloganTv,
      @NonNull FrameLayout statesCover, @NonNull FrameLayout toPuzzleFl) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.collectFlag = collectFlag;
    this.coverProgress = coverProgress;
    this.debugCirclePlay = debugCirclePlay;
    this.difChooseRv = difChooseRv;
    this.diffBottomPart = diffBottomPart;
    this.diffCardview = diffCardview;
    this.diffPic = diffPic;
    this.diffRewardPart = diffRewardPart;
    this.diffRewardPartTest = diffRewardPartTest;
    this.diffTipTv = diffTipTv;
    this.diffTipTv2 = diffTipTv2;
    this.diffTitle = diffTitle;
    this.divideImg = divideImg;
    this.editPuzzle = editPuzzle;
    this.gemCountTv = gemCountTv;
    this.gemCountTvTest = gemCountTvTest;
    this.guideArrow = guideArrow;
    this.guideCard = guideCard;
    this.guideTv = guideTv;
    this.ivDaily = ivDaily;
    this.layoutShare = layoutShare;
    this.operationCover = operationCover;
    this.playBtn = playBtn;
    this.previewImg = previewImg;
    this.progressTxt = progressTxt;
    this.rewardTv = rewardTv;
    this.rewardTvTest = rewardTvTest;
    this.shareBtn = shareBtn;
    this.sloganPart = sloganPart;
    this.sloganProgressBar = sloganProgressBar;
    this.sloganTv = sloganTv;
    this.statesCover = statesCover;
    this.toPuzzleFl = toPuzzleFl;
  }

  /**
   * Returns the root passed to bind, never one of the child fields.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so layout parameters on the layout's root element are not applied and
   * the caller must attach the returned root itself.
   */
  @NonNull
  public static DifficultyChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only to build layout parameters; attaching is done here with
   * addView when attachToParent is true, which throws NullPointerException if parent is null. The
   * result always goes through bind, so a layout missing any required id fails here.
   */
  @NonNull
  public static DifficultyChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_difficulty_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DifficultyChooseBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below, leaving id at the
    // id tried last, which is the missing one. Each lookup's declared type is enforced by the cast
    // the compiler inserts at the assignment, so a view of the wrong class under a correct id
    // throws ClassCastException instead of the missing-view message.
    missingId: {
      // Lookups run in the order written, not in field order, and the first absent id ends the
      // block. Example: a layout lacking both back_btn and tv_locked reports only back_btn,
      // because the break at back_btn skips every later check.
      id = ViewIds.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // First of eleven lookups whose result is never stored: btn_record, btn_recovery, choose_bg,
      // debug_sort_play, gem_content, gem_content_test, ll_debug, lock_btn, lv_debug, piece_tv and
      // tv_locked only have to exist, so removing any of them from the layout makes bind throw
      // even though no field exposes it.
      id = ViewIds.btn_record;
      Button btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = ViewIds.btn_recovery;
      Button btnRecovery = ViewBindings.findChildViewById(rootView, id);
      if (btnRecovery == null) {
        break missingId;
      }

      id = ViewIds.choose_bg;
      ImageView chooseBg = ViewBindings.findChildViewById(rootView, id);
      if (chooseBg == null) {
        break missingId;
      }

      id = ViewIds.collectFlag;
      ImageView collectFlag = ViewBindings.findChildViewById(rootView, id);
      if (collectFlag == null) {
        break missingId;
      }

      id = ViewIds.cover_progress;
      FixedGifProgressBar coverProgress = ViewBindings.findChildViewById(rootView, id);
      if (coverProgress == null) {
        break missingId;
      }

      // Of the two debug buttons looked up, only this one is kept as a field; debug_sort_play just
      // below is checked and then dropped.
      id = ViewIds.debug_circle_play;
      Button debugCirclePlay = ViewBindings.findChildViewById(rootView, id);
      if (debugCirclePlay == null) {
        break missingId;
      }

      id = ViewIds.debug_sort_play;
      Button debugSortPlay = ViewBindings.findChildViewById(rootView, id);
      if (debugSortPlay == null) {
        break missingId;
      }

      id = ViewIds.dif_choose_rv;
      RecyclerView difChooseRv = ViewBindings.findChildViewById(rootView, id);
      if (difChooseRv == null) {
        break missingId;
      }

      id = ViewIds.diff_bottom_part;
      ConstraintLayout diffBottomPart = ViewBindings.findChildViewById(rootView, id);
      if (diffBottomPart == null) {
        break missingId;
      }

      id = ViewIds.diff_cardview;
      ShadowFrameLayout diffCardview = ViewBindings.findChildViewById(rootView, id);
      if (diffCardview == null) {
        break missingId;
      }

      id = ViewIds.diff_pic;
      SquareFrameLayout diffPic = ViewBindings.findChildViewById(rootView, id);
      if (diffPic == null) {
        break missingId;
      }

      id = ViewIds.diff_reward_part;
      ConstraintLayout diffRewardPart = ViewBindings.findChildViewById(rootView, id);
      if (diffRewardPart == null) {
        break missingId;
      }

      id = ViewIds.diff_reward_part_test;
      ConstraintLayout diffRewardPartTest = ViewBindings.findChildViewById(rootView, id);
      if (diffRewardPartTest == null) {
        break missingId;
      }

      id = ViewIds.diff_tip_tv;
      RubikTextView diffTipTv = ViewBindings.findChildViewById(rootView, id);
      if (diffTipTv == null) {
        break missingId;
      }

      id = ViewIds.diff_tip_tv2;
      RubikTextView diffTipTv2 = ViewBindings.findChildViewById(rootView, id);
      if (diffTipTv2 == null) {
        break missingId;
      }

      id = ViewIds.diff_title;
      RubikTextView diffTitle = ViewBindings.findChildViewById(rootView, id);
      if (diffTitle == null) {
        break missingId;
      }

      id = ViewIds.divide_img;
      ImageView divideImg = ViewBindings.findChildViewById(rootView, id);
      if (divideImg == null) {
        break missingId;
      }

      id = ViewIds.edit_puzzle;
      TextView editPuzzle = ViewBindings.findChildViewById(rootView, id);
      if (editPuzzle == null) {
        break missingId;
      }

      id = ViewIds.gem_content;
      LinearLayout gemContent = ViewBindings.findChildViewById(rootView, id);
      if (gemContent == null) {
        break missingId;
      }

      id = ViewIds.gem_content_test;
      LinearLayout gemContentTest = ViewBindings.findChildViewById(rootView, id);
      if (gemContentTest == null) {
        break missingId;
      }

      id = ViewIds.gem_count_tv;
      RubikTextView gemCountTv = ViewBindings.findChildViewById(rootView, id);
      if (gemCountTv == null) {
        break missingId;
      }

      id = ViewIds.gem_count_tv_test;
      RubikTextView gemCountTvTest = ViewBindings.findChildViewById(rootView, id);
      if (gemCountTvTest == null) {
        break missingId;
      }

      id = ViewIds.guide_arrow;
      ImageView guideArrow = ViewBindings.findChildViewById(rootView, id);
      if (guideArrow == null) {
        break missingId;
      }

      id = ViewIds.guide_card;
      ShadowFrameLayout guideCard = ViewBindings.findChildViewById(rootView, id);
      if (guideCard == null) {
        break missingId;
      }

      id = ViewIds.guideTv;
      RubikTextView guideTv = ViewBindings.findChildViewById(rootView, id);
      if (guideTv == null) {
        break missingId;
      }

      id = ViewIds.iv_daily;
      ImageView ivDaily = ViewBindings.findChildViewById(rootView, id);
      if (ivDaily == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here; its typing is left to
      // the nested binding built next.
      id = ViewIds.layout_share;
      View layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }
      // The nested binding is created before the lookups from ll_debug onward; id still names
      // layout_share during the call, and anything the call throws propagates as is, without the
      // message below.
      LayoutGuideShareBinding binding_layoutShare = LayoutGuideShareBinding.bind(layoutShare);

      id = ViewIds.ll_debug;
      LinearLayout llDebug = ViewBindings.findChildViewById(rootView, id);
      if (llDebug == null) {
        break missingId;
      }

      id = ViewIds.lock_btn;
      ConstraintLayout lockBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockBtn == null) {
        break missingId;
      }

      id = ViewIds.lv_debug;
      LinearLayout lvDebug = ViewBindings.findChildViewById(rootView, id);
      if (lvDebug == null) {
        break missingId;
      }

      id = ViewIds.operation_cover;
      View operationCover = ViewBindings.findChildViewById(rootView, id);
      if (operationCover == null) {
        break missingId;
      }

      id = ViewIds.piece_tv;
      RubikTextView pieceTv = ViewBindings.findChildViewById(rootView, id);
      if (pieceTv == null) {
        break missingId;
      }

      id = ViewIds.play_btn;
      PlayShimmerView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = ViewIds.preview_img;
      RoundImageView2 previewImg = ViewBindings.findChildViewById(rootView, id);
      if (previewImg == null) {
        break missingId;
      }

      id = ViewIds.progress_txt;
      RubikTextView progressTxt = ViewBindings.findChildViewById(rootView, id);
      if (progressTxt == null) {
        break missingId;
      }

      id = ViewIds.reward_tv;
      RubikTextView rewardTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardTv == null) {
        break missingId;
      }

      id = ViewIds.reward_tv_test;
      RubikTextView rewardTvTest = ViewBindings.findChildViewById(rootView, id);
      if (rewardTvTest == null) {
        break missingId;
      }

      id = ViewIds.share_btn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = ViewIds.slogan_part;
      LinearLayout sloganPart = ViewBindings.findChildViewById(rootView, id);
      if (sloganPart == null) {
        break missingId;
      }

      id = ViewIds.slogan_progress_bar;
      ProgressBar sloganProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (sloganProgressBar == null) {
        break missingId;
      }

      id = ViewIds.slogan_tv;
      RubikTextView sloganTv = ViewBindings.findChildViewById(rootView, id);
      if (sloganTv == null) {
        break missingId;
      }

      id = ViewIds.states_cover;
      FrameLayout statesCover = ViewBindings.findChildViewById(rootView, id);
      if (statesCover == null) {
        break missingId;
      }

      id = ViewIds.to_puzzle_fl;
      FrameLayout toPuzzleFl = ViewBindings.findChildViewById(rootView, id);
      if (toPuzzleFl == null) {
        break missingId;
      }

      // Last required id; reaching the constructor below means all forty-five lookups succeeded.
      id = ViewIds.tv_locked;
      RubikTextView tvLocked = ViewBindings.findChildViewById(rootView, id);
      if (tvLocked == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, so a root of another type fails with
      // ClassCastException after every child was found; binding_layoutShare, not the raw
      // layout_share view, is passed for layoutShare.
      return new DifficultyChooseBinding((FrameLayout) rootView, backBtn, collectFlag, coverProgress,
          debugCirclePlay, difChooseRv, diffBottomPart, diffCardview, diffPic, diffRewardPart,
          diffRewardPartTest, diffTipTv, diffTipTv2, diffTitle, divideImg, editPuzzle, gemCountTv,
          gemCountTvTest, guideArrow, guideCard, guideTv, ivDaily, binding_layoutShare,
          operationCover, playBtn, previewImg, progressTxt, rewardTv, rewardTvTest, shareBtn,
          sloganPart, sloganProgressBar, sloganTv, statesCover, toPuzzleFl);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message, thrown as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
