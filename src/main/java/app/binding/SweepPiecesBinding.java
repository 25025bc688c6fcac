/*
 * Typed holder for the layout_sweep_pieces views: a FrameLayout root and three ImageViews. inflate
 * builds the tree and calls bind. bind casts the root, requires the bottom, middle and top images
 * in that order, and throws, naming the first id it could not find.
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

public final class SweepPiecesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * containerLayout is the root itself, not a child, so it and rootView refer to the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView sweepBottom;

  @NonNull
  public final ImageView sweepMiddle;

  @NonNull
  public final ImageView sweepTop;

  public SweepPiecesBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerLayout,
      @NonNull ImageView sweepBottom, @NonNull ImageView sweepMiddle, @NonNull ImageView sweepTop) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.sweepBottom = sweepBottom;
    this.sweepMiddle = sweepMiddle;
    this.sweepTop = sweepTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SweepPiecesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SweepPiecesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root; attaching is done below and
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_sweep_pieces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SweepPiecesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken by cast rather than looked up because findChildViewById searches only
      // descendants; a root that is not a FrameLayout throws ClassCastException here, before any
      // id check.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = ViewIds.img_sweep_bottom;
      ImageView sweepBottom = ViewBindings.findChildViewById(rootView, id);
      if (sweepBottom == null) {

        break missingId;
      }

      id = ViewIds.img_sweep_middle;
      ImageView sweepMiddle = ViewBindings.findChildViewById(rootView, id);
      if (sweepMiddle == null) {

        break missingId;
      }

      id = ViewIds.img_sweep_top;
      ImageView sweepTop = ViewBindings.findChildViewById(rootView, id);
      if (sweepTop == null) {

        break missingId;
      }

      return new SweepPiecesBinding((FrameLayout) rootView, containerLayout, sweepBottom,
          sweepMiddle, sweepTop);
    }
    // id still holds the last id assigned, so a missing img_sweep_middle, for example, produces a
    // message naming that id rather than img_sweep_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
