/*
 * Gives typed, final access to the views of the dialog_guide_journey layout, so callers reach them
 * without repeated lookups. Both inflate overloads inflate that layout and pass its root to bind.
 * bind looks up each required child by id in a fixed order and builds the binding only when every
 * lookup finds a view. Otherwise it throws, naming the first id that was not found. Fields are set
 * once in the constructor and getRoot hands back the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class GuideJourneyBinding implements ViewBinding {
    /**
     * The layout root as passed to bind, cast to FrameLayout; a root of any other class makes bind
     * throw ClassCastException before the constructor runs.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final View bgView;

    @NonNull
    public final FrameLayout btn1Layout;

    /**
     * RubikTextView fields need that class or a subclass at their ids, because bind assigns the
     * generic lookup result to the declared type and the cast fails otherwise.
     */
    @NonNull
    public final RubikTextView btn1Tv;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final RubikTextView guideContent;

    @NonNull
    public final RoundImageView2 guideImg;

    @NonNull
    public final LinearLayout guideRoot;

    @NonNull
    public final RubikTextView guideTitle;

    @NonNull
    public final RubikTextView remainTimeTv;

    /**
     * Stores the views exactly as given; only bind guarantees they are non-null and come from one
     * inflated layout.
     */
    public GuideJourneyBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
            @NonNull FrameLayout btn1Layout, @NonNull RubikTextView btn1Tv,
            @NonNull ImageView closeBtn, @NonNull RubikTextView guideContent,
            @NonNull RoundImageView2 guideImg, @NonNull LinearLayout guideRoot,
            @NonNull RubikTextView guideTitle, @NonNull RubikTextView remainTimeTv) {
        this.root = rootView;
        this.bgView = bgView;
        this.btn1Layout = btn1Layout;
        this.btn1Tv = btn1Tv;
        this.closeBtn = closeBtn;
        this.guideContent = guideContent;
        this.guideImg = guideImg;
        this.guideRoot = guideRoot;
        this.guideTitle = guideTitle;
        this.remainTimeTv = remainTimeTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static GuideJourneyBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the root no parent-derived layout params and leaves it detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideJourneyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater returns the layout's own root
        // and the parent only supplies layout params.
        View root = inflater.inflate(LayoutIds.dialog_guide_journey, parent, false);
        if (attachToParent) {
            // Added before bind runs, so if bind throws the parent still holds the new view.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideJourneyBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id for the error message.
        int id;
        // Each lookup sets id first and breaks out on null, so after the block id names the first
        // view not found. Example: if bg_view and btn1_layout are found but btn1_tv is not, id
        // holds btn1_tv here.
        missingId: {
            id = ViewIds.bg_view;
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = ViewIds.btn1_layout;
            FrameLayout btn1Layout = ViewBindings.findChildViewById(rootView, id);
            if (btn1Layout == null) {
                break missingId;
            }

            id = ViewIds.btn1_tv;
            RubikTextView btn1Tv = ViewBindings.findChildViewById(rootView, id);
            if (btn1Tv == null) {
                break missingId;
            }

            id = ViewIds.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = ViewIds.guide_content;
            RubikTextView guideContent = ViewBindings.findChildViewById(rootView, id);
            if (guideContent == null) {
                break missingId;
            }

            id = ViewIds.guide_img;
            RoundImageView2 guideImg = ViewBindings.findChildViewById(rootView, id);
            if (guideImg == null) {
                break missingId;
            }

            id = ViewIds.guide_root;
            LinearLayout guideRoot = ViewBindings.findChildViewById(rootView, id);
            if (guideRoot == null) {
                break missingId;
            }

            id = ViewIds.guide_title;
            RubikTextView guideTitle = ViewBindings.findChildViewById(rootView, id);
            if (guideTitle == null) {
                break missingId;
            }

            id = ViewIds.remain_time_tv;
            RubikTextView remainTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (remainTimeTv == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; several parameters share a type, so the
            // argument order must match the constructor or views land in the wrong fields.
            return new GuideJourneyBinding((FrameLayout) rootView, bgView, btn1Layout, btn1Tv,
                    closeBtn, guideContent, guideImg, guideRoot, guideTitle, remainTimeTv);
        }
        // getResourceName gives the full package:type/entry name for the message and itself throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
