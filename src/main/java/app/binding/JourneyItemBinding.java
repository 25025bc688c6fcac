/*
 * Binds the view_journey_item layout to typed fields with Android view binding. The inflate
 * overloads create the layout and hand its root to bind. bind looks up nine child views by id in a
 * fixed order and passes them, with the root cast to FrameLayout, to the constructor. If any
 * lookup returns null, bind throws a NullPointerException naming that view's resource, so a
 * returned binding holds a found view in every field.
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

public final class JourneyItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView finishIv;

  @NonNull
  public final RubikTextView levelTv;

  @NonNull
  public final RubikTextView levelTvLocked;

  @NonNull
  public final View lockedDynamic;

  @NonNull
  public final FrameLayout lockedPart;

  @NonNull
  public final ImageView specialReward;

  @NonNull
  public final ImageView specialRewardLocked;

  @NonNull
  public final View unlockedDynamic;

  @NonNull
  public final FrameLayout unlockedPart;

  public JourneyItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView finishIv,
      @NonNull RubikTextView levelTv, @NonNull RubikTextView levelTvLocked,
      @NonNull View lockedDynamic, @NonNull FrameLayout lockedPart,
      @NonNull ImageView specialReward, @NonNull ImageView specialRewardLocked,
      @NonNull View unlockedDynamic, @NonNull FrameLayout unlockedPart) {
    this.rootView = rootView;
    this.finishIv = finishIv;
    this.levelTv = levelTv;
    this.levelTvLocked = levelTvLocked;
    this.lockedDynamic = lockedDynamic;
    this.lockedPart = lockedPart;
    this.specialReward = specialReward;
    this.specialRewardLocked = specialRewardLocked;
    this.unlockedDynamic = unlockedDynamic;
    this.unlockedPart = unlockedPart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JourneyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JourneyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and it makes
    // inflate return the new root rather than the parent. Attaching is then done by hand with
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_journey_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static JourneyItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.finish_iv;
      // findChildViewById searches below rootView. For example, if finish_iv is present but
      // level_tv is not, id holds level_tv at the break and the message names that resource.
      ImageView finishIv = ViewBindings.findChildViewById(rootView, id);
      if (finishIv == null) {
        break missingId;
      }

      id = ViewIds.level_tv;
      RubikTextView levelTd = ViewBindings.findChildViewById(rootView, id);
      if (levelTd == null) {
        break missingId;
      }

      id = ViewIds.level_tv_locked;
      RubikTextView levelTvLocked = ViewBindings.findChildViewById(rootView, id);
      if (levelTvLocked == null) {
        break missingId;
      }

      id = ViewIds.locked_dynamic;
      View lockedDynamic = ViewBindings.findChildViewById(rootView, id);
      if (lockedDynamic == null) {
        break missingId;
      }

      id = ViewIds.locked_part;
      FrameLayout lockedPart = ViewBindings.findChildViewById(rootView, id);
      if (lockedPart == null) {
        break missingId;
      }

      id = ViewIds.special_reward;
      ImageView specialReward = ViewBindings.findChildViewById(rootView, id);
      if (specialReward == null) {
        break missingId;
      }

      id = ViewIds.special_reward_locked;
      ImageView specialRewardLocked = ViewBindings.findChildViewById(rootView, id);
      if (specialRewardLocked == null) {
        break missingId;
      }

      id = ViewIds.unlocked_dynamic;
      View unlockedDynamic = ViewBindings.findChildViewById(rootView, id);
      if (unlockedDynamic == null) {
        break missingId;
      }

      id = ViewIds.unlocked_part;
      FrameLayout unlockedPart = ViewBindings.findChildViewById(rootView, id);
      if (unlockedPart == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout. Any other root type fails here
      // with ClassCastException instead of the missing-view message.
      return new JourneyItemBinding((FrameLayout) rootView, finishIv, levelTd, levelTvLocked,
          lockedDynamic, lockedPart, specialReward, specialRewardLocked, unlockedDynamic,
          unlockedPart);
    }
    // This line is reached only through a break, so id is the first id whose lookup came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
