/*
 * Typed view holder for the journey reward dialog layout. inflate builds the view tree and passes
 * it to bind. bind looks up each required child by id and stops with an exception on the first
 * that is missing; otherwise it returns an object holding them. The binding keeps no state beyond
 * these final view references, set once in the constructor.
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

import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class DialogJourneyRewardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnClaim;

  @NonNull
  public final RubikTextView claimTv;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Same object as rootView: bind takes it from the passed root rather than by id.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RoundImageView2 rewardIv;

  /**
   * A child found under the root_view id, distinct from the outer rootView.
   */
  @NonNull
  public final FrameLayout rootView2;

  @NonNull
  public final TextView titleJourney;

  public DialogJourneyRewardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnClaim,
      @NonNull RubikTextView claimTv, @NonNull ImageView closeBtn,
      @NonNull FrameLayout contentFrame, @NonNull RoundImageView2 rewardIv,
      @NonNull FrameLayout rootView2, @NonNull TextView titleJourney) {
    this.rootView = rootView;
    this.btnClaim = btnClaim;
    this.claimTv = claimTv;
    this.closeBtn = closeBtn;
    this.contentFrame = contentFrame;
    this.rewardIv = rewardIv;
    this.rootView2 = rootView2;
    this.titleJourney = titleJourney;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJourneyRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJourneyRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_journey_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJourneyRewardBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Suppose close_btn is absent. id still holds close_btn when the break leaves the block, so
    // the exception names it, and reward_iv, root_view and title_journey are never searched.
    missingId: {
      id = ViewIds.btn_claim;
      LinearLayout btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = ViewIds.claim_tv;
      RubikTextView claimTv = ViewBindings.findChildViewById(rootView, id);
      if (claimTv == null) {
        break missingId;
      }

      id = ViewIds.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The root itself serves as the content frame. This cast, and the one in the return, throw
      // ClassCastException unless the root is a FrameLayout.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = ViewIds.reward_iv;
      RoundImageView2 rewardIv = ViewBindings.findChildViewById(rootView, id);
      if (rewardIv == null) {
        break missingId;
      }

      id = ViewIds.root_view;
      FrameLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = ViewIds.title_journey;
      TextView titleJourney = ViewBindings.findChildViewById(rootView, id);
      if (titleJourney == null) {
        break missingId;
      }

      return new DialogJourneyRewardBinding((FrameLayout) rootView, btnClaim, claimTv, closeBtn,
          contentFrame, rewardIv, rootView2, titleJourney);
    }
    // Resolves the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
