/*
 * Binds the score-complete "newui" layout, which is inflated directly into a required parent that
 * then serves as rootView; the flow is attach first, then bind. Compared with
 * ViewScoreCompleteBinding, the background is an animation view, and the layout adds a particle
 * animation, a best-score icon and a top score text. Scores are shown in gradient text views. bind
 * walks nine IDs in a fixed order and throws a NullPointerException naming the first absent one,
 * so the constructor only ever receives non-null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.AdvancedGradientTextView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class ViewScoreCompleteNewuiBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RubikTextView bestScoreTv;

  @NonNull
  public final FrameLayout bottomPart;

  @NonNull
  public final LottieAnimationView imgBg;

  @NonNull
  public final LottieAnimationView particalLottie;

  @NonNull
  public final ImageView scoreIv;

  @NonNull
  public final ImageView scoreIvBest;

  @NonNull
  public final AdvancedGradientTextView scoreTv;

  @NonNull
  public final FrameLayout topPart;

  @NonNull
  public final AdvancedGradientTextView topScoreTv;

  public ViewScoreCompleteNewuiBinding(@NonNull View rootView,
      @NonNull RubikTextView bestScoreTv, @NonNull FrameLayout bottomPart,
      @NonNull LottieAnimationView imgBg, @NonNull LottieAnimationView particalLottie,
      @NonNull ImageView scoreIv, @NonNull ImageView scoreIvBest,
      @NonNull AdvancedGradientTextView scoreTv, @NonNull FrameLayout topPart,
      @NonNull AdvancedGradientTextView topScoreTv) {
    this.rootView = rootView;
    this.bestScoreTv = bestScoreTv;
    this.bottomPart = bottomPart;
    this.imgBg = imgBg;
    this.particalLottie = particalLottie;
    this.scoreIv = scoreIv;
    this.scoreIvBest = scoreIvBest;
    this.scoreTv = scoreTv;
    this.topPart = topPart;
    this.topScoreTv = topScoreTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScoreCompleteNewuiBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID is reported. For example, a tree missing both score_iv and
    // top_score_tv reports score_iv, since it is checked earlier.
    missingId: {
      id = ViewIds.best_score_tv;
      RubikTextView bestScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (bestScoreTv == null) {
        break missingId;
      }

      id = ViewIds.bottom_part;
      FrameLayout bottomPart = ViewBindings.findChildViewById(rootView, id);
      if (bottomPart == null) {
        break missingId;
      }

      id = ViewIds.img_bg;
      // img_bg is also used by the other score binding as an ImageView. Here the generic result is
      // cast to LottieAnimationView on assignment, so a tree holding a plain image under this ID
      // throws ClassCastException at this line.
      LottieAnimationView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = ViewIds.partical_lottie;
      LottieAnimationView particalLottie = ViewBindings.findChildViewById(rootView, id);
      if (particalLottie == null) {
        break missingId;
      }

      id = ViewIds.score_iv;
      ImageView scoreIv = ViewBindings.findChildViewById(rootView, id);
      if (scoreIv == null) {
        break missingId;
      }

      id = ViewIds.score_iv_best;
      ImageView scoreIvBest = ViewBindings.findChildViewById(rootView, id);
      if (scoreIvBest == null) {
        break missingId;
      }

      id = ViewIds.score_tv;
      AdvancedGradientTextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = ViewIds.top_part;
      FrameLayout topPart = ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      id = ViewIds.top_score_tv;
      AdvancedGradientTextView topScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (topScoreTv == null) {
        break missingId;
      }

      // The root is passed uncast, so any View with these nine descendants can be bound.
      return new ViewScoreCompleteNewuiBinding(rootView, bestScoreTv, bottomPart, imgBg,
          particalLottie, scoreIv, scoreIvBest, scoreTv, topPart, topScoreTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewScoreCompleteNewuiBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This runtime guard backs the annotation: a null parent throws NullPointerException with the
    // message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching on inflate places the layout's views under parent, which is why bind is called on
    // parent and not on a separately inflated root.
    inflater.inflate(LayoutIds.view_score_complete_newui, parent);
    return bind(parent);
  }
}
