/*
 * Wraps the select-background layout, a FrameLayout with a background image and its selected-state
 * image, as a view binding. inflate builds the tree without attaching and passes it to bind. bind
 * looks up both images by id and throws a NullPointerException naming the first one that is
 * missing.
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

import app.res.ResIds;

/**
 * View binding class for layout/view_select_bg.xml
 */
public final class ViewSelectBgBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBgSelected;

  public ViewSelectBgBinding(@NonNull FrameLayout root, @NonNull ImageView ivBg,
      @NonNull ImageView ivBgSelected) {
    this.root = root;
    this.ivBg = ivBg;
    this.ivBgSelected = ivBgSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewSelectBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's root instead of parent, and that
    // root is what bind casts to FrameLayout.
    View root = inflater.inflate(ResIds.LayoutIds.view_select_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectBgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResIds.ViewIds.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = ResIds.ViewIds.iv_bg_selected;
      ImageView ivBgSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivBgSelected == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root is not a FrameLayout.
      return new ViewSelectBgBinding((FrameLayout) rootView, ivBg, ivBgSelected);
    }
    // id still holds iv_bg or iv_bg_selected, whichever lookup failed first, and is converted to
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
