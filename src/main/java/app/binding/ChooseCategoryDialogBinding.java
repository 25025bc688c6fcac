/*
 * Wraps the dialog_choose_category layout in a typed holder that exposes the root FrameLayout and
 * three required descendants. Both inflate overloads build the view tree and pass it to bind. bind
 * resolves each child by id in a fixed order and either returns a fully populated binding or
 * throws, so a binding it returns never holds a null child. Call bind directly when the views
 * already exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Every field is assigned once, in the constructor, and points into the tree that getRoot returns.
 */
public final class ChooseCategoryDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final FrameLayout bottomPart;

  @NonNull
  public final GridLayout categoryMoreGrid;

  public ChooseCategoryDialogBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
      @NonNull FrameLayout bottomPart, @NonNull GridLayout categoryMoreGrid) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomPart = bottomPart;
    this.categoryMoreGrid = categoryMoreGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCategoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseCategoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params and attaching happens explicitly
    // below, so attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.dialog_choose_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseCategoryDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.bg_view;
      // findChildViewById returns null rather than throwing when no descendant has this id, which
      // is what the null checks rely on.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = ViewIds.bottom_part;
      FrameLayout bottomPart = ViewBindings.findChildViewById(rootView, id);
      if (bottomPart == null) {
        break missingId;
      }

      id = ViewIds.category_more_grid;
      GridLayout categoryMoreGrid = ViewBindings.findChildViewById(rootView, id);
      if (categoryMoreGrid == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ChooseCategoryDialogBinding((FrameLayout) rootView, bgView, bottomPart,
          categoryMoreGrid);
    }
    // id still holds the lookup that failed: if bg_view is found but bottom_part is not, the
    // message names bottom_part and category_more_grid is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
