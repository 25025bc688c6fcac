/*
 * Binds the layout_complete layout's views into final fields. inflate builds the layout detached,
 * adds it to the parent by hand when asked, and hands the root to bind. bind looks up each
 * required child by id and throws a NullPointerException naming the first one missing, so a
 * binding is built only when all are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

/**
 * View binding for the layout_complete layout.
 */
public final class CompleteLayoutBinding implements ViewBinding {
  /**
   * Same object as flCompleteRoot, because bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RubikTextView btnMorePuzzles;

  @NonNull
  public final FrameLayout flCompleteRoot;

  @NonNull
  public final FrameLayout flCompleteBottom;

  @NonNull
  public final FrameLayout flCompleteCover;

  @NonNull
  public final LinearLayout recommendLayout;

  @NonNull
  public final RubikTextView tvChooseNext;

  public CompleteLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RubikTextView btnMorePuzzles, @NonNull FrameLayout flCompleteRoot,
      @NonNull FrameLayout flCompleteBottom, @NonNull FrameLayout flCompleteCover,
      @NonNull LinearLayout recommendLayout, @NonNull RubikTextView tvChooseNext) {
    this.rootView = rootView;
    this.btnMorePuzzles = btnMorePuzzles;
    this.flCompleteRoot = flCompleteRoot;
    this.flCompleteBottom = flCompleteBottom;
    this.flCompleteCover = flCompleteCover;
    this.recommendLayout = recommendLayout;
    this.tvChooseNext = tvChooseNext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout's own root, which bind
    // needs; attaching is done with addView instead.
    View root = inflater.inflate(LayoutIds.layout_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id keeps the one that is missing.
    int id;
    // Lookups stop at the first null, and id then names the missing child for the message below.
    missingId: {
      id = ViewIds.btn_more_puzzles;
      RubikTextView btnMorePuzzles = ViewBindings.findChildViewById(rootView, id);
      if (btnMorePuzzles == null) {
        break missingId;
      }

      // The root view serves as flCompleteRoot and is cast, not searched for. A root that is not a
      // FrameLayout fails here with ClassCastException, after btn_more_puzzles was already found.
      FrameLayout flCompleteRoot = (FrameLayout) rootView;

      id = ViewIds.fl_complete_bottom;
      FrameLayout flCompleteBottom = ViewBindings.findChildViewById(rootView, id);
      if (flCompleteBottom == null) {
        break missingId;
      }

      id = ViewIds.fl_complete_cover;
      FrameLayout flCompleteCover = ViewBindings.findChildViewById(rootView, id);
      if (flCompleteCover == null) {
        break missingId;
      }

      id = ViewIds.recommend_layout;
      LinearLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_choose_next;
      RubikTextView tvChooseNext = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseNext == null) {
        break missingId;
      }

      return new CompleteLayoutBinding(flCompleteRoot, btnMorePuzzles, flCompleteRoot,
          flCompleteBottom, flCompleteCover, recommendLayout, tvChooseNext);
    }
    // Example: without recommend_layout, id still holds ViewIds.recommend_layout when the block
    // breaks, so the exception names that resource.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
