/*
 * Abstract data-binding holder for the layout_emplty_part layout, giving typed access to a root
 * LinearLayout, a title text view and a ConstraintLayout. It declares no binding variables. The
 * static inflate and bind overloads all resolve to that one layout id, and those without a
 * component argument pass DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

import app.res.LayoutIds;

public abstract class EmptyPartBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final RubikTextView titleView;
    @NonNull
    public final ConstraintLayout contentLayout;

    public EmptyPartBinding(DataBindingComponent bindingComponent, View root, LinearLayout layoutRoot, RubikTextView titleView, ConstraintLayout contentLayout) {
        // Zero observable fields are reserved because this binding declares no variables for the
        // base class to watch.
        super((Object) bindingComponent, root, 0);
        this.layoutRoot = layoutRoot;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static EmptyPartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, keeping one
        // inflation path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EmptyPartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {

        // inflateInternal inflates the layout and returns the binding the framework maps to it;
        // attachToRoot decides whether the view is added to root.
        return ViewDataBinding.<EmptyPartBinding>inflateInternal(inflater, LayoutIds.layout_emplty_part, root, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static EmptyPartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EmptyPartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // A null parent with false leaves the inflated view detached, so the caller must place the
        // root view itself.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.layout_emplty_part, null, false, dataBindingComponent);
    }

    public static EmptyPartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EmptyPartBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // bind wraps a view already inflated from this layout instead of inflating a new one; the
        // cast assumes the id maps to this type.
        return (EmptyPartBinding) bind(dataBindingComponent, view, LayoutIds.layout_emplty_part);
    }
}
