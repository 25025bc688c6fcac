/*
 * Typed holder for the free gems share view. bind checks five child ids under the ConstraintLayout
 * root and keeps only the gems count text and one sub view, throwing on the first id that is
 * missing. inflate produces the tree and passes it straight to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class ShareFreeGemsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RubikTextView tvGemsCount;

  /**
   * Kept as a plain View, so callers must cast it to use type-specific methods.
   */
  @NonNull
  public final View viewSub2;

  public ShareFreeGemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RubikTextView tvGemsCount, @NonNull View viewSub2) {
    this.rootView = rootView;
    this.tvGemsCount = tvGemsCount;
    this.viewSub2 = viewSub2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareFreeGemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareFreeGemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; addView below does the attaching and needs a
    // non-null parent when asked to attach.
    View root = inflater.inflate(LayoutIds.view_share_free_gems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareFreeGemsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // cl_free_gems, ll_free_gems and tv_free are only checked for presence; no field holds them.
      id = ViewIds.cl_free_gems;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = ViewIds.ll_free_gems;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The root itself is the layout getRoot returns. The cast throws ClassCastException if it is
      // not a ConstraintLayout, even when the first two checks passed.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.tv_free;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = ViewIds.tv_gems_count;
      RubikTextView tvGemsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsCount == null) {
        break missingId;
      }

      // If view_sub2 is missing, every earlier lookup has already succeeded, and the exception
      // names view_sub2.
      id = ViewIds.view_sub2;
      View viewSub2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSub2 == null) {
        break missingId;
      }

      return new ShareFreeGemsBinding(rootLayout, tvGemsCount, viewSub2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
