/*
 * Abstract data-binding holder for the event fragment layout, exposing a RecyclerView and a
 * FrameLayout plus two bindable variables, a view model and a grid adapter. setVm and setAdapter
 * are abstract, so a subclass supplies how each variable is stored and bound. Every static inflate
 * and bind overload resolves to LayoutIds.fragment_event through ViewDataBinding. Overloads called
 * without a component pass DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ic.EventViewModel;
import app.game.grid.StageGridAdapter;
import app.res.LayoutIds;

public abstract class EventFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout container;

    /**
     * getVm returns this field as is, so it reads null until something assigns it.
     */
    @Bindable
    public EventViewModel vm;
    @Bindable
    public StageGridAdapter adapter;

    public EventFragmentBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, FrameLayout container) {
        // The 7 is handed to ViewDataBinding as the number of observable local fields this binding
        // reserves listener slots for.
        super((Object) bindingComponent, root, 7);
        this.recyclerView = recyclerView;
        this.container = container;
    }

    @Nullable
    public EventViewModel getVm() {
        return vm;
    }

    public abstract void setVm(@Nullable EventViewModel vm);

    public abstract void setAdapter(@Nullable StageGridAdapter adapter);

    @Nullable
    public StageGridAdapter getAdapter() {
        return adapter;
    }

    @NonNull
    public static EventFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument variant with the default component, so both overloads
        // inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EventFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {

        // With attachToRoot false the inflated view is not added to root, which then only supplies
        // layout parameters.
        return ViewDataBinding.<EventFragmentBinding>inflateInternal(inflater, LayoutIds.fragment_event, root, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static EventFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EventFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // A null parent with false leaves the returned root detached, so the caller must add it to
        // a view tree.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_event, null, false, dataBindingComponent);
    }

    public static EventFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EventFragmentBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // bind wraps a view already inflated from fragment_event instead of inflating a new one,
        // and the cast relies on that layout id mapping to this binding type.
        return (EventFragmentBinding) bind(dataBindingComponent, view, LayoutIds.fragment_event);
    }
}
