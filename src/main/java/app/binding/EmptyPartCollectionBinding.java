/*
 * Abstract data-binding base for the empty-collection placeholder layout. It exposes the layout's
 * content and root containers as fields for a concrete subclass to fill. All inflate and bind
 * overloads end in ViewDataBinding's inflateInternal or bind with the
 * layout_emplty_part_collection id. The overloads that take no component use DataBindingUtil's
 * default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class EmptyPartCollectionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  public EmptyPartCollectionBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout contentLayout, ConstraintLayout rootLayout) {
    // The 0 is the count of observable local fields, so no field listeners are registered.
    super((Object) _bindingComponent, _root, 0);
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static EmptyPartCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmptyPartCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyPartCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate overload yields the same layout whatever
    // component is passed.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_emplty_part_collection, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EmptyPartCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EmptyPartCollectionBinding>inflateInternal(inflater, LayoutIds.layout_emplty_part_collection, null, false, component);
  }

  /**
   * FragmentMyPuzzleCollectionBinding calls this to bind its included empty_part view.
   */
  public static EmptyPartCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyPartCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind result is cast, so the binding created for this layout id must extend this
    // class or a ClassCastException follows.
    return (EmptyPartCollectionBinding)bind(component, view, LayoutIds.layout_emplty_part_collection);
  }
}
