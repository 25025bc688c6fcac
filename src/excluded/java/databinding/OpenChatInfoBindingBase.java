/*
 * Declares the view references and the view-model field for the open chat info layout's binding,
 * plus static helpers that inflate that layout or bind an existing view. Every helper ends in
 * ViewDataBinding.bind or inflateInternal with the open_chat_info_fragment layout id. The
 * overloads without a component argument pass DataBindingUtil's default component on to the
 * deprecated overloads that take one. The cast on each result assumes the binding created for that
 * layout is an OpenChatInfoBindingBase.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.friend.LayoutIds;

import app.menu.InfoViewModel;

public abstract class OpenChatInfoBindingBase extends ViewDataBinding {
    @NonNull
    public final View categoryDivider;

    @NonNull
    public final View descriptionDivider;

    @NonNull
    public final EditText descriptionEdit;

    @NonNull
    public final View nameDivider;

    @NonNull
    public final EditText chatroomNameEdit;

    @NonNull
    public final CheckBox searchCheckBox;

    /**
     * Set through the subclass's setViewModel, which also flags a rebind; writing this field
     * directly does not refresh the views.
     */
    @Bindable
    public InfoViewModel viewModel;

    public OpenChatInfoBindingBase(DataBindingComponent component, View view, View categoryDivider,
                                      View descriptionDivider, EditText descriptionEdit, View nameDivider,
                                      EditText chatroomNameEdit, CheckBox searchCheckBox) {
        // The 3 is the number of observable slots the subclass uses, matching local field ids 0 to
        // 2 in its onFieldChange.
        super((Object) component, view, 3);
        this.categoryDivider = categoryDivider;
        this.descriptionDivider = descriptionDivider;
        this.descriptionEdit = descriptionEdit;
        this.nameDivider = nameDivider;
        this.chatroomNameEdit = chatroomNameEdit;
        this.searchCheckBox = searchCheckBox;
    }

    public static OpenChatInfoBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    public abstract void setViewModel(@Nullable InfoViewModel viewModel);

    @NonNull
    public static OpenChatInfoBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public InfoViewModel getViewModel() {
        return this.viewModel;
    }


    @Deprecated
    public static OpenChatInfoBindingBase bind(@NonNull View view, @Nullable Object component) {
        return (OpenChatInfoBindingBase) ViewDataBinding.bind(component, view, LayoutIds.open_chat_info_fragment
        );
    }

    @Deprecated
    @NonNull
    public static OpenChatInfoBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        // attachToParent decides whether the inflated root is added to root, as with
        // LayoutInflater.inflate.
        return (OpenChatInfoBindingBase) ViewDataBinding.inflateInternal(inflater, LayoutIds.open_chat_info_fragment, root, attachToParent, component);
    }

    @NonNull
    public static OpenChatInfoBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OpenChatInfoBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (OpenChatInfoBindingBase) ViewDataBinding.inflateInternal(inflater, LayoutIds.open_chat_info_fragment,
                null, false, component);
    }
}
