/*
 * Binds the layout_guide_two_pieces layout to typed, non-null fields for its Lottie view, its
 * piece containers, its hand image and its star view. bind resolves seven ids beneath the root in
 * a fixed order and throws a NullPointerException naming the first one that is missing. The
 * inflate overloads inflate the layout, optionally attach it, then call bind. The root must be a
 * FrameLayout, because bind casts it and stores it as both rootView and rootLayout.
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

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.func.game.widget.StarsShiningView;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class LayoutGuideTwoPiecesBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final LottieAnimationView clickLight;

    @NonNull
    public final FrameLayout fixedPiecesFl;

    /**
     * Filled by casting the root, not by an id, so for bound instances it is the same object as
     * rootView.
     */
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Filled from the id fl_pieces; fixedPiecesFl, piecesMirror and piecesShadow likewise come
     * from ids with an fl_ prefix.
     */
    @NonNull
    public final FrameLayout piecesFl;

    @NonNull
    public final FrameLayout piecesMirror;

    @NonNull
    public final FrameLayout piecesShadow;

    @NonNull
    public final ImageView moveHand;

    @NonNull
    public final StarsShiningView starFeedbackView;

    /**
     * Stores the references unchecked; only bind makes sure none of them is null.
     */
    public LayoutGuideTwoPiecesBinding(@NonNull FrameLayout rootView,
            @NonNull LottieAnimationView clickLight, @NonNull FrameLayout fixedPiecesFl,
            @NonNull FrameLayout rootLayout, @NonNull FrameLayout piecesFl,
            @NonNull FrameLayout piecesMirror, @NonNull FrameLayout piecesShadow,
            @NonNull ImageView moveHand, @NonNull StarsShiningView starFeedbackView) {
        this.rootView = rootView;
        this.clickLight = clickLight;
        this.fixedPiecesFl = fixedPiecesFl;
        this.rootLayout = rootLayout;
        this.piecesFl = piecesFl;
        this.piecesMirror = piecesMirror;
        this.piecesShadow = piecesShadow;
        this.moveHand = moveHand;
        this.starFeedbackView = starFeedbackView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGuideTwoPiecesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGuideTwoPiecesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's LayoutParams here; attaching, if requested, happens in the
        // next step and needs a non-null parent.
        View view = inflater.inflate(LayoutIds.layout_guide_two_pieces, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutGuideTwoPiecesBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the id of the first missing view is reported.
        int id;
        missingId: {
            // findChildViewById returns null for a root that is not a ViewGroup, so such a root
            // fails on this first lookup with the clickLight id in the message.
            id = ViewIds.clickLight;
            LottieAnimationView clickLight = ViewBindings.findChildViewById(rootView, id);
            if (clickLight == null) {
                break missingId;
            }

            id = ViewIds.fl_fixed_pieces;
            FrameLayout fixedPiecesFl = ViewBindings.findChildViewById(rootView, id);
            if (fixedPiecesFl == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after two lookups
            // have succeeded.
            FrameLayout rootLayout = (FrameLayout) rootView;

            id = ViewIds.fl_pieces;
            FrameLayout piecesFl = ViewBindings.findChildViewById(rootView, id);
            if (piecesFl == null) {
                break missingId;
            }

            id = ViewIds.fl_pieces_mirror;
            FrameLayout piecesMirror = ViewBindings.findChildViewById(rootView, id);
            if (piecesMirror == null) {
                break missingId;
            }

            id = ViewIds.fl_pieces_shadow;
            FrameLayout piecesShadow = ViewBindings.findChildViewById(rootView, id);
            if (piecesShadow == null) {
                break missingId;
            }

            id = ViewIds.move_hand;
            ImageView moveHand = ViewBindings.findChildViewById(rootView, id);
            if (moveHand == null) {
                break missingId;
            }

            id = ViewIds.star_feedback_view;
            StarsShiningView starFeedbackView = ViewBindings.findChildViewById(rootView, id);
            if (starFeedbackView == null) {
                break missingId;
            }

            // The constructor call is positional and five of its parameters are FrameLayout, so a
            // swapped pair would compile; keep this order aligned with the parameters.
            return new LayoutGuideTwoPiecesBinding((FrameLayout) rootView, clickLight, fixedPiecesFl,
                    rootLayout, piecesFl, piecesMirror, piecesShadow, moveHand,
                    starFeedbackView);
        }
        // id still holds the lookup that broke out, and its full resource name, in
        // package:type/entry form, ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
