/*
 * Declares the data-binding base for the shared empty-part layout, exposing its label text view
 * and its LinearLayout root. Unlike the view-binding classes, it extends ViewDataBinding and
 * leaves construction to the data binding framework. Every bind and inflate overload funnels into
 * ViewDataBinding's bind or inflateInternal with this layout's ID, and the result is cast to this
 * type. Overloads without a component argument fill in DataBindingUtil.getDefaultComponent().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public abstract class LayoutEmptyPartSharedBinding extends ViewDataBinding {
  @NonNull
  public final RubikTextView label;

  @NonNull
  public final LinearLayout rootLayout;

  public LayoutEmptyPartSharedBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout rootLayout, RubikTextView label) {
    // The last argument is the number of observable local fields to track; zero means this binding
    // watches no variables.
    super((Object) _bindingComponent, _root, 0);
    this.label = label;
    this.rootLayout = rootLayout;
  }

  public static LayoutEmptyPartSharedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyPartSharedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from this layout, because the framework picks
    // the concrete subclass by layout ID.
    return (LayoutEmptyPartSharedBinding)bind(component, view, LayoutIds.layout_emplty_part_shared);
  }

  @NonNull
  public static LayoutEmptyPartSharedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutEmptyPartSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static LayoutEmptyPartSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutEmptyPartSharedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutEmptyPartSharedBinding)inflateInternal(inflater, LayoutIds.layout_emplty_part_shared, root, attachToRoot, component);
  }
}
