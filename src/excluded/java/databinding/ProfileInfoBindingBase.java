/*
 * Holds the EditText and the view-model field for the profile info layout's binding, plus static
 * bind and inflate helpers. Each helper resolves to ViewDataBinding.bind or inflateInternal with
 * the profile_info_fragment layout id. The overloads without a component supply DataBindingUtil's
 * default component to the deprecated ones and cast the result to this type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.friend.LayoutIds;

import app.menu.InfoViewModel;

public abstract class ProfileInfoBindingBase extends ViewDataBinding {

    @NonNull

    public final EditText profileNameEdit;

    /**
     * Written through the subclass's setViewModel, which also marks the binding dirty and requests
     * a rebind.
     */
    @Bindable
    public InfoViewModel viewModel;

    public ProfileInfoBindingBase(DataBindingComponent component, View view, EditText profileNameEdit) {
        // The 1 is the number of observable slots, used for the profile name LiveData at local
        // field id 0.
        super((Object) component, view, 1);
        this.profileNameEdit = profileNameEdit;
    }

    public static ProfileInfoBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    public abstract void setViewModel(@Nullable InfoViewModel viewModel);

    @NonNull
    public static ProfileInfoBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public InfoViewModel getViewModel() {
        return this.viewModel;
    }


    @Deprecated
    public static ProfileInfoBindingBase bind(@NonNull View view, @Nullable Object component) {
        return (ProfileInfoBindingBase) ViewDataBinding.bind(component, view, LayoutIds.profile_info_fragment);
    }

    @Deprecated
    @NonNull
    public static ProfileInfoBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        // attachToParent decides whether the inflated root is added to root, as with
        // LayoutInflater.inflate.
        return (ProfileInfoBindingBase) ViewDataBinding.inflateInternal(inflater, LayoutIds.profile_info_fragment, root, attachToParent, component);
    }

    @NonNull
    public static ProfileInfoBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProfileInfoBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching; the caller must add the returned root
        // view itself.
        return (ProfileInfoBindingBase) ViewDataBinding.inflateInternal(inflater, LayoutIds.profile_info_fragment,
                null, false, component);
    }
}
