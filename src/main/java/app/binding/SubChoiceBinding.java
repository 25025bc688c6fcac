/*
 * An abstract data-binding base for the view_sub_choice layout that holds two FrameLayouts and
 * three RubikTextViews. Each static bind and inflate overload ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with the view_sub_choice layout id. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() and then delegate to their
 * deprecated counterparts. The result is cast to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

import app.res.LayoutIds;

public abstract class SubChoiceBinding extends ViewDataBinding
{

        @NonNull
    public final FrameLayout contentLayout;
        @NonNull
    public final FrameLayout rootLayout;
        @NonNull
    public final RubikTextView firstText;
        @NonNull
    public final RubikTextView secondText;
        @NonNull
    public final RubikTextView thirdText;

  public SubChoiceBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout contentLayout, FrameLayout rootLayout, RubikTextView firstText, RubikTextView secondText, RubikTextView thirdText) {
    // The third argument is the count of observed local fields. It is zero here, so no field
    // observers are set up.
    super((Object) _bindingComponent, _root, 0);
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

    public static SubChoiceBinding bind(@NonNull android.view.View view
    ) {
      // Uses whatever component DataBindingUtil currently holds as its default.
      return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }@NonNull
    public static SubChoiceBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }@Deprecated
    public static SubChoiceBinding bind(@NonNull View view,
    @Nullable Object bindingComponent
    ) {
      // The view must already be the root of an inflated view_sub_choice layout; passing the
      // layout id lets the library choose the binding class for it.
      return (SubChoiceBinding)ViewDataBinding.bind(bindingComponent, view, LayoutIds.view_sub_choice);
    }@Deprecated
    @NonNull
public static SubChoiceBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
      // root and attachToRoot act as in LayoutInflater: with attachToRoot false, root only
      // supplies layout params.
      return (SubChoiceBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.view_sub_choice, root, attachToRoot, component);
    }@NonNull
public static SubChoiceBinding inflate(@NonNull LayoutInflater inflater) {
      // Same as the three-argument overload with no parent and no attachment, using the default
      // component.
      return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
        @Deprecated
    @NonNull
public static SubChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
      // Inflates with no parent and no attachment, so the root has no container layout params.
      return (SubChoiceBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.view_sub_choice, null, false, component);
    }
    }
