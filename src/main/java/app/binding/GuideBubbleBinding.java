/*
 * Binds the guide-bubble layout's root frame, its content frame and its guide text view. inflate
 * builds the layout without attaching it and calls bind, which requires fl_content and then
 * tv_guide and throws with the resource name of the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class GuideBubbleBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final RubikTextView guideText;

    public GuideBubbleBinding(
            @NonNull FrameLayout root,
            @NonNull FrameLayout contentLayout,
            @NonNull RubikTextView guideText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.guideText = guideText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * id is set before each lookup so that the failure path after the labeled block can name
     * whichever view is missing. The root is cast to FrameLayout without a check.
     */
    @NonNull
    public static GuideBubbleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.fl_content;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.tv_guide;
            RubikTextView guideText = ViewBindings.findChildViewById(rootView, id);
            if (guideText == null) {
                break missingId;
            }

            return new GuideBubbleBinding((FrameLayout) rootView, contentLayout, guideText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GuideBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Adds the root to parent only when attachToParent is true, which needs a non-null parent. In
     * every case the result comes from bind on the newly inflated root.
     */
    @NonNull
    public static GuideBubbleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.view_common_guide_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
