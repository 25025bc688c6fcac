/*
 * Abstract data-binding base for an edge icon item layout. It holds the layout's three views as
 * fields, while a concrete subclass supplies the binding logic. Every inflate and bind overload
 * ends in ViewDataBinding's inflateInternal or bind with the view_edge_icon_item layout id.
 * Overloads without a component substitute DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class EdgeIconItemBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconFrame;

  /**
   * Parameter order (icon, iconFrame, background) differs from field order. Because background is
   * typed as View, an ImageView or FrameLayout passed in the wrong slot still compiles.
   */
  public EdgeIconItemBinding(DataBindingComponent _bindingComponent, View _root, ImageView icon,
      FrameLayout iconFrame, View background) {
    // The 0 is the count of observable local fields, so this binding registers no field listeners.
    super((Object) _bindingComponent, _root, 0);
    this.icon = icon;
    this.iconFrame = iconFrame;
    this.background = background;
  }

  @NonNull
  public static EdgeIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EdgeIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EdgeIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.view_edge_icon_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EdgeIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EdgeIconItemBinding>inflateInternal(inflater, LayoutIds.view_edge_icon_item, null, false, component);
  }

  public static EdgeIconItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EdgeIconItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout id and casts the result, so the binding
    // created for that layout must be of this type.
    return (EdgeIconItemBinding)bind(component, view, LayoutIds.view_edge_icon_item);
  }
}
