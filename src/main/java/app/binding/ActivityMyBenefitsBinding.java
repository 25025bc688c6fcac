/*
 * Data-binding base for the activity_my_benefits layout that exposes four child views as final
 * fields. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id. bind
 * goes through the inherited bind with the same id, so the concrete binding object is produced by
 * the data-binding library's mapper rather than here. The overloads without a component fill in
 * DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;

public abstract class ActivityMyBenefitsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout topLayout;

  public ActivityMyBenefitsBinding(DataBindingComponent component, View view,
      ImageView imageView, ConstraintLayout bottomLayout, ConstraintLayout topLayout,
      RecyclerView recyclerView) {
    // The 0 is the local field count, so this binding tracks no observable variables for change
    // notification.
    super((Object) component, view, 0);
    this.bottomLayout = bottomLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.topLayout = topLayout;
  }

  @NonNull
  public static ActivityMyBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout with the given parent and attachToParent and returns the
    // binding the mapper creates for this layout id.
    return ViewDataBinding.<ActivityMyBenefitsBinding>inflateInternal(inflater, LayoutIds.activity_my_benefits, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMyBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root gets no parent-derived layout params and is not attached
    // anywhere.
    return ViewDataBinding.<ActivityMyBenefitsBinding>inflateInternal(inflater, LayoutIds.activity_my_benefits, null, false, component);
  }

  public static ActivityMyBenefitsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyBenefitsBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a generic ViewDataBinding for the layout id, so the result is
    // cast to this type.
    return (ActivityMyBenefitsBinding)bind(component, view, LayoutIds.activity_my_benefits);
  }
}
