/*
 * Declares the data-binding entry points for one layout that exposes no views or variables of its
 * own. The inflate overloads delegate to ViewDataBinding.inflateInternal with that layout's ID.
 * The bind overloads delegate to the library's static bind. Each overload uses either
 * DataBindingUtil's default component or the component passed in, and the concrete instance comes
 * from the library's mapping for the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResIds;

public abstract class ItemSubscribeManagerBinding extends ViewDataBinding {
  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observable
   * fields by it.
   */
  public ItemSubscribeManagerBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemSubscribeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSubscribeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the result is not attached anywhere.
    return ViewDataBinding.<ItemSubscribeManagerBinding>inflateInternal(inflater, ResIds.LayoutIds.item_subscribe_manager, null, false, component);
  }

  @NonNull
  public static ItemSubscribeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSubscribeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSubscribeManagerBinding>inflateInternal(inflater, ResIds.LayoutIds.item_subscribe_manager, root, attachToRoot, component);
  }

  public static ItemSubscribeManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubscribeManagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSubscribeManagerBinding)bind(component, view, ResIds.LayoutIds.item_subscribe_manager);
  }
}
