/*
 * Wraps the common jigsaw dialog layout in an object that exposes its views as final fields, so
 * callers reach the title, the two action buttons, the gem counter, the close button and the list
 * without repeated lookups. inflate creates the view tree and always hands it to bind. bind finds
 * each required child by id in a fixed order and passes them to the constructor only if all are
 * found; the constructor just stores them. The first id that cannot be found is turned into its
 * resource name and thrown as a NullPointerException, so a layout that lacks any listed view fails
 * at binding time rather than on later use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResIds;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

/**
 * View binding class for layout/dialog_jigsaw_common.xml
 */
public final class FixPieceHost implements ViewBinding {
    /**
     * Same object as rootContainer; both come from the view passed to bind.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView addGemBtn;

    @NonNull
    public final ImageView btn1Icon;

    @NonNull
    public final ConstraintLayout btn1Layout;

    @NonNull
    public final RubikTextView btn1Tv;

    @NonNull
    public final ImageView btn2Icon;

    @NonNull
    public final ConstraintLayout btn2Layout;

    @NonNull
    public final RubikTextView btn2Tv;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final ConstraintLayout dialogBottomPart;

    /**
     * Typed only as View, so bind accepts a view of any class under this id; the same holds for
     * outsideHintCover.
     */
    @NonNull
    public final View dialogCover;

    @NonNull
    public final RubikTextView gemCountTv;

    @NonNull
    public final ConstraintLayout gemPart;

    @NonNull
    public final FrameLayout imgPart;

    @NonNull
    public final ImageView imgSmallUnderDesc;

    @NonNull
    public final ImageView imgSmallUnderHead;

    @NonNull
    public final RoundImageView2 outBg;

    @NonNull
    public final View outsideHintCover;

    /**
     * Bound from the id rcl, so the field name does not match its id.
     */
    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final RubikTextView subtitle;

    @NonNull
    public final RubikTextView titleTv;

    /**
     * Stores the views without checking them, so callers other than bind must themselves pass
     * views taken from one inflated layout.
     */
    public FixPieceHost(
            @NonNull ConstraintLayout root,
            @NonNull ImageView addGemBtn,
            @NonNull ImageView btn1Icon,
            @NonNull ConstraintLayout btn1Layout,
            @NonNull RubikTextView btn1Tv,
            @NonNull ImageView btn2Icon,
            @NonNull ConstraintLayout btn2Layout,
            @NonNull RubikTextView btn2Tv,
            @NonNull ImageView closeBtn,
            @NonNull ConstraintLayout dialogBottomPart,
            @NonNull View dialogCover,
            @NonNull RubikTextView gemCountTv,
            @NonNull ConstraintLayout gemPart,
            @NonNull FrameLayout imgPart,
            @NonNull ImageView imgSmallUnderDesc,
            @NonNull ImageView imgSmallUnderHead,
            @NonNull RoundImageView2 outBg,
            @NonNull View outsideHintCover,
            @NonNull RecyclerView recyclerList,
            @NonNull ConstraintLayout rootContainer,
            @NonNull RubikTextView subtitle,
            @NonNull RubikTextView titleTv
    ) {
        this.root = root;
        this.addGemBtn = addGemBtn;
        this.btn1Icon = btn1Icon;
        this.btn1Layout = btn1Layout;
        this.btn1Tv = btn1Tv;
        this.btn2Icon = btn2Icon;
        this.btn2Layout = btn2Layout;
        this.btn2Tv = btn2Tv;
        this.closeBtn = closeBtn;
        this.dialogBottomPart = dialogBottomPart;
        this.dialogCover = dialogCover;
        this.gemCountTv = gemCountTv;
        this.gemPart = gemPart;
        this.imgPart = imgPart;
        this.imgSmallUnderDesc = imgSmallUnderDesc;
        this.imgSmallUnderHead = imgSmallUnderHead;
        this.outBg = outBg;
        this.outsideHintCover = outsideHintCover;
        this.recyclerList = recyclerList;
        this.rootContainer = rootContainer;
        this.subtitle = subtitle;
        this.titleTv = titleTv;
    }

    /**
     * Returns the ConstraintLayout given as the first constructor argument, which through inflate
     * or bind is the layout's top-level view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent, so the root's layout attributes are not resolved against any
     * container and nothing is attached.
     */
    @NonNull
    public static FixPieceHost inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FixPieceHost inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false while still giving parent lets the inflater build layout params from
        // parent but return the layout's own root instead of parent, which bind needs because it
        // searches beneath that view and casts it.
        View root = inflater.inflate(ResIds.LayoutIds.dialog_jigsaw_common, parent, false);
        if (attachToParent) {
            // Attaching happens only after inflation, and with attachToParent true the caller must
            // supply a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FixPieceHost bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // A successful run returns from inside the block, so the code after it runs only after a
        // break; id must be assigned before each lookup so that the message names the right view.
        missingId: {
            id = ResIds.ViewIds.addGemBtn;
            // findChildViewById searches the views under rootView, not rootView itself.
            ImageView addGemBtn = ViewBindings.findChildViewById(rootView, id);
            // A null result is the only failure checked here; a view of the wrong class under this
            // id fails instead with a ClassCastException at the assignment.
            if (addGemBtn == null) {
                break missingId;
            }

            // The btn1Icon field is bound from the id btn1_iv, and btn2Icon from btn2_iv, so field
            // names do not match ids one to one.
            id = ResIds.ViewIds.btn1_iv;
            ImageView btn1Icon = ViewBindings.findChildViewById(rootView, id);
            if (btn1Icon == null) {
                break missingId;
            }

            id = ResIds.ViewIds.btn1_layout;
            ConstraintLayout btn1Layout = ViewBindings.findChildViewById(rootView, id);
            if (btn1Layout == null) {
                break missingId;
            }

            id = ResIds.ViewIds.btn1_tv;
            RubikTextView btn1Tv = ViewBindings.findChildViewById(rootView, id);
            if (btn1Tv == null) {
                break missingId;
            }

            id = ResIds.ViewIds.btn2_iv;
            ImageView btn2Icon = ViewBindings.findChildViewById(rootView, id);
            if (btn2Icon == null) {
                break missingId;
            }

            id = ResIds.ViewIds.btn2_layout;
            ConstraintLayout btn2Layout = ViewBindings.findChildViewById(rootView, id);
            if (btn2Layout == null) {
                break missingId;
            }

            id = ResIds.ViewIds.btn2_tv;
            RubikTextView btn2Tv = ViewBindings.findChildViewById(rootView, id);
            if (btn2Tv == null) {
                break missingId;
            }

            id = ResIds.ViewIds.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = ResIds.ViewIds.dialog_bottom_part;
            ConstraintLayout dialogBottomPart = ViewBindings.findChildViewById(rootView, id);
            if (dialogBottomPart == null) {
                break missingId;
            }

            id = ResIds.ViewIds.dialog_cover;
            View dialogCover = ViewBindings.findChildViewById(rootView, id);
            if (dialogCover == null) {
                break missingId;
            }

            // gem_center, gem_content, gemIcon, gem_left, gem_right, ll_bg_gem and lottie_loading
            // gate binding just like the rest: if any of them is absent, bind throws even though
            // no field of this class refers to it.
            id = ResIds.ViewIds.gem_center;
            ImageView gemCenter = ViewBindings.findChildViewById(rootView, id);
            if (gemCenter == null) {
                break missingId;
            }

            id = ResIds.ViewIds.gem_content;
            LinearLayout gemContent = ViewBindings.findChildViewById(rootView, id);
            if (gemContent == null) {
                break missingId;
            }

            id = ResIds.ViewIds.gem_count_tv;
            RubikTextView gemCountTv = ViewBindings.findChildViewById(rootView, id);
            if (gemCountTv == null) {
                break missingId;
            }

            id = ResIds.ViewIds.gemIcon;
            ImageView gemIcon = ViewBindings.findChildViewById(rootView, id);
            if (gemIcon == null) {
                break missingId;
            }

            id = ResIds.ViewIds.gem_left;
            ImageView gemLeft = ViewBindings.findChildViewById(rootView, id);
            if (gemLeft == null) {
                break missingId;
            }

            id = ResIds.ViewIds.gem_part;
            ConstraintLayout gemPart = ViewBindings.findChildViewById(rootView, id);
            if (gemPart == null) {
                break missingId;
            }

            id = ResIds.ViewIds.gem_right;
            ImageView gemRight = ViewBindings.findChildViewById(rootView, id);
            if (gemRight == null) {
                break missingId;
            }

            id = ResIds.ViewIds.img_part;
            FrameLayout imgPart = ViewBindings.findChildViewById(rootView, id);
            if (imgPart == null) {
                break missingId;
            }

            id = ResIds.ViewIds.img_small_under_desc;
            ImageView imgSmallUnderDesc = ViewBindings.findChildViewById(rootView, id);
            if (imgSmallUnderDesc == null) {
                break missingId;
            }

            id = ResIds.ViewIds.img_small_under_head;
            ImageView imgSmallUnderHead = ViewBindings.findChildViewById(rootView, id);
            if (imgSmallUnderHead == null) {
                break missingId;
            }

            id = ResIds.ViewIds.ll_bg_gem;
            LinearLayout llBgGem = ViewBindings.findChildViewById(rootView, id);
            if (llBgGem == null) {
                break missingId;
            }

            id = ResIds.ViewIds.lottie_loading;
            LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
            if (lottieLoading == null) {
                break missingId;
            }

            id = ResIds.ViewIds.out_bg;
            RoundImageView2 outBg = ViewBindings.findChildViewById(rootView, id);
            if (outBg == null) {
                break missingId;
            }

            id = ResIds.ViewIds.outside_hint_cover;
            View outsideHintCover = ViewBindings.findChildViewById(rootView, id);
            if (outsideHintCover == null) {
                break missingId;
            }

            id = ResIds.ViewIds.rcl;
            RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            // No lookup is needed here: the root view is cast directly, so root and rootContainer
            // are the same view, and a root that is not a ConstraintLayout throws a
            // ClassCastException instead of the missing-view exception.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = ResIds.ViewIds.subtitle;
            RubikTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ResIds.ViewIds.titleTv;
            RubikTextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, not the lookup order, and
            // rootView is cast again for root.
            return new FixPieceHost(
                    (ConstraintLayout) rootView,
                    addGemBtn,
                    btn1Icon,
                    btn1Layout,
                    btn1Tv,
                    btn2Icon,
                    btn2Layout,
                    btn2Tv,
                    closeBtn,
                    dialogBottomPart,
                    dialogCover,
                    gemCountTv,
                    gemPart,
                    imgPart,
                    imgSmallUnderDesc,
                    imgSmallUnderHead,
                    outBg,
                    outsideHintCover,
                    recyclerList,
                    rootContainer,
                    subtitle,
                    titleTv);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form, so a missing close button reports its close_btn entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull result true for every caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
