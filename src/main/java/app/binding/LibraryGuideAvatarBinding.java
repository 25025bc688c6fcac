/*
 * Binds the avatar layout used in the library guide: two rounded images under a FrameLayout root.
 * bind requires iv_avatar first, then iv_bg, and throws naming whichever one is missing first.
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

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * 图库引导中的头像布局Binding
 */
public final class LibraryGuideAvatarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RoundImageView2 ivAvatar;

    @NonNull
    public final RoundImageView2 ivBg;

    public LibraryGuideAvatarBinding(@NonNull FrameLayout rootView,
                                      @NonNull RoundImageView2 ivAvatar,
                                      @NonNull RoundImageView2 ivBg) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivBg = ivBg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LibraryGuideAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LibraryGuideAvatarBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching the view. It is attached below only
        // when asked, and then parent must not be null.
        View root = inflater.inflate(LayoutIds.view_avatar_in_library_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LibraryGuideAvatarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.iv_avatar;
            RoundImageView2 ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = ViewIds.iv_bg;
            RoundImageView2 ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            // The layout root must be a FrameLayout, or this cast throws ClassCastException.
            return new LibraryGuideAvatarBinding((FrameLayout) rootView, ivAvatar, ivBg);
        }
        // If only iv_bg is missing, the message names iv_bg, since iv_avatar was already found.
        // getResourceName gives the readable form of the int ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
