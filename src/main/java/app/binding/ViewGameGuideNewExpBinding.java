/*
 * Declares the data-binding class for the view_game_guide_new_exp layout, with final fields for
 * three FrameLayouts and one plain View. Unlike the view-binding classes, it extends
 * ViewDataBinding and is abstract. Every inflate and bind overload delegates to the data-binding
 * library, which builds the concrete instance for this layout id. The overloads without a
 * component argument fill in DataBindingUtil's default component.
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

public abstract class ViewGameGuideNewExpBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout expLayout;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final View expView;

  public ViewGameGuideNewExpBinding(DataBindingComponent component, View view,
      FrameLayout contentLayout, FrameLayout expLayout, FrameLayout rootLayout, View expView) {
    // Zero is passed as the local field count, so the base class observes no variables for this
    // layout.
    super((Object) component, view, 0);
    this.contentLayout = contentLayout;
    this.expLayout = expLayout;
    this.rootLayout = rootLayout;
    this.expView = expView;
  }

  @NonNull
  public static ViewGameGuideNewExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGameGuideNewExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout id and builds the binding registered for it; the generic
    // argument types the result as this class.
    return ViewDataBinding.<ViewGameGuideNewExpBinding>inflateInternal(inflater, LayoutIds.view_game_guide_new_exp, root, attachToRoot, component);
  }

  @NonNull
  public static ViewGameGuideNewExpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewGameGuideNewExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewGameGuideNewExpBinding>inflateInternal(inflater, LayoutIds.view_game_guide_new_exp, null, false, component);
  }

  /**
   * Does not inflate anything: view is expected to be the root of an already inflated
   * view_game_guide_new_exp layout.
   */
  public static ViewGameGuideNewExpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewGameGuideNewExpBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build, and the cast narrows its
    // ViewDataBinding result to this class.
    return (ViewGameGuideNewExpBinding)bind(component, view, LayoutIds.view_game_guide_new_exp);
  }
}
