/*
 * View binding for the view_hint_piece_position layout, built around four sides, each with a
 * FrameLayout container, an ImageView and a second top ImageView. inflate always inflates
 * detached, adds the root by hand when asked, then calls bind. bind looks up twelve child ids in a
 * fixed order and stops at the first missing one with a NullPointerException that names it;
 * otherwise every field of the binding is non-null. fsRoot is not looked up: it is the root
 * itself, cast to FrameLayout.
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

public final class HintPiecePositionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final FrameLayout flLeft;

  @NonNull
  public final FrameLayout flRight;

  /**
   * Same object as rootView, as both are filled from the one root view in bind.
   */
  @NonNull
  public final FrameLayout fsRoot;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivBottomTop;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivLeftTop;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivRightTop;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivTopTop;

  /**
   * Parameters follow field order; fsRoot sits between flRight and flTop because that is where
   * bind takes it.
   */
  public HintPiecePositionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBottom,
      @NonNull FrameLayout flLeft, @NonNull FrameLayout flRight, @NonNull FrameLayout fsRoot,
      @NonNull FrameLayout flTop, @NonNull ImageView ivBottom, @NonNull ImageView ivBottomTop,
      @NonNull ImageView ivLeft, @NonNull ImageView ivLeftTop, @NonNull ImageView ivRight,
      @NonNull ImageView ivRightTop, @NonNull ImageView ivTop, @NonNull ImageView ivTopTop) {
    this.rootView = rootView;
    this.flBottom = flBottom;
    this.flLeft = flLeft;
    this.flRight = flRight;
    this.fsRoot = fsRoot;
    this.flTop = flTop;
    this.ivBottom = ivBottom;
    this.ivBottomTop = ivBottomTop;
    this.ivLeft = ivLeft;
    this.ivLeftTop = ivLeftTop;
    this.ivRight = ivRight;
    this.ivRightTop = ivRightTop;
    this.ivTop = ivTop;
    this.ivTopTop = ivTopTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintPiecePositionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintPiecePositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed only so the root gets matching layout params; attachToParent
    // is handled on the next lines.
    View root = inflater.inflate(LayoutIds.view_hint_piece_position, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintPiecePositionBinding bind(@NonNull View rootView) {
    // On the first missing required view, breaks out with that view's id.
    int id;
    // Each lookup first stores its id so that a break leaves the id of the absent view. For
    // example, if fl_bottom through iv_left succeed but iv_left_top is missing, the message names
    // iv_left_top.
    missingId: {
      id = ViewIds.fl_bottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = ViewIds.fl_left;
      FrameLayout flLeft = ViewBindings.findChildViewById(rootView, id);
      if (flLeft == null) {
        break missingId;
      }

      id = ViewIds.fl_right;
      FrameLayout flRight = ViewBindings.findChildViewById(rootView, id);
      if (flRight == null) {
        break missingId;
      }

      // This cast happens before the remaining lookups, so a root that is not a FrameLayout throws
      // ClassCastException here even when later ids such as fl_top are absent.
      FrameLayout fsRoot = (FrameLayout) rootView;

      id = ViewIds.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = ViewIds.iv_bottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = ViewIds.iv_bottom_top;
      ImageView ivBottomTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomTop == null) {
        break missingId;
      }

      id = ViewIds.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = ViewIds.iv_left_top;
      ImageView ivLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftTop == null) {
        break missingId;
      }

      id = ViewIds.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = ViewIds.iv_right_top;
      ImageView ivRightTop = ViewBindings.findChildViewById(rootView, id);
      if (ivRightTop == null) {
        break missingId;
      }

      id = ViewIds.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = ViewIds.iv_top_top;
      ImageView ivTopTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTopTop == null) {
        break missingId;
      }

      // The root is cast again for rootView; both casts yield the same object.
      return new HintPiecePositionBinding((FrameLayout) rootView, flBottom, flLeft, flRight,
          fsRoot, flTop, ivBottom, ivBottomTop, ivLeft, ivLeftTop, ivRight, ivRightTop, ivTop,
          ivTopTop);
    }
    // Reached only after a break; id holds the last id assigned, the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
