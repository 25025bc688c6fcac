/*
 * Binds the score-complete layout, whose views are inflated straight into a parent the caller
 * supplies, so that parent itself becomes rootView and getRoot returns a plain View. The only
 * inflate path therefore requires a parent, attaches at once and then runs bind on that parent.
 * bind resolves ten child IDs in a fixed order: score texts, a new-best label, decorative lines, a
 * background image and top and bottom frames. It throws a NullPointerException naming the first ID
 * not found, so all fields are non-null once construction succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.GradientStrokeShadowTextView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class ViewScoreCompleteBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout subclass because it is whatever parent was passed to
   * inflate or view was passed to bind.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RubikTextView bestScoreTv;

  @NonNull
  public final ImageView bottomLine;

  @NonNull
  public final FrameLayout bottomPart;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final GradientStrokeShadowTextView newBestTv;

  @NonNull
  public final ImageView scoreIv;

  @NonNull
  public final RubikTextView scoreStrTv;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final ImageView topLine;

  @NonNull
  public final FrameLayout topPart;

  public ViewScoreCompleteBinding(@NonNull View rootView, @NonNull RubikTextView bestScoreTv,
      @NonNull ImageView bottomLine, @NonNull FrameLayout bottomPart, @NonNull ImageView imgBg,
      @NonNull GradientStrokeShadowTextView newBestTv, @NonNull ImageView scoreIv,
      @NonNull RubikTextView scoreStrTv, @NonNull TextView scoreTv, @NonNull ImageView topLine,
      @NonNull FrameLayout topPart) {
    this.rootView = rootView;
    this.bestScoreTv = bestScoreTv;
    this.bottomLine = bottomLine;
    this.bottomPart = bottomPart;
    this.imgBg = imgBg;
    this.newBestTv = newBestTv;
    this.scoreIv = scoreIv;
    this.scoreStrTv = scoreStrTv;
    this.scoreTv = scoreTv;
    this.topLine = topLine;
    this.topPart = topPart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScoreCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id first, so a break exits with the failing ID. For example, a tree
    // with every view except top_part reports top_part, the last one checked.
    missingId: {
      id = ViewIds.best_score_tv;
      RubikTextView bestScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (bestScoreTv == null) {
        break missingId;
      }

      id = ViewIds.bottom_line;
      ImageView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = ViewIds.bottom_part;
      FrameLayout bottomPart = ViewBindings.findChildViewById(rootView, id);
      if (bottomPart == null) {
        break missingId;
      }

      id = ViewIds.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = ViewIds.new_best_tv;
      GradientStrokeShadowTextView newBestTv = ViewBindings.findChildViewById(rootView, id);
      if (newBestTv == null) {
        break missingId;
      }

      id = ViewIds.score_iv;
      ImageView scoreIv = ViewBindings.findChildViewById(rootView, id);
      if (scoreIv == null) {
        break missingId;
      }

      id = ViewIds.score_str_tv;
      RubikTextView scoreStrTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreStrTv == null) {
        break missingId;
      }

      id = ViewIds.score_tv;
      // Declared as a plain TextView, so any TextView subclass in the layout satisfies this
      // lookup.
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = ViewIds.top_line;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = ViewIds.top_part;
      FrameLayout topPart = ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      // No cast is applied to the root, so bind accepts a View of any type as long as the ten
      // children exist.
      return new ViewScoreCompleteBinding(rootView, bestScoreTv, bottomLine, bottomPart, imgBg,
          newBestTv, scoreIv, scoreStrTv, scoreTv, topLine, topPart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewScoreCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit guard backs the annotation, so a null parent fails here with the message
    // "parent" instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent. Its return value, which is parent
    // itself, is dropped because bind runs on parent directly.
    inflater.inflate(LayoutIds.view_score_complete, parent);
    return bind(parent);
  }
}
