/*
 * Data-binding holder for the item_event layout, whose five final view fields are filled once by
 * the constructor. The static inflate and bind overloads create it through ViewDataBinding with
 * the item_event layout id, using the default component unless one is passed. Two bindable
 * variables, a StageState item and a Boolean LiveData flag, are read through plain getters. Their
 * setters are abstract, so how a new value is stored and rebound depends on the concrete subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

import app.res.LayoutIds;
import game.stage.StageState;

public abstract class ItemEventBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RubikTextView textLeft;

  @NonNull
  public final RubikTextView textRight;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @Bindable
  public StageState mItem;

  @Bindable
  public MutableLiveData<Boolean> mFinishAnimPlaying;

  public ItemEventBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout rootLayout, ImageView imageView, RubikTextView textLeft, RubikTextView textRight,
      ConstraintLayout constraintLayout) {
    // The final argument 1 is the number of observable local fields the base class tracks for this
    // binding.
    super((Object) _bindingComponent, _root, 1);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.textLeft = textLeft;
    this.textRight = textRight;
    this.constraintLayout = constraintLayout;
  }

  /**
   * Abstract, so any write to mItem depends on the subclass; getItem reads the field directly and
   * returns null until something assigns it.
   */
  public abstract void setItem(@Nullable StageState item);

  @Nullable
  public StageState getItem() {
    return mItem;
  }

  public abstract void setFinishAnimPlaying(@Nullable MutableLiveData<Boolean> finishAnimPlaying);

  @Nullable
  public MutableLiveData<Boolean> getFinishAnimPlaying() {
    return mFinishAnimPlaying;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated two-argument form with the default component, which inflates
    // item_event with no parent and attachToParent false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemEventBinding>inflateInternal(inflater, LayoutIds.item_event, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemEventBinding>inflateInternal(inflater, LayoutIds.item_event, null, false, component);
  }

  public static ItemEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view, passing item_event so the base bind can resolve the binding
    // for that layout; the result is then cast to this type.
    return (ItemEventBinding)bind(component, view, LayoutIds.item_event);
  }
}
