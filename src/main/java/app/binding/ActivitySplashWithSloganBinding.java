/*
 * Gives typed access to the views of the splash layout with a slogan, either by inflating that
 * layout or by wrapping a tree that is already inflated. Both inflate overloads end in bind. bind
 * looks up each required child ID in a fixed order and throws on the first one that is absent, so
 * a constructed binding never holds a null view. The root must be a ConstraintLayout, and that one
 * cast object fills both rootView and container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class ActivitySplashWithSloganBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDecoration;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBrand;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RubikTextView sloganTv;

  public ActivitySplashWithSloganBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flDecoration, @NonNull ImageView ivBg, @NonNull ImageView ivBrand,
      @NonNull ConstraintLayout container, @NonNull RubikTextView sloganTv) {
    this.rootView = rootView;
    this.flDecoration = flDecoration;
    this.ivBg = ivBg;
    this.ivBrand = ivBrand;
    this.container = container;
    this.sloganTv = sloganTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashWithSloganBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashWithSloganBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached (false), so when parent is given the root's layout
    // params are still taken from it, and attaching is left to the explicit addView. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.activity_splash_with_slogan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashWithSloganBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break out of this labeled block leaves id holding the
    // failing ID, and the exception names the first missing view in lookup order.
    missingId: {
      id = ViewIds.fl_decoration;
      FrameLayout flDecoration = ViewBindings.findChildViewById(rootView, id);
      if (flDecoration == null) {
        break missingId;
      }

      id = ViewIds.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = ViewIds.iv_oakever;
      ImageView ivBrand = ViewBindings.findChildViewById(rootView, id);
      if (ivBrand == null) {
        break missingId;
      }

      // This is not a lookup: the root itself is cast, so a root of any other type throws
      // ClassCastException here, but only after the three lookups above have succeeded.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = ViewIds.slogan_tv;
      RubikTextView sloganTv = ViewBindings.findChildViewById(rootView, id);
      if (sloganTv == null) {
        break missingId;
      }

      return new ActivitySplashWithSloganBinding((ConstraintLayout) rootView, flDecoration, ivBg,
          ivBrand, container, sloganTv);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
