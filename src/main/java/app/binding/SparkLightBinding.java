/*
 * Binds the view_spark_light layout, a FrameLayout holding an image, a Lottie animation, a plain
 * View and a TextSwitcher. inflate builds the tree without letting the inflater attach it and
 * passes it to bind. bind resolves the four children in alphabetical id order and throws a
 * NullPointerException naming the first absent id, so every field of a returned binding is
 * non-null. getRoot returns the FrameLayout that all the fields sit under.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Every field is final and assigned only in the constructor, which checks nothing itself.
 */
public final class SparkLightBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivSparkLight;

  @NonNull
  public final LottieAnimationView lottieNormalLight;

  @NonNull
  public final View redPoint;

  @NonNull
  public final TextSwitcher textSwitcher;

  public SparkLightBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivSparkLight,
      @NonNull LottieAnimationView lottieNormalLight, @NonNull View redPoint,
      @NonNull TextSwitcher textSwitcher) {
    this.rootView = rootView;
    this.ivSparkLight = ivSparkLight;
    this.lottieNormalLight = lottieNormalLight;
    this.redPoint = redPoint;
    this.textSwitcher = textSwitcher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SparkLightBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: the root has no parent and no container layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SparkLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the explicit addView attaches the
    // view rather than the inflater.
    View root = inflater.inflate(LayoutIds.view_spark_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SparkLightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.iv_spark_light;
      AppCompatImageView ivSparkLight = ViewBindings.findChildViewById(rootView, id);
      if (ivSparkLight == null) {
        break missingId;
      }

      id = ViewIds.lottie_normal_light;
      LottieAnimationView lottieNormalLight = ViewBindings.findChildViewById(rootView, id);
      if (lottieNormalLight == null) {
        break missingId;
      }

      id = ViewIds.red_point;
      // redPoint is typed only as View, so any view class with this id satisfies the lookup; the
      // other three must match their declared class or the assignment throws ClassCastException.
      View redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = ViewIds.textSwitcher;
      TextSwitcher textSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (textSwitcher == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new SparkLightBinding((FrameLayout) rootView, ivSparkLight, lottieNormalLight,
          redPoint, textSwitcher);
    }
    // For example, with iv_spark_light and lottie_normal_light found but red_point absent, id is
    // red_point and textSwitcher is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
