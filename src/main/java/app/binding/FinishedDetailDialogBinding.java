/*
 * Binds the dialog_my_puzzle_finished_detail layout to a holder with sixteen view fields besides
 * its FrameLayout root. inflate creates the tree and defers to bind, which checks twenty-five ids
 * one after another inside a labeled block. The first null result jumps past the return to the
 * error path, which throws a NullPointerException naming that id. A binding is therefore built
 * only when every id resolves, and its fields are all non-null.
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

import com.minovex.game.mobile.widget.CommonRoundBtn;
import com.minovex.game.mobile.widget.FixedGifProgressBar;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * The constructor only assigns fields, so code that builds the binding directly instead of through
 * bind must pass real views itself.
 */
public final class FinishedDetailDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bgDelete;

  @NonNull
  public final LinearLayout bgPieces;

  @NonNull
  public final LinearLayout bgRestart;

  @NonNull
  public final LinearLayout bgSave;

  @NonNull
  public final LinearLayout bgShare;

  @NonNull
  public final LinearLayout bgTime;

  @NonNull
  public final View bgView;

  @NonNull
  public final FixedGifProgressBar coverProgress;

  @NonNull
  public final ShadowFrameLayout finishedDetailLayout;

  @NonNull
  public final ImageView ivFinishedPuzzle;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llSidingBar;

  @NonNull
  public final RubikTextView piecesTv;

  @NonNull
  public final RubikTextView tvCompleteDate;

  @NonNull
  public final RubikTextView tvCompleteTime;

  @NonNull
  public final RubikTextView tvPuzzleDifficult;

  /**
   * Arguments must follow the field order. Several share the LinearLayout or RubikTextView type,
   * so swapped arguments still compile and silently bind the wrong views.
   */
  public FinishedDetailDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bgDelete,
      @NonNull LinearLayout bgPieces, @NonNull LinearLayout bgRestart, @NonNull LinearLayout bgSave,
      @NonNull LinearLayout bgShare, @NonNull LinearLayout bgTime, @NonNull View bgView,
      @NonNull FixedGifProgressBar coverProgress,
      @NonNull ShadowFrameLayout finishedDetailLayout, @NonNull ImageView ivFinishedPuzzle,
      @NonNull LinearLayout llBg, @NonNull LinearLayout llSidingBar, @NonNull RubikTextView piecesTv,
      @NonNull RubikTextView tvCompleteDate, @NonNull RubikTextView tvCompleteTime,
      @NonNull RubikTextView tvPuzzleDifficult) {
    this.rootView = rootView;
    this.bgDelete = bgDelete;
    this.bgPieces = bgPieces;
    this.bgRestart = bgRestart;
    this.bgSave = bgSave;
    this.bgShare = bgShare;
    this.bgTime = bgTime;
    this.bgView = bgView;
    this.coverProgress = coverProgress;
    this.finishedDetailLayout = finishedDetailLayout;
    this.ivFinishedPuzzle = ivFinishedPuzzle;
    this.llBg = llBg;
    this.llSidingBar = llSidingBar;
    this.piecesTv = piecesTv;
    this.tvCompleteDate = tvCompleteDate;
    this.tvCompleteTime = tvCompleteTime;
    this.tvPuzzleDifficult = tvPuzzleDifficult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishedDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no container layout params; whoever shows the dialog
    // content must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinishedDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. Attachment happens only when asked for, and
    // then it requires a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_my_puzzle_finished_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishedDetailDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.bg_delete;
      // Lookups run in alphabetical order of id name, which decides which id is reported when
      // several are missing: with both bg_save and tv_share absent, the message names bg_save.
      LinearLayout bgDelete = ViewBindings.findChildViewById(rootView, id);
      if (bgDelete == null) {
        break missingId;
      }

      id = ViewIds.bg_pieces;
      LinearLayout bgPieces = ViewBindings.findChildViewById(rootView, id);
      if (bgPieces == null) {
        break missingId;
      }

      id = ViewIds.bg_restart;
      LinearLayout bgRestart = ViewBindings.findChildViewById(rootView, id);
      if (bgRestart == null) {
        break missingId;
      }

      id = ViewIds.bg_save;
      LinearLayout bgSave = ViewBindings.findChildViewById(rootView, id);
      if (bgSave == null) {
        break missingId;
      }

      id = ViewIds.bg_share;
      LinearLayout bgShare = ViewBindings.findChildViewById(rootView, id);
      if (bgShare == null) {
        break missingId;
      }

      id = ViewIds.bg_time;
      LinearLayout bgTime = ViewBindings.findChildViewById(rootView, id);
      if (bgTime == null) {
        break missingId;
      }

      id = ViewIds.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = ViewIds.cover_progress;
      // If a view with this id exists but is not a FixedGifProgressBar, the implicit cast on
      // assignment throws ClassCastException instead of reaching the missing-id path.
      FixedGifProgressBar coverProgress = ViewBindings.findChildViewById(rootView, id);
      if (coverProgress == null) {
        break missingId;
      }

      id = ViewIds.finished_detail_layout;
      ShadowFrameLayout finishedDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishedDetailLayout == null) {
        break missingId;
      }

      // iv_delete and the other CommonRoundBtn ids below are required too; a layout that lacks any
      // of them makes bind throw, naming that id.
      id = ViewIds.iv_delete;
      CommonRoundBtn ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = ViewIds.iv_finished_puzzle;
      ImageView ivFinishedPuzzle = ViewBindings.findChildViewById(rootView, id);
      if (ivFinishedPuzzle == null) {
        break missingId;
      }

      id = ViewIds.iv_restart;
      CommonRoundBtn ivRestart = ViewBindings.findChildViewById(rootView, id);
      if (ivRestart == null) {
        break missingId;
      }

      id = ViewIds.iv_save;
      CommonRoundBtn ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = ViewIds.iv_share;
      CommonRoundBtn ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = ViewIds.iv_sliding_bar;
      ImageView ivSlidingBar = ViewBindings.findChildViewById(rootView, id);
      if (ivSlidingBar == null) {
        break missingId;
      }

      id = ViewIds.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = ViewIds.ll_siding_bar;
      LinearLayout llSidingBar = ViewBindings.findChildViewById(rootView, id);
      if (llSidingBar == null) {
        break missingId;
      }

      id = ViewIds.pieces_tv;
      RubikTextView piecesTv = ViewBindings.findChildViewById(rootView, id);
      if (piecesTv == null) {
        break missingId;
      }

      id = ViewIds.tv_complete_date;
      RubikTextView tvCompleteDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteDate == null) {
        break missingId;
      }

      id = ViewIds.tv_complete_time;
      RubikTextView tvCompleteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteTime == null) {
        break missingId;
      }

      // tv_delete, tv_restart, tv_save and tv_share are checked in the same way, so all four must
      // be present in the layout for bind to succeed.
      id = ViewIds.tv_delete;
      RubikTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = ViewIds.tv_puzzle_difficult;
      RubikTextView tvPuzzleDifficult = ViewBindings.findChildViewById(rootView, id);
      if (tvPuzzleDifficult == null) {
        break missingId;
      }

      id = ViewIds.tv_restart;
      RubikTextView tvRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvRestart == null) {
        break missingId;
      }

      id = ViewIds.tv_save;
      RubikTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = ViewIds.tv_share;
      RubikTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The constructor takes the sixteen exposed views in field order, and the cast requires a
      // FrameLayout root.
      return new FinishedDetailDialogBinding((FrameLayout) rootView, bgDelete, bgPieces, bgRestart,
          bgSave, bgShare, bgTime, bgView, coverProgress, finishedDetailLayout, ivFinishedPuzzle,
          llBg, llSidingBar, piecesTv, tvCompleteDate, tvCompleteTime, tvPuzzleDifficult);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view by its layout id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
