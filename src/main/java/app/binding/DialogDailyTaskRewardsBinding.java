/*
 * Binds the views of the dialog_daily_task_rewards layout to typed final fields for the daily task
 * reward dialog. These are the cover, the done bubble, the task frame, the gift images and
 * animation, the task container and the remaining-time text. inflate builds the tree from that
 * layout and passes its root to bind. bind checks each required id in order and constructs the
 * binding only after all of them are found. A missing id ends the checks with a
 * NullPointerException that names it.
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

import app.res.LayoutIds;
import app.res.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

public final class DialogDailyTaskRewardsBinding implements ViewBinding {
  /**
   * Layout root, cast from the inflated view in bind; getRoot returns this object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View dialogCover;

  @NonNull
  public final FrameLayout doneBubble;

  @NonNull
  public final ShadowFrameLayout flTask;

  @NonNull
  public final ImageView ivGifts;

  @NonNull
  public final ImageView ivGiftsShadow;

  @NonNull
  public final LinearLayout llTaskContainer;

  @NonNull
  public final LottieAnimationView lottieGifts;

  @NonNull
  public final RubikTextView tvRemainTime;

  public DialogDailyTaskRewardsBinding(@NonNull ConstraintLayout root, @NonNull View dialogCover,
      @NonNull FrameLayout doneBubble, @NonNull ShadowFrameLayout flTask,
      @NonNull ImageView ivGifts, @NonNull ImageView ivGiftsShadow,
      @NonNull LinearLayout llTaskContainer, @NonNull LottieAnimationView lottieGifts,
      @NonNull RubikTextView tvRemainTime) {
    this.root = root;
    this.dialogCover = dialogCover;
    this.doneBubble = doneBubble;
    this.flTask = flTask;
    this.ivGifts = ivGifts;
    this.ivGiftsShadow = ivGiftsShadow;
    this.llTaskContainer = llTaskContainer;
    this.lottieGifts = lottieGifts;
    this.tvRemainTime = tvRemainTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDailyTaskRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailyTaskRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent only supplies layout params. addView attaches
    // afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_daily_task_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailyTaskRewardsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a null result breaks out of this block, id
    // names the view that was missing.
    missingId: {
      id = ViewIds.daily_task_reward_header;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.dialog_cover;
      // Held as a plain View, so any view type carrying this id satisfies the check.
      View dialogCover = ViewBindings.findChildViewById(rootView, id);
      if (dialogCover == null) {
        break missingId;
      }

      id = ViewIds.done_bubble;
      FrameLayout doneBubble = ViewBindings.findChildViewById(rootView, id);
      if (doneBubble == null) {
        break missingId;
      }

      id = ViewIds.fl_task;
      // Held as a ShadowFrameLayout; a view of another type under fl_task makes bind fail with
      // ClassCastException instead of the missing-id error.
      ShadowFrameLayout flTask = ViewBindings.findChildViewById(rootView, id);
      if (flTask == null) {
        break missingId;
      }

      id = ViewIds.iv_gifts;
      ImageView ivGifts = ViewBindings.findChildViewById(rootView, id);
      if (ivGifts == null) {
        break missingId;
      }

      id = ViewIds.iv_gifts_shadow;
      ImageView ivGiftsShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftsShadow == null) {
        break missingId;
      }

      id = ViewIds.iv_toast;
      RubikTextView ivToast = ViewBindings.findChildViewById(rootView, id);
      if (ivToast == null) {
        break missingId;
      }

      id = ViewIds.ll_task_container;
      LinearLayout llTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTaskContainer == null) {
        break missingId;
      }

      id = ViewIds.lottie_gifts;
      LottieAnimationView lottieGifts = ViewBindings.findChildViewById(rootView, id);
      if (lottieGifts == null) {
        break missingId;
      }

      id = ViewIds.tv_remain_time;
      RubikTextView tvRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      // All lookups succeeded. The root must be a ConstraintLayout for this cast to pass.
      return new DialogDailyTaskRewardsBinding((ConstraintLayout) rootView, dialogCover, doneBubble,
          flTask, ivGifts, ivGiftsShadow, llTaskContainer, lottieGifts, tvRemainTime);
    }
    // getResourceName turns the numeric id back into its package:type/entry name. For example, an
    // absent done_bubble yields a message ending in id/done_bubble.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
