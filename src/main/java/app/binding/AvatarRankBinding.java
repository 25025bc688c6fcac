/*
 * Wraps an inflated layout whose root is a FrameLayout holding one required RoundImageView2, so
 * callers get a typed reference instead of repeated lookups. Either inflate overload inflates the
 * layout and hands its root to bind, which finds the child, casts the root and builds the binding;
 * getRoot then returns that FrameLayout.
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
 * Binding for the view_avatar_rank layout. The root and rootView fields are the same FrameLayout.
 */
public final class AvatarRankBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final RoundImageView2 avatar;

    @NonNull
    public final FrameLayout rootView;

    public AvatarRankBinding(@NonNull FrameLayout root, @NonNull RoundImageView2 avatar,
            @NonNull FrameLayout rootView) {
        this.root = root;
        this.avatar = avatar;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static AvatarRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root rather than the
        // parent; attaching is done by hand below, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.view_avatar_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarRankBinding bind(@NonNull View rootView) {
        // A missing required child leaves the block and its id is reported below.
        int id;
        missingId: {
            id = ViewIds.avatar_iv;
            RoundImageView2 avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a FrameLayout throws
            // ClassCastException here; the same object is passed twice, once directly and once
            // through this local.
            FrameLayout root = (FrameLayout) rootView;
            return new AvatarRankBinding((FrameLayout) rootView, avatar, root);
        }
        // getResourceName turns the id that failed into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
