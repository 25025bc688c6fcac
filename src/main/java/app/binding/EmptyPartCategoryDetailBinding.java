/*
 * Abstract data-binding base for the empty category detail layout, exposing its LinearLayout root
 * as rootLayout. Each bind overload routes to the inherited bind, which attaches a binding to an
 * existing view, and each inflate overload routes to inflateInternal, which inflates the layout
 * first. Overloads without a component argument supply the data-binding default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class EmptyPartCategoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public EmptyPartCategoryDetailBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout rootLayout) {
    // The trailing 0 tells the data-binding base that this layout observes no local fields.
    super((Object) _bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
  }

  public static EmptyPartCategoryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyPartCategoryDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is whatever binding the data-binding library maps to this layout id, cast to this
    // type.
    return (EmptyPartCategoryDetailBinding)bind(component, view, LayoutIds.layout_emplty_part_category_detail);
  }

  @NonNull
  public static EmptyPartCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmptyPartCategoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptyPartCategoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (EmptyPartCategoryDetailBinding)inflateInternal(inflater, LayoutIds.layout_emplty_part_category_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EmptyPartCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated view is returned unattached.
    return (EmptyPartCategoryDetailBinding)inflateInternal(inflater, LayoutIds.layout_emplty_part_category_detail, null, false, component);
  }
}
