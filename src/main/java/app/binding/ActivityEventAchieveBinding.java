/*
 * Typed holder for the views and data-binding variables of the activity_event_achieve layout: a
 * back image, a container and a recycler list, plus an adapter, a click handler, a grid layout
 * manager and a view model. Every static inflate and bind overload ends in the data-binding
 * runtime with that one layout id. The shorter overloads fill in the default DataBindingComponent.
 * The four setters are abstract, so a subclass decides how each value reaches the views, while the
 * getters only return the matching m-prefixed field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.adapter.EventAchieveAdapter;
import ic.EventAchieveViewModel;
import app.res.ResIds;

import com.minovex.game.mobile.func.event.achievement.EventAchieveActivity;

public abstract class ActivityEventAchieveBinding extends ViewDataBinding {
    @NonNull
    public final ImageView back;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Each m-prefixed field stays null until it is assigned, and its getter returns it unchanged,
     * so a read before the matching setter runs yields null.
     */
    @Bindable
    public EventAchieveAdapter mAdapter;

    @Bindable
    public EventAchieveActivity.ClickHandler mClickProxy;

    @Bindable
    public GridLayoutManager mLayoutManager;

    @Bindable
    public EventAchieveViewModel mVm;

    public ActivityEventAchieveBinding(DataBindingComponent _bindingComponent, View _root,
            ImageView back, LinearLayout container, RecyclerView recyclerView) {
        // The third argument is the number of observable local fields the base class tracks for
        // change callbacks; this binding reserves one slot.
        super((Object) _bindingComponent, _root, 1);
        this.back = back;
        this.container = container;
        this.recyclerView = recyclerView;
    }

    public abstract void setAdapter(@Nullable EventAchieveAdapter adapter);

    @Nullable
    public EventAchieveAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setClickProxy(@Nullable EventAchieveActivity.ClickHandler clickProxy);

    @Nullable
    public EventAchieveActivity.ClickHandler getClickProxy() {
        return mClickProxy;
    }

    public abstract void setLayoutManager(@Nullable GridLayoutManager layoutManager);

    @Nullable
    public GridLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public abstract void setVm(@Nullable EventAchieveViewModel vm);

    @Nullable
    public EventAchieveViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityEventAchieveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root lets the inflater build layout params from it even when attachToRoot is
        // false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityEventAchieveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityEventAchieveBinding>inflateInternal(inflater, ResIds.LayoutIds.activity_event_achieve, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityEventAchieveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityEventAchieveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, LayoutInflater drops the root element's XML layout params, so the view
        // gets params only when a caller adds it to a container.
        return ViewDataBinding.<ActivityEventAchieveBinding>inflateInternal(inflater, ResIds.LayoutIds.activity_event_achieve, null, false, component);
    }

    public static ActivityEventAchieveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEventAchieveBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds an already inflated view tree against this layout id with the given component, and
        // narrows the runtime's result to this type.
        return (ActivityEventAchieveBinding)bind(component, view, ResIds.LayoutIds.activity_event_achieve);
    }
}
