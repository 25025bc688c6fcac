/*
 * Holds the two child views of a play-button layout, a Lottie animation view and a text view,
 * under a ConstraintLayout root. Both inflate methods end in bind, which looks up each child by id
 * and, if either one is absent, throws with that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class PlayShimmerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView playBtnLottie;

  @NonNull
  public final RubikTextView tvPositive;

  public PlayShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView playBtnLottie, @NonNull RubikTextView tvPositive) {
    this.rootView = rootView;
    this.playBtnLottie = playBtnLottie;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches by hand, so bind always receives the layout's own root.
    View root = inflater.inflate(LayoutIds.view_play_shimmer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayShimmerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block replaces nested ifs: break jumps past the return to the throw, with id
    // still holding the lookup that failed. For example, if tv_positive is missing, id equals
    // ViewIds.tv_positive when the break runs.
    missingId: {
      id = ViewIds.play_btn_lottie;
      LottieAnimationView playBtnLottie = ViewBindings.findChildViewById(rootView, id);
      if (playBtnLottie == null) {
        break missingId;
      }

      id = ViewIds.tv_positive;
      RubikTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new PlayShimmerBinding((ConstraintLayout) rootView, playBtnLottie, tvPositive);
    }
    // getResourceName turns the failed id into a readable name for the message and throws if the
    // id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
