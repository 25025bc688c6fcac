/*
 * View binding for the avatar layout. inflate loads the layout detached, and bind looks up three
 * required children by id and wraps them with the root in a holder of final references. If a child
 * is not found, bind throws a NullPointerException that names the first id it could not find.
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

import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * @noinspection ALL
 */
public final class AvatarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final RoundImageView2 avatarImage;

    @NonNull
    public final RubikTextView emptyNameText;

    @NonNull
    public final View unloginDot;

    public AvatarBinding(@NonNull FrameLayout rootLayout, @NonNull RoundImageView2 avatarImage,
        @NonNull RubikTextView emptyNameText, @NonNull View unloginDot) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.emptyNameText = emptyNameText;
        this.unloginDot = unloginDot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same FrameLayout that bind received as rootView.
        return rootLayout;
    }

    @NonNull
    public static AvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false, so the returned view is the layout's own root rather than
        // the parent, and attaching happens by hand afterward. With attachToParent true and a null
        // parent, addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.view_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the child that
        // failed. Lookups stop at the first failure.
        missingId: {
            id = ViewIds.avatar_iv;
            RoundImageView2 avatarIv = ViewBindings.findChildViewById(rootView, id);
            if (avatarIv == null) {
                break missingId;
            }

            id = ViewIds.empty_name_tv;
            RubikTextView emptyNameTv = ViewBindings.findChildViewById(rootView, id);
            if (emptyNameTv == null) {
                break missingId;
            }

            id = ViewIds.view_unlogin_dot;
            View viewUnloginDot = ViewBindings.findChildViewById(rootView, id);
            if (viewUnloginDot == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a layout whose root is another type fails here
            // with ClassCastException.
            return new AvatarBinding((FrameLayout) rootView, avatarIv, emptyNameTv, viewUnloginDot);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
