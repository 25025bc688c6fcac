/*
 * Gives typed access to the six views of the view_collect_element layout through the data binding
 * library. The static bind and inflate overloads all end in ViewDataBinding's bind or
 * inflateInternal with that layout id. The overloads without a component argument pass
 * DataBindingUtil's default component.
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

import app.res.LayoutIds;

import com.minovex.game.mobile.func.game.widget.CollectElementItemView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

/**
 * Abstract; callers get an instance only through bind or inflate, which cast the library's result
 * to this type.
 */
public abstract class ViewCollectElementBinding extends ViewDataBinding {
    public final ShadowFrameLayout shadowLayout;

    public final CollectElementItemView collectItemView;

    public final FrameLayout container;

    public final FrameLayout innerContainer;

    public final RubikTextView titleText;

    public final RubikTextView countText;

    public ViewCollectElementBinding(DataBindingComponent component, View view, ShadowFrameLayout shadowLayout, CollectElementItemView collectItemView, FrameLayout container, FrameLayout innerContainer, RubikTextView titleText, RubikTextView countText) {
        // Zero observed local fields. This base declares no bindable variables and only stores the
        // views it receives.
        super((Object) component, view, 0);
        this.shadowLayout = shadowLayout;
        this.collectItemView = collectItemView;
        this.container = container;
        this.innerContainer = innerContainer;
        this.titleText = titleText;
        this.countText = countText;
    }

    public static ViewCollectElementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewCollectElementBinding bind(@NonNull View view, @Nullable Object component) {
        // Because of the cast, the view must come from the view_collect_element layout for binding
        // to yield this type.
        return (ViewCollectElementBinding) bind(component, view, LayoutIds.view_collect_element);
    }

    @NonNull
    public static ViewCollectElementBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The parent is null and nothing is attached, as in the component overload at the end of
        // the class.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewCollectElementBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Only adds the default component; the other three arguments go through unchanged.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewCollectElementBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // attachToParent is passed through as the attach flag, so when attachToParent is true the
        // view is added to viewGroup during inflation.
        return (ViewCollectElementBinding) inflateInternal(layoutInflater, LayoutIds.view_collect_element, viewGroup, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ViewCollectElementBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with a null parent and false, so the root has no LayoutParams from a container
        // until it is added somewhere.
        return (ViewCollectElementBinding) inflateInternal(layoutInflater, LayoutIds.view_collect_element, null, false, component);
    }
}
