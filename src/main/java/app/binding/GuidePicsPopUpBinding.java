/*
 * Binds the guide_pics_pop_up layout, whose root is a SwipeRightFrameLayout, to typed fields for
 * its close icon, its enter icon and the LinearLayout under ll_recommend. Every inflate overload
 * ends in bind. bind resolves iv_close, iv_enter and ll_recommend beneath the root and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minovex.game.mobile.utils.SwipeRightFrameLayout;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class GuidePicsPopUpBinding implements ViewBinding {
    /**
     * Typed as SwipeRightFrameLayout, so getRoot hands that class to callers without a cast.
     */
    @NonNull
    public final SwipeRightFrameLayout rootView;
    @NonNull
    public final ImageView closeBtn;
    @NonNull
    public final ImageView enterIcon;

    @NonNull
    public final LinearLayout recommendLayout;

    public GuidePicsPopUpBinding(@NonNull SwipeRightFrameLayout rootView,
            @NonNull ImageView closeBtn, @NonNull ImageView enterIcon, @NonNull LinearLayout recommendLayout) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.enterIcon = enterIcon;
        this.recommendLayout = recommendLayout;
    }

    @Override
    @NonNull
    public SwipeRightFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuidePicsPopUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuidePicsPopUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches only on request; attachToParent set to true with a null
        // parent throws at addView.
        View view = inflater.inflate(LayoutIds.guide_pics_pop_up, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static GuidePicsPopUpBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the id of the first missing view is reported.
        int id;
        missingId: {
            id = ViewIds.iv_close;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = ViewIds.iv_enter;
            ImageView enterIcon = ViewBindings.findChildViewById(rootView, id);
            if (enterIcon == null) {
                break missingId;
            }

            // The root is cast rather than looked up, because findChildViewById searches only the
            // root's children. A root of any other class throws ClassCastException here, after the
            // two icon lookups have succeeded.
            SwipeRightFrameLayout rootLayout = (SwipeRightFrameLayout) rootView;

            id = ViewIds.ll_recommend;
            LinearLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
            if (recommendLayout == null) {
                break missingId;
            }

            // rootLayout is the cast root view, so the rootView field ends up holding exactly the
            // view that was passed to bind.
            return new GuidePicsPopUpBinding(rootLayout, closeBtn, enterIcon,
                    recommendLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
