/*
 * Gives typed, non-null access to the views of the dialog_board_new_user layout. Callers either
 * inflate the layout through one of the inflate overloads, which always end in bind, or pass an
 * already inflated root straight to bind. bind resolves 31 child ids in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Only after every lookup succeeds does
 * it build the binding, so a returned instance never holds a missing view. The root must be a
 * FrameLayout, because bind casts it and exposes it twice, as rootView and as rootLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.func.game.SolidFrameLayout;
import com.minovex.game.mobile.func.game.widget.StarsShiningView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;
import com.minovex.game.mobile.zoom.JigsawZoomLayout2;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogBoardNewUserBinding implements ViewBinding {
    /**
     * The inflated layout's top view, returned by getRoot; for instances built by bind it is the
     * same object as rootLayout.
     */
    @NonNull
    public final FrameLayout rootView;
    /**
     * Filled from the id bg_iv.
     */
    @NonNull
    public final ImageView bgImage;

    @NonNull
    public final ImageView closeBtn;

    /**
     * Required like every other field, so a layout without debug_finish makes bind throw.
     */
    @NonNull
    public final Button debugFinish;

    @NonNull
    public final Button debugHide;

    /**
     * Typed as plain View, so whatever widget class the disable_op entry uses is accepted without
     * a cast failure.
     */
    @NonNull
    public final View disableOp;

    /**
     * Looked up under the id draging_fl, spelled as it stands in the resources; renaming the field
     * does not change which view it gets.
     */
    @NonNull
    public final FrameLayout draggingFl;

    @NonNull
    public final LottieAnimationView encourageLottie;

    @NonNull
    public final RubikTextView finishBtn;

    @NonNull
    public final LottieAnimationView finishLottie;

    @NonNull
    public final FrameLayout finishPart;

    @NonNull
    public final RubikTextView finishTv;

    /**
     * guideExp, operate, pieces, piecesMirror, piecesShadow and rcl come from ids with an fl_
     * prefix, for example fl_guide_exp and fl_rcl.
     */
    @NonNull
    public final FrameLayout guideExp;

    @NonNull
    public final FrameLayout operate;

    @NonNull
    public final FrameLayout pieces;

    @NonNull
    public final FrameLayout piecesMirror;

    @NonNull
    public final FrameLayout piecesShadow;

    @NonNull
    public final ShadowFrameLayout rcl;

    /**
     * Not looked up by id: bind fills it by casting the root view, so for bound instances it
     * always equals rootView.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout gamePart;

    /**
     * Comes from the id named layout, not from an id called mainLayout.
     */
    @NonNull
    public final FrameLayout mainLayout;

    @NonNull
    public final FrameLayout linkedDraggingFl;

    @NonNull
    public final ImageView moveHand;

    @NonNull
    public final ShadowFrameLayout nextBtn;

    @NonNull
    public final SolidFrameLayout solidAnimLayout;

    @NonNull
    public final SolidFrameLayout solidLayout;

    @NonNull
    public final StarsShiningView starsShiningView;

    @NonNull
    public final FrameLayout startAnimPart;

    @NonNull
    public final FrameLayout tip1Part;

    @NonNull
    public final FrameLayout tip2Part;

    @NonNull
    public final FrameLayout tip3Part;

    @NonNull
    public final FrameLayout touchReceiveFl;

    @NonNull
    public final JigsawZoomLayout2 zoomLayout;

    public DialogBoardNewUserBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgImage,
            @NonNull ImageView closeBtn, @NonNull Button debugFinish, @NonNull Button debugHide,
            @NonNull View disableOp, @NonNull FrameLayout draggingFl,
            @NonNull LottieAnimationView encourageLottie, @NonNull RubikTextView finishBtn,
            @NonNull LottieAnimationView finishLottie, @NonNull FrameLayout finishPart,
            @NonNull RubikTextView finishTv, @NonNull FrameLayout guideExp,
            @NonNull FrameLayout operate, @NonNull FrameLayout pieces,
            @NonNull FrameLayout piecesMirror, @NonNull FrameLayout piecesShadow,
            @NonNull ShadowFrameLayout rcl, @NonNull FrameLayout rootLayout,
            @NonNull FrameLayout gamePart, @NonNull FrameLayout mainLayout,
            @NonNull FrameLayout linkedDraggingFl, @NonNull ImageView moveHand,
            @NonNull ShadowFrameLayout nextBtn, @NonNull SolidFrameLayout solidAnimLayout,
            @NonNull SolidFrameLayout solidLayout, @NonNull StarsShiningView starsShiningView,
            @NonNull FrameLayout startAnimPart, @NonNull FrameLayout tip1Part,
            @NonNull FrameLayout tip2Part, @NonNull FrameLayout tip3Part,
            @NonNull FrameLayout touchReceiveFl, @NonNull JigsawZoomLayout2 zoomLayout) {
        this.rootView = rootView;
        this.bgImage = bgImage;
        this.closeBtn = closeBtn;
        this.debugFinish = debugFinish;
        this.debugHide = debugHide;
        this.disableOp = disableOp;
        this.draggingFl = draggingFl;
        this.encourageLottie = encourageLottie;
        this.finishBtn = finishBtn;
        this.finishLottie = finishLottie;
        this.finishPart = finishPart;
        this.finishTv = finishTv;
        this.guideExp = guideExp;
        this.operate = operate;
        this.pieces = pieces;
        this.piecesMirror = piecesMirror;
        this.piecesShadow = piecesShadow;
        this.rcl = rcl;
        this.rootLayout = rootLayout;
        this.gamePart = gamePart;
        this.mainLayout = mainLayout;
        this.linkedDraggingFl = linkedDraggingFl;
        this.moveHand = moveHand;
        this.nextBtn = nextBtn;
        this.solidAnimLayout = solidAnimLayout;
        this.solidLayout = solidLayout;
        this.starsShiningView = starsShiningView;
        this.startAnimPart = startAnimPart;
        this.tip1Part = tip1Part;
        this.tip2Part = tip2Part;
        this.tip3Part = tip3Part;
        this.touchReceiveFl = touchReceiveFl;
        this.zoomLayout = zoomLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Narrows the return type from View to FrameLayout, so callers can add children or change
        // layout params without a cast.
        return rootView;
    }

    @NonNull
    public static DialogBoardNewUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so LayoutInflater drops the root's layout_ attributes and the
        // caller must attach the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBoardNewUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build matching LayoutParams from the root's
        // layout_ attributes; attachToRoot stays false so the attach decision is made in the next
        // step.
        View view = inflater.inflate(LayoutIds.dialog_board_new_user, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; with a null parent this call
            // throws NullPointerException.
            parent.addView(view);
        }
        // Binding runs after attaching, so if a view is missing, the root has already been added
        // to parent when the exception is thrown.
        return bind(view);
    }

    @NonNull
    public static DialogBoardNewUserBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the id of the first missing view is reported.
        int id;
        missingId: {
            // findChildViewById searches only below rootView, never rootView itself, and returns
            // null when rootView is not a ViewGroup, so a root that is not a container fails here
            // on bg_iv.
            id = ViewIds.bg_iv;
            // The target type is inferred from the variable, so a view of another class under this
            // id throws ClassCastException here instead of returning null.
            ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
            if (bgImage == null) {
                break missingId;
            }

            id = ViewIds.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = ViewIds.debug_finish;
            Button debugFinish = ViewBindings.findChildViewById(rootView, id);
            if (debugFinish == null) {
                break missingId;
            }

            id = ViewIds.debug_hide;
            Button debugHide = ViewBindings.findChildViewById(rootView, id);
            if (debugHide == null) {
                break missingId;
            }

            id = ViewIds.disable_op;
            View disableOp = ViewBindings.findChildViewById(rootView, id);
            if (disableOp == null) {
                break missingId;
            }

            id = ViewIds.draging_fl;
            FrameLayout draggingFl = ViewBindings.findChildViewById(rootView, id);
            if (draggingFl == null) {
                break missingId;
            }

            id = ViewIds.encourage_lottie;
            LottieAnimationView encourageLottie = ViewBindings.findChildViewById(rootView, id);
            if (encourageLottie == null) {
                break missingId;
            }

            id = ViewIds.finish_btn;
            RubikTextView finishBtn = ViewBindings.findChildViewById(rootView, id);
            if (finishBtn == null) {
                break missingId;
            }

            id = ViewIds.finish_lottie;
            LottieAnimationView finishLottie = ViewBindings.findChildViewById(rootView, id);
            if (finishLottie == null) {
                break missingId;
            }

            id = ViewIds.finish_part;
            FrameLayout finishPart = ViewBindings.findChildViewById(rootView, id);
            if (finishPart == null) {
                break missingId;
            }

            id = ViewIds.finish_tv;
            RubikTextView finishTv = ViewBindings.findChildViewById(rootView, id);
            if (finishTv == null) {
                break missingId;
            }

            id = ViewIds.fl_guide_exp;
            FrameLayout guideExp = ViewBindings.findChildViewById(rootView, id);
            if (guideExp == null) {
                break missingId;
            }

            id = ViewIds.fl_operate;
            FrameLayout operate = ViewBindings.findChildViewById(rootView, id);
            if (operate == null) {
                break missingId;
            }

            id = ViewIds.fl_pieces;
            FrameLayout pieces = ViewBindings.findChildViewById(rootView, id);
            if (pieces == null) {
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

            id = ViewIds.fl_rcl;
            ShadowFrameLayout rcl = ViewBindings.findChildViewById(rootView, id);
            if (rcl == null) {
                break missingId;
            }

            // The root is taken by a cast, not by an id lookup, because the lookup never matches
            // the root. A root that is not a FrameLayout throws ClassCastException here, after the
            // first 17 lookups have succeeded.
            FrameLayout rootLayout = (FrameLayout) rootView;

            id = ViewIds.game_part;
            FrameLayout gamePart = ViewBindings.findChildViewById(rootView, id);
            if (gamePart == null) {
                break missingId;
            }

            id = ViewIds.layout;
            FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = ViewIds.linked_dragging_fl;
            FrameLayout linkedDraggingFl = ViewBindings.findChildViewById(rootView, id);
            if (linkedDraggingFl == null) {
                break missingId;
            }

            id = ViewIds.move_hand;
            ImageView moveHand = ViewBindings.findChildViewById(rootView, id);
            if (moveHand == null) {
                break missingId;
            }

            id = ViewIds.next_btn;
            ShadowFrameLayout nextBtn = ViewBindings.findChildViewById(rootView, id);
            if (nextBtn == null) {
                break missingId;
            }

            id = ViewIds.solid_anim_layout;
            SolidFrameLayout solidAnimLayout = ViewBindings.findChildViewById(rootView, id);
            if (solidAnimLayout == null) {
                break missingId;
            }

            id = ViewIds.solid_layout;
            SolidFrameLayout solidLayout = ViewBindings.findChildViewById(rootView, id);
            if (solidLayout == null) {
                break missingId;
            }

            id = ViewIds.stars_shining_view;
            StarsShiningView starsShiningView = ViewBindings.findChildViewById(rootView, id);
            if (starsShiningView == null) {
                break missingId;
            }

            id = ViewIds.start_anim_part;
            FrameLayout startAnimPart = ViewBindings.findChildViewById(rootView, id);
            if (startAnimPart == null) {
                break missingId;
            }

            id = ViewIds.tip_1_part;
            FrameLayout tip1Part = ViewBindings.findChildViewById(rootView, id);
            if (tip1Part == null) {
                break missingId;
            }

            id = ViewIds.tip_2_part;
            FrameLayout tip2Part = ViewBindings.findChildViewById(rootView, id);
            if (tip2Part == null) {
                break missingId;
            }

            id = ViewIds.tip_3_part;
            FrameLayout tip3Part = ViewBindings.findChildViewById(rootView, id);
            if (tip3Part == null) {
                break missingId;
            }

            id = ViewIds.touch_receive_fl;
            FrameLayout touchReceiveFl = ViewBindings.findChildViewById(rootView, id);
            if (touchReceiveFl == null) {
                break missingId;
            }

            // The last of the 31 lookups; reaching the return below means every one of them found
            // a view.
            id = ViewIds.zoomLayout;
            JigsawZoomLayout2 zoomLayout = ViewBindings.findChildViewById(rootView, id);
            if (zoomLayout == null) {
                break missingId;
            }

            // The arguments are positional and many share the type FrameLayout, so swapping two of
            // them still compiles. Their order must match the constructor parameters exactly.
            return new DialogBoardNewUserBinding((FrameLayout) rootView, bgImage, closeBtn,
                    debugFinish, debugHide, disableOp, draggingFl, encourageLottie, finishBtn,
                    finishLottie, finishPart, finishTv, guideExp, operate, pieces, piecesMirror,
                    piecesShadow, rcl, rootLayout, gamePart, mainLayout, linkedDraggingFl,
                    moveHand, nextBtn, solidAnimLayout, solidLayout, starsShiningView, startAnimPart,
                    tip1Part, tip2Part, tip3Part, touchReceiveFl, zoomLayout);
        }
        // Reached only through a break, when id still holds the failing lookup's id.
        // getResourceName gives the full package:type/entry form, so a missing close_btn makes the
        // message end in ':id/close_btn' after the package name.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout mismatch surfaces as a NullPointerException at bind time instead of as a later
        // null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
