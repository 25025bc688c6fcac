/*
 * Binds the layout_highest_score layout, a RelativeLayout holding a Lottie animation view and a
 * ShiningGradientTextView. inflate builds the tree and passes it to bind, which requires both
 * children. The first missing id aborts with a NullPointerException naming it, so a returned
 * binding has both fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.ShiningGradientTextView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class HighestScoreLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animHighestCore;

  @NonNull
  public final ShiningGradientTextView tvHighestScore;

  public HighestScoreLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animHighestCore,
      @NonNull ShiningGradientTextView tvHighestScore) {
    this.rootView = rootView;
    this.animHighestCore = animHighestCore;
    this.tvHighestScore = tvHighestScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HighestScoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: the root has no parent and no container layout params until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighestScoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; attachToParent true with a null parent throws from
    // addView.
    View root = inflater.inflate(LayoutIds.layout_highest_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighestScoreLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.anim_highest_core;
      // If a view with this id exists but is another class, the assignment from the generic lookup
      // throws ClassCastException rather than taking the missing-id path.
      LottieAnimationView animHighestCore = ViewBindings.findChildViewById(rootView, id);
      if (animHighestCore == null) {
        break missingId;
      }

      id = ViewIds.tv_highest_score;
      ShiningGradientTextView tvHighestScore = ViewBindings.findChildViewById(rootView, id);
      if (tvHighestScore == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new HighestScoreLayoutBinding((RelativeLayout) rootView, animHighestCore, tvHighestScore);
    }
    // If anim_highest_core is present but tv_highest_score is absent, id is tv_highest_score when
    // this runs, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
