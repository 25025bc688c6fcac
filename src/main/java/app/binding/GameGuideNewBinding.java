/*
 * Data-binding holder for the new game guide layout, exposing its root frame, three step frames
 * and an overlay view as final fields set once in the constructor. It declares no bindable
 * variables. Every inflate and bind method just passes the view_game_guide_new layout id and a
 * component to the data-binding library, which creates the concrete binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class GameGuideNewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout guideRoot;

  @NonNull
  public final FrameLayout guideStepA;

  @NonNull
  public final FrameLayout guideStepB;

  @NonNull
  public final FrameLayout guideStepC;

  @NonNull
  public final View guideOverlay;

  public GameGuideNewBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout guideRoot, FrameLayout guideStepA, FrameLayout guideStepB,
      FrameLayout guideStepC, View guideOverlay) {
    // A local field count of zero: no observable fields are watched for this layout.
    super((Object) _bindingComponent, _root, 0);
    this.guideRoot = guideRoot;
    this.guideStepA = guideStepA;
    this.guideStepB = guideStepB;
    this.guideStepC = guideStepC;
    this.guideOverlay = guideOverlay;
  }

  @NonNull
  public static GameGuideNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the Object-component overload, giving no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GameGuideNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the caller's parent and attach flag through with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameGuideNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GameGuideNewBinding>inflateInternal(inflater, LayoutIds.view_game_guide_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GameGuideNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GameGuideNewBinding>inflateInternal(inflater, LayoutIds.view_game_guide_new, null, false, component);
  }

  public static GameGuideNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameGuideNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to come from view_game_guide_new, the layout id the library is
    // asked to bind.
    return (GameGuideNewBinding)bind(component, view, LayoutIds.view_game_guide_new);
  }
}
