/*
 * View-binding holder for the view_game_top_bar3 layout. It is a FrameLayout with a back button, a
 * hint button, a hint-count area with a video icon and count text, and a title. inflate loads the
 * layout and passes its root to bind, which resolves each child by id and throws a
 * NullPointerException naming the first missing one. The container field is the root FrameLayout
 * itself, so container and rootView refer to one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResIds;

import com.minovex.game.mobile.widget.CommonRoundBtn;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class ViewSolroRa3Binding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CommonRoundBtn backBtn;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FrameLayout hintNumPart;

    @NonNull
    public final ImageView hintVideoIcon;

    @NonNull
    public final CommonRoundBtn imgHint;

    @NonNull
    public final RubikTextView tvHintNum;

    @NonNull
    public final RubikTextView tvTitle;

    public ViewSolroRa3Binding(@NonNull FrameLayout rootView, @NonNull CommonRoundBtn backBtn,
            @NonNull FrameLayout container, @NonNull FrameLayout hintNumPart,
            @NonNull ImageView hintVideoIcon, @NonNull CommonRoundBtn imgHint,
            @NonNull RubikTextView tvHintNum, @NonNull RubikTextView tvTitle) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.container = container;
        this.hintNumPart = hintNumPart;
        this.hintVideoIcon = hintVideoIcon;
        this.imgHint = imgHint;
        this.tvHintNum = tvHintNum;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSolroRa3Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root element's XML layout params are not applied and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSolroRa3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater for layout params, while attaching is handled separately
        // below.
        View root = inflater.inflate(ResIds.LayoutIds.view_game_top_bar3, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSolroRa3Binding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // A break leaves the block with id still holding the failed lookup's id for the error
        // message, and the return at the block's end is the only other exit.
        missingId: {
            id = ResIds.ViewIds.back_btn;
            CommonRoundBtn backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            // This is a cast of the root, not a lookup. A root that is not a FrameLayout throws
            // ClassCastException here instead of the missing-id error.
            FrameLayout container = (FrameLayout) rootView;

            id = ResIds.ViewIds.hint_num_part;
            FrameLayout hintNumPart = ViewBindings.findChildViewById(rootView, id);
            if (hintNumPart == null) {
                break missingId;
            }

            id = ResIds.ViewIds.hint_video_iv;
            ImageView hintVideoIcon = ViewBindings.findChildViewById(rootView, id);
            if (hintVideoIcon == null) {
                break missingId;
            }

            id = ResIds.ViewIds.img_hint;
            CommonRoundBtn imgHint = ViewBindings.findChildViewById(rootView, id);
            if (imgHint == null) {
                break missingId;
            }

            id = ResIds.ViewIds.tv_hint_num;
            RubikTextView tvHintNum = ViewBindings.findChildViewById(rootView, id);
            if (tvHintNum == null) {
                break missingId;
            }

            id = ResIds.ViewIds.tv_title;
            RubikTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as container. backBtn and
            // imgHint are both CommonRoundBtn, and tvHintNum and tvTitle are both RubikTextView,
            // so their order must match the constructor's parameters.
            return new ViewSolroRa3Binding((FrameLayout) rootView, backBtn, container,
                    hintNumPart, hintVideoIcon, imgHint, tvHintNum, tvTitle);
        }
        // Resolves the stored id to its package:id/name form, so a missing tv_title, for instance,
        // is reported by that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
