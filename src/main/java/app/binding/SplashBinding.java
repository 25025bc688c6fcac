/*
 * Gives typed access to a splash screen layout: a decoration frame, background and logo images,
 * and a Lottie animation view. inflate inflates the layout detached, adds it to the parent on
 * request, and hands the root to bind. bind looks up four children by id and throws a
 * NullPointerException naming the first one missing. The root is cast to FrameLayout and serves
 * both as rootLayout and as container.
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

import com.airbnb.lottie.LottieAnimationView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class SplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView background;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout decorationLayout;

  @NonNull
  public final ImageView logoIcon;

  @NonNull
  public final LottieAnimationView splashLottie;

  /**
   * Parameter order differs from field order, and background and logoIcon share a type, so
   * swapping them compiles silently.
   */
  public SplashBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout decorationLayout,
      @NonNull ImageView background, @NonNull ImageView logoIcon,
      @NonNull FrameLayout container, @NonNull LottieAnimationView splashLottie) {
    this.rootLayout = rootLayout;
    this.decorationLayout = decorationLayout;
    this.background = background;
    this.logoIcon = logoIcon;
    this.container = container;
    this.splashLottie = splashLottie;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_splash, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so after a break id names the missing view for the
    // message below.
    missingId: {
      id = ViewIds.fl_decoration;
      FrameLayout decorationLayout = ViewBindings.findChildViewById(rootView, id);
      if (decorationLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_bg;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.iv_oakever;
      ImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      // container is the root itself, not a looked-up child, so container and rootLayout refer to
      // the same FrameLayout. A root of another type throws ClassCastException here, before
      // splash_lottie is checked.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.splash_lottie;
      LottieAnimationView splashLottie = ViewBindings.findChildViewById(rootView, id);
      if (splashLottie == null) {
        break missingId;
      }

      return new SplashBinding((FrameLayout) rootView, decorationLayout, background, logoIcon,
          container, splashLottie);
    }
    // getResourceName turns the numeric id into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
