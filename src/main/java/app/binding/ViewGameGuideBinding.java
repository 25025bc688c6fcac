/*
 * Exposes the views of the game guide layout, a root frame, three further frames, four images and
 * a plain view, as fields of an abstract data binding. Callers obtain an instance through bind or
 * inflate. The overloads without a component fill in DataBindingUtil's default component and
 * delegate to the deprecated overloads. Those pass the view_game_guide layout id to
 * ViewDataBinding, which constructs the concrete subclass registered for it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResIds;

/**
 * view_game_guide.xml
 */
public abstract class ViewGameGuideBinding extends ViewDataBinding {


    @NonNull
    public final FrameLayout guideRootFrame;
    @NonNull
    public final FrameLayout guideFrameC;
    @NonNull
    public final FrameLayout guideFrameE;
    @NonNull
    public final FrameLayout guideFrameF;
    @NonNull
    public final ImageView guideImageG;
    @NonNull
    public final ImageView guideImageH;
    @NonNull
    public final ImageView guideImageI;
    @NonNull
    public final ImageView guideImageJ;
    @NonNull
    public final View guideView;

    public ViewGameGuideBinding( @Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull  FrameLayout guideRootFrame, @NonNull  FrameLayout guideFrameC, @NonNull  FrameLayout guideFrameE, @NonNull  FrameLayout guideFrameF, @NonNull  ImageView guideImageG, @NonNull  ImageView guideImageH, @NonNull  ImageView guideImageI, @NonNull  ImageView guideImageJ, @NonNull  View guideView) {
        // Zero observable fields are declared, so ViewDataBinding registers no change listeners
        // for this binding.
        super( (Object) bindingComponent,  root,  0);
        this.guideRootFrame = guideRootFrame;
        this.guideFrameC = guideFrameC;
        this.guideFrameE = guideFrameE;
        this.guideFrameF = guideFrameF;
        this.guideImageG = guideImageG;
        this.guideImageH = guideImageH;
        this.guideImageI = guideImageI;
        this.guideImageJ = guideImageJ;
        this.guideView = guideView;
    }
    public static ViewGameGuideBinding bind(@NonNull View view) {
        return  bind( view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewGameGuideBinding bind(@NonNull View view,  @Nullable Object bindingComponent) {
        // The layout id, not the view, selects which binding class is built, and the cast assumes
        // that class is this one.
        return (ViewGameGuideBinding)bind(bindingComponent, view, ResIds.LayoutIds.view_game_guide);
    }

    @NonNull
    public static ViewGameGuideBinding inflate(@NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so any DataBindingComponent set globally through
        // DataBindingUtil also applies here.
        return inflate( inflater,  root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewGameGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate( inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewGameGuideBinding inflate(@NonNull LayoutInflater inflater,  @Nullable Object bindingComponent) {
        // Inflating with no parent means the root element's layout attributes are not resolved
        // against any container.
        return (ViewGameGuideBinding)inflateInternal(inflater, ResIds.LayoutIds.view_game_guide, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ViewGameGuideBinding inflate(@NonNull LayoutInflater inflater,  @Nullable ViewGroup root, boolean attachToRoot,  @Nullable Object bindingComponent) {
        // attachToRoot is forwarded to the inflater, so when it is true the view is added to root
        // during inflation itself.
        return (ViewGameGuideBinding)inflateInternal(inflater, ResIds.LayoutIds.view_game_guide, root, attachToRoot, bindingComponent);
    }
}
