/*
 * Binding for a mask layout built on the data binding library. Every inflate and bind entry point
 * ends in a static ViewDataBinding method called with the same layout id. The overloads that take
 * no component pass DataBindingUtil's default component through.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class ConfirmMaskBinding extends ViewDataBinding {


    @NonNull
    public static ConfirmMaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument form, using the default component set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConfirmMaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ConfirmMaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Always inflates detached, with a null root and false, whatever component is passed.
        return (ConfirmMaskBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_condirm_mask, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ConfirmMaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ConfirmMaskBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_condirm_mask, root, attachToRoot, component);
    }

    public static ConfirmMaskBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConfirmMaskBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding that data binding creates for this layout id is a
        // ConfirmMaskBinding.
        return (ConfirmMaskBinding) ViewDataBinding.bind(component, view, LayoutIds.layout_condirm_mask);
    }

    /**
     * _localFieldCount tells the base class how many observable fields a subclass tracks.
     */
    public ConfirmMaskBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super( _bindingComponent, _root, _localFieldCount);
    }
}
