/*
 * Holds direct references to the child views of one inflated layout whose root is a FrameLayout:
 * three text views, three buttons and a RoundImageView2. A caller gets an instance either from
 * inflate, which inflates the layout and then delegates to bind, or by calling bind on a view it
 * inflated itself. bind looks up each child by id before building anything, so an instance exists
 * only when every child was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minovex.game.mobile.widget.RoundImageView2;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DebugRecordControlBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView gameEndTv;

  @NonNull
  public final Button nextFrameBtn;

  @NonNull
  public final Button speedDownBtn;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final Button speedUpBtn;

  @NonNull
  public final TextView timeCostTv;

  @NonNull
  public final RoundImageView2 touchView;

  public DebugRecordControlBinding(@NonNull FrameLayout rootView, @NonNull TextView gameEndTv,
      @NonNull Button nextFrameBtn, @NonNull Button speedDownBtn, @NonNull TextView speedText,
      @NonNull Button speedUpBtn, @NonNull TextView timeCostTv,
      @NonNull RoundImageView2 touchView) {
    this.rootView = rootView;
    this.gameEndTv = gameEndTv;
    this.nextFrameBtn = nextFrameBtn;
    this.speedDownBtn = speedDownBtn;
    this.speedText = speedText;
    this.speedUpBtn = speedUpBtn;
    this.timeCostTv = timeCostTv;
    this.touchView = touchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout is inflated without a container and the new root is not
   * attached anywhere.
   */
  @NonNull
  public static DebugRecordControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugRecordControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; attaching is then done by addView. If attachToParent is true while parent is
    // null, that addView call throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.view_debug_record_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugRecordControlBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the error
    // path, with id still holding the id whose lookup returned null.
    missingId: {
      id = ViewIds.game_end_tv;
      TextView gameEndTv = ViewBindings.findChildViewById(rootView, id);
      if (gameEndTv == null) {
        break missingId;
      }

      id = ViewIds.next_frame;
      Button nextFrameBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextFrameBtn == null) {
        break missingId;
      }

      id = ViewIds.speed_down;
      Button speedDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (speedDownBtn == null) {
        break missingId;
      }

      id = ViewIds.speed_text;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = ViewIds.speed_up;
      Button speedUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (speedUpBtn == null) {
        break missingId;
      }

      id = ViewIds.time_cost;
      TextView timeCostTv = ViewBindings.findChildViewById(rootView, id);
      if (timeCostTv == null) {
        break missingId;
      }

      id = ViewIds.touch_view;
      RoundImageView2 touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DebugRecordControlBinding((FrameLayout) rootView, gameEndTv, nextFrameBtn,
          speedDownBtn, speedText, speedUpBtn, timeCostTv, touchView);
    }
    // getResourceName turns the numeric id into its readable resource name, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
