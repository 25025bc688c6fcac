/*
 * Binds the edge quick-sort bubble layout, a FrameLayout root with a single guide text view.
 * inflate builds the tree detached, optionally adds it to parent, and then calls bind. bind
 * requires tv_guide below the root and otherwise throws a NullPointerException carrying that ID's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class ViewEdgeQuickSortBubbleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RubikTextView tvGuide;

  public ViewEdgeQuickSortBubbleBinding(@NonNull FrameLayout rootView,
      @NonNull RubikTextView tvGuide) {
    this.rootView = rootView;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEdgeQuickSortBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEdgeQuickSortBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so layout params still come from parent.
    // Attachment waits for the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_edge_quick_sort_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEdgeQuickSortBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tv_guide;
      RubikTextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a FrameLayout; a different root throws
      // ClassCastException.
      return new ViewEdgeQuickSortBubbleBinding((FrameLayout) rootView, tvGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
