/*
 * Holds typed references to the three views of the add-gem animation dialog layout and offers the
 * usual ways to obtain them. The bind and inflate overloads without a component fill in
 * DataBindingUtil's default component and forward to the deprecated overloads. Those pass the
 * layout id to ViewDataBinding, which builds the instance. Because this class is abstract, callers
 * always receive an object of some concrete subclass.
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

import app.res.ResIds;

import com.minovex.game.mobile.widget.reward.RewardCollectTopbarView;

/**
 * Data binding class for layout/dialog_add_gem_anim.xml
 */
public abstract class DialogAddGemAnimBinding extends ViewDataBinding {


    @NonNull
    public final FrameLayout root;
    @NonNull
    public final FrameLayout animContainer;
    @NonNull
    public final RewardCollectTopbarView topbar;

    public DialogAddGemAnimBinding( @Nullable DataBindingComponent bindingComponent, @NonNull View rootView, @NonNull  FrameLayout root, @NonNull  RewardCollectTopbarView topbar, @NonNull  FrameLayout animContainer) {
        // The zero tells ViewDataBinding that this binding observes no observable fields, so no
        // change listeners are set up for it.
        super( (Object) bindingComponent,  rootView,  0);
        this.root = root;
        this.animContainer = animContainer;
        this.topbar = topbar;
    }
    public static DialogAddGemAnimBinding bind(@NonNull View view) {
        return  bind( view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogAddGemAnimBinding bind(@NonNull View view,  @Nullable Object bindingComponent) {
        // The layout id, not the view, selects which binding class is built, and the cast assumes
        // that class is this one.
        return (DialogAddGemAnimBinding)bind(bindingComponent, view, ResIds.LayoutIds.dialog_add_gem_anim);
    }

    @NonNull
    public static DialogAddGemAnimBinding inflate(@NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate( inflater,  root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddGemAnimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate( inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogAddGemAnimBinding inflate(@NonNull LayoutInflater inflater,  @Nullable Object bindingComponent) {
        // Inflating with no parent means the root element's layout attributes are not resolved
        // against any container until the caller adds the view somewhere.
        return (DialogAddGemAnimBinding)inflateInternal(inflater, ResIds.LayoutIds.dialog_add_gem_anim, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static DialogAddGemAnimBinding inflate(@NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot,  @Nullable Object bindingComponent) {
        return (DialogAddGemAnimBinding)inflateInternal(inflater, ResIds.LayoutIds.dialog_add_gem_anim, root, attachToRoot, bindingComponent);
    }
}
