/*
 * Data-binding holder for the item_event_achieve layout. Its single bindable variable, mItem,
 * carries one EventAchieveEntity. The setter is abstract, so a subclass applies the item to the
 * views, while getItem returns the field, which is null until an item is set. The inflate and bind
 * overloads reach the data-binding runtime with that one layout id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResIds;

import com.minovex.game.mobile.data.entity.EventAchieveEntity;

public abstract class ItemEventAchieveBinding extends ViewDataBinding {
    @Bindable
    public EventAchieveEntity mItem;

    /**
     * Unlike the other data bindings alongside it, this one does not fix the observable-field
     * count. The caller passes it through, so the subclass decides how many slots the base class
     * tracks.
     */
    public ItemEventAchieveBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable EventAchieveEntity item);

    @Nullable
    public EventAchieveEntity getItem() {
        return mItem;
    }

    @NonNull
    public static ItemEventAchieveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemEventAchieveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Forwards root and attachToRoot unchanged, so root can supply layout params even when the
        // item is not attached yet.
        return ViewDataBinding.<ItemEventAchieveBinding>inflateInternal(inflater, ResIds.LayoutIds.item_event_achieve, root, attachToRoot, component);
    }

    @NonNull
    public static ItemEventAchieveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemEventAchieveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemEventAchieveBinding>inflateInternal(inflater, ResIds.LayoutIds.item_event_achieve, null, false, component);
    }

    /**
     * Binds an existing item view tree with the default component instead of inflating a new one.
     */
    public static ItemEventAchieveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemEventAchieveBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ItemEventAchieveBinding)bind(component, view, ResIds.LayoutIds.item_event_achieve);
    }
}
