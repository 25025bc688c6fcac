/*
 * Abstract data-binding class for the gold subscription fragment layout, holding typed references
 * to its container, three choice views, scroll view and two text views. Each inflate and bind
 * overload funnels into ViewDataBinding with this layout's id and a binding component. The
 * overloads without a component use the process-wide default from DataBindingUtil. The deprecated
 * overloads take the component as a plain Object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResIds;

import com.minovex.game.mobile.widget.SubChoiceView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

/**
 * Fields are set once in the constructor and never reassigned here.
 */
public abstract class FragmentSubscribeGoldBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SubChoiceView subChoiceOne;

  @NonNull
  public final SubChoiceView subChoiceTwo;

  @NonNull
  public final SubChoiceView subChoiceThree;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RubikTextView subtitleTv;

  @NonNull
  public final RubikTextView titleTv;

  public FragmentSubscribeGoldBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout container, SubChoiceView subChoiceOne, SubChoiceView subChoiceTwo,
      SubChoiceView subChoiceThree, NestedScrollView scrollView, RubikTextView subtitleTv,
      RubikTextView titleTv) {
    // The third argument is the local observable field count; zero means no observable fields are
    // tracked for change callbacks.
    super((Object) _bindingComponent, _root, 0);
    this.container = container;
    this.subChoiceOne = subChoiceOne;
    this.subChoiceTwo = subChoiceTwo;
    this.subChoiceThree = subChoiceThree;
    this.scrollView = scrollView;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static FragmentSubscribeGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent may return null when no default component has been set;
    // the null is passed on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSubscribeGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The concrete binding instance comes from ViewDataBinding, which inflates this layout id and
    // returns the binding for it.
    return ViewDataBinding.<FragmentSubscribeGoldBinding>inflateInternal(inflater, ResIds.LayoutIds.fragment_subsribe_gold, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubscribeGoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSubscribeGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentSubscribeGoldBinding>inflateInternal(inflater, ResIds.LayoutIds.fragment_subsribe_gold, null, false, component);
  }

  public static FragmentSubscribeGoldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubscribeGoldBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding for this layout id on an
    // already-inflated view; the cast expects that binding to be of this type.
    return (FragmentSubscribeGoldBinding)bind(component, view, ResIds.LayoutIds.fragment_subsribe_gold);
  }
}
