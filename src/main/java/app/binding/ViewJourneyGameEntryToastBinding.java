/*
 * Base data binding for one layout that exposes two views and no variables. The constructor gives
 * ViewDataBinding zero observable local fields and keeps the views it receives. The static inflate
 * and bind overloads delegate to the library with this layout's ID, using DataBindingUtil's
 * default component unless one is passed in.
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

import app.res.ResIds;

public abstract class ViewJourneyGameEntryToastBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so any view class with this ID fits.
   */
  @NonNull
  public final View entryView;

  @NonNull
  public final FrameLayout toastFrame;

  public ViewJourneyGameEntryToastBinding(DataBindingComponent _bindingComponent, View _root,
      View entryView, FrameLayout toastFrame) {
    // Zero local fields means the superclass tracks no observables for this binding. The cast to
    // Object selects the ViewDataBinding constructor that takes an Object component.
    super((Object) _bindingComponent, _root, 0);
    this.entryView = entryView;
    this.toastFrame = toastFrame;
  }

  @NonNull
  public static ViewJourneyGameEntryToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewJourneyGameEntryToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated root is not attached.
    return ViewDataBinding.<ViewJourneyGameEntryToastBinding>inflateInternal(inflater, ResIds.LayoutIds.view_journey_game_entry_toast, null, false, component);
  }

  @NonNull
  public static ViewJourneyGameEntryToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewJourneyGameEntryToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the library attaches the inflated view to root before returning the
    // binding.
    return ViewDataBinding.<ViewJourneyGameEntryToastBinding>inflateInternal(inflater, ResIds.LayoutIds.view_journey_game_entry_toast, root, attachToRoot, component);
  }

  public static ViewJourneyGameEntryToastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewJourneyGameEntryToastBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewJourneyGameEntryToastBinding)bind(component, view, ResIds.LayoutIds.view_journey_game_entry_toast);
  }
}
