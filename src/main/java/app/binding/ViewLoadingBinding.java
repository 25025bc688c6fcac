/*
 * Binds the view_loading layout, which is merged into a parent instead of having a root of its
 * own. inflate requires the parent, inflates the layout straight into it, and then calls bind on
 * that parent. The parent therefore becomes the binding's root, and the lookups run over its
 * children. bind checks seven ids in order and throws a NullPointerException naming the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.FullLoadingView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

/**
 * View binding for the view_loading layout, which is merged into its parent.
 */
public final class ViewLoadingBinding implements ViewBinding {
  /**
   * The view the layout was merged into, or whatever view bind received, rather than a view
   * defined by the layout itself.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View bgCover;

  @NonNull
  public final ConstraintLayout bottomPartInViewLoading;

  @NonNull
  public final LinearLayout sloganPart;

  @NonNull
  public final ProgressBar sloganProgressBar;

  @NonNull
  public final RubikTextView sloganTv;

  public ViewLoadingBinding(@NonNull View rootView, @NonNull View bgCover,
      @NonNull ConstraintLayout bottomPartInViewLoading, @NonNull LinearLayout sloganPart,
      @NonNull ProgressBar sloganProgressBar, @NonNull RubikTextView sloganTv) {
    this.rootView = rootView;
    this.bgCover = bgCover;
    this.bottomPartInViewLoading = bottomPartInViewLoading;
    this.sloganPart = sloganPart;
    this.sloganProgressBar = sloganProgressBar;
    this.sloganTv = sloganTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload omits the parent, because merged content cannot be inflated on its own.
   */
  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check so that a null parent fails at once with the message parent, despite the
    // @NonNull annotation, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated children to parent.
    inflater.inflate(LayoutIds.view_loading, parent);
    // bind receives the parent itself, so the lookups below search the children that were just
    // merged into it.
    return bind(parent);
  }

  @NonNull
  public static ViewLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id keeps the one that is missing.
    int id;
    // loading_close_btn and main_cover must be present too, though the binding keeps
    // no field for them.
    missingId: {
      id = ViewIds.bg_cover;
      View bgCover = ViewBindings.findChildViewById(rootView, id);
      if (bgCover == null) {
        break missingId;
      }

      id = ViewIds.bottom_part_in_viewloading;
      ConstraintLayout bottomPartInViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (bottomPartInViewLoading == null) {
        break missingId;
      }

      id = ViewIds.loading_close_btn;
      ImageView loadingCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadingCloseBtn == null) {
        break missingId;
      }

      id = ViewIds.main_cover;
      FullLoadingView mainCover = ViewBindings.findChildViewById(rootView, id);
      if (mainCover == null) {
        break missingId;
      }

      id = ViewIds.slogan_part;
      LinearLayout sloganPart = ViewBindings.findChildViewById(rootView, id);
      if (sloganPart == null) {
        break missingId;
      }

      id = ViewIds.slogan_progress_bar;
      ProgressBar sloganProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (sloganProgressBar == null) {
        break missingId;
      }

      id = ViewIds.slogan_tv;
      RubikTextView sloganTv = ViewBindings.findChildViewById(rootView, id);
      if (sloganTv == null) {
        break missingId;
      }

      // rootView is stored without a cast, because the root can be any parent view.
      return new ViewLoadingBinding(rootView, bgCover, bottomPartInViewLoading, sloganPart,
          sloganProgressBar, sloganTv);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
