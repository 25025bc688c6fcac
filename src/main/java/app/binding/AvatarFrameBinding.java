/*
 * Binds the avatar frame layout into typed fields: an animation view, a rounded avatar image, a
 * frame image and a text view under a ConstraintLayout root. Both inflate overloads end in bind.
 * bind looks up each required child by ID in a fixed order, then either builds the binding or
 * throws an exception that names the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.RoundImageView2;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * 用于头像组件的布局Binding
 */
public final class AvatarFrameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final LottieAnimationView animChampion;
  @NonNull
  public final RoundImageView2 avatar;
  @NonNull
  public final ImageView frame;
  @NonNull
  public final TextView tvRankChampionTimes;

  public AvatarFrameBinding(@NonNull ConstraintLayout root,
      @NonNull LottieAnimationView animChampion, @NonNull RoundImageView2 avatar,
      @NonNull ImageView frame, @NonNull TextView tvRankChampionTimes) {
    this.root = root;
    this.animChampion = animChampion;
    this.avatar = avatar;
    this.frame = frame;
    this.tvRankChampionTimes = tvRankChampionTimes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AvatarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater size layout params from the parent.
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(LayoutIds.view_avatar_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.anim_champion;
      LottieAnimationView animChampion = ViewBindings.findChildViewById(rootView, id);
      if (animChampion == null) {
        break missingId;
      }

      id = ViewIds.iv_avatar;
      RoundImageView2 avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.iv_frame;
      ImageView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.tv_rank_champion_times;
      TextView tvRankChampionTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvRankChampionTimes == null) {
        break missingId;
      }

      // The root of the layout must be a ConstraintLayout. Any other root type fails here with a
      // ClassCastException instead of the missing-ID message.
      return new AvatarFrameBinding((ConstraintLayout) rootView, animChampion, avatar, frame,
          tvRankChampionTimes);
    }
    // id still holds the lookup that failed. If both iv_frame and tv_rank_champion_times are
    // absent, only iv_frame is reported, since it is tried first. getResourceName turns the int
    // into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
