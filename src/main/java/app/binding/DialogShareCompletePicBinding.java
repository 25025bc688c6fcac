/*
 * Data-binding counterpart for the dialog_share_complete_pic layout, declaring two FrameLayout
 * fields and static entry points. Each bind or inflate overload funnels into ViewDataBinding.bind
 * or ViewDataBinding.inflateInternal with this layout's id, then casts the result. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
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

/**
 * Data binding for the dialog_share_complete_pic layout.
 */
public abstract class DialogShareCompletePicBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout flShareRoot;

  @NonNull
  public final FrameLayout flShareContent;

  public DialogShareCompletePicBinding(DataBindingComponent _bindingComponent,
      View _root,
      FrameLayout flShareRoot,
      FrameLayout flShareContent) {
    // The last argument is the number of observable local fields, zero here, so the base class
    // tracks no variables for this layout.
    super((Object) _bindingComponent, _root, 0);
    this.flShareRoot = flShareRoot;
    this.flShareContent = flShareContent;
  }

  public static DialogShareCompletePicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShareCompletePicBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup container, boolean attachToRoot) {
    // Unlike the view-binding classes, attachToRoot is passed straight to the inflation helper
    // instead of being handled with addView.
    return inflate(layoutInflater, container, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareCompletePicBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (DialogShareCompletePicBinding) ViewDataBinding.bind(
        bindingComponent, view, LayoutIds.dialog_share_complete_pic);
  }

  @Deprecated
  @NonNull
  public static DialogShareCompletePicBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup container, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (DialogShareCompletePicBinding) ViewDataBinding.inflateInternal(
        layoutInflater, LayoutIds.dialog_share_complete_pic, container, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogShareCompletePicBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogShareCompletePicBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable Object bindingComponent) {
    // Inflates with no container and without attaching, matching the single-argument inflate of
    // the other bindings.
    return (DialogShareCompletePicBinding) ViewDataBinding.inflateInternal(
        layoutInflater, LayoutIds.dialog_share_complete_pic, null, false, bindingComponent);
  }
}
