/*
 * Data-binding holder for the layout_no_net layout, with direct references to its image, frame,
 * content area, container, page-loading widget and two text views. It tracks no observable fields,
 * so nothing here rebinds on its own, and callers show, hide and fill these views themselves.
 * Every inflate and bind overload reaches the data-binding runtime with the layout_no_net id, and
 * the shorter ones supply the default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResIds;

import com.minovex.game.mobile.widget.CommonPageLoading;

/**
 * Data binding for layout_no_net, holding seven child views and no bindable variables.
 */
public abstract class LayoutNoNetBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final CommonPageLoading loading;

    @NonNull
    public final TextView noNetTitle;

    @NonNull
    public final TextView loadingTip;

    /**
     * Parameters are positional. noNetTitle and loadingTip are both TextView, so exchanging them
     * at a call site compiles but wires each field to the other view.
     */
    public LayoutNoNetBinding(DataBindingComponent _bindingComponent, View _root, ImageView image,
            FrameLayout frame, ConstraintLayout content, LinearLayout container,
            CommonPageLoading loading, TextView noNetTitle, TextView loadingTip) {
        // Zero tells the base class there are no observable local fields to watch for this layout.
        super((Object) _bindingComponent, _root, 0);
        this.image = image;
        this.frame = frame;
        this.content = content;
        this.container = container;
        this.loading = loading;
        this.noNetTitle = noNetTitle;
        this.loadingTip = loadingTip;
    }

    @NonNull
    public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Passing root lets the inflater derive layout params from it even when attachToRoot is
        // false.
        return ViewDataBinding.<LayoutNoNetBinding>inflateInternal(inflater, ResIds.LayoutIds.layout_no_net, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the root element's XML layout params are dropped until a
        // caller adds the view with params of its own.
        return ViewDataBinding.<LayoutNoNetBinding>inflateInternal(inflater, ResIds.LayoutIds.layout_no_net, null, false, component);
    }

    public static LayoutNoNetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutNoNetBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Attaches to a view tree that is already inflated, and casts the runtime's result to this
        // type.
        return (LayoutNoNetBinding)bind(component, view, ResIds.LayoutIds.layout_no_net);
    }
}
