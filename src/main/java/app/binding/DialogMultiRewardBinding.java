/*
 * Gives typed, non-null access to the six child views of the dialog_multi_reward layout. The
 * inflate overloads inflate the layout, optionally attach it, and pass the root to bind. bind
 * looks up each id beneath the root and throws a NullPointerException naming the first missing
 * one; if none is missing, it builds the binding. The root must be a FrameLayout, because bind
 * casts it when it constructs the instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogMultiRewardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final FrameLayout flBg;

    /**
     * Declared as plain View and filled from the id img_light, so the layout may use any view
     * class there.
     */
    @NonNull
    public final View lightImage;

    /**
     * Filled from the id rewward_tip, spelled as it stands in the resources.
     */
    @NonNull
    public final RubikTextView rewardTip;

    @NonNull
    public final RubikTextView timeTv;

    @NonNull
    public final TextView titleTv;

    /**
     * Assigns without checks; bind is what guarantees that each argument is non-null.
     */
    public DialogMultiRewardBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeBtn,
            @NonNull FrameLayout flBg, @NonNull View lightImage, @NonNull RubikTextView rewardTip,
            @NonNull RubikTextView timeTv, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.flBg = flBg;
        this.lightImage = lightImage;
        this.rewardTip = rewardTip;
        this.timeTv = timeTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMultiRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMultiRewardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, because parent only supplies LayoutParams; a true
        // attachToParent with a null parent throws at addView.
        View view = inflater.inflate(LayoutIds.dialog_multi_reward, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogMultiRewardBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the id of the first missing view is reported.
        int id;
        missingId: {
            id = ViewIds.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = ViewIds.fl_bg;
            FrameLayout flBg = ViewBindings.findChildViewById(rootView, id);
            if (flBg == null) {
                break missingId;
            }

            id = ViewIds.img_light;
            View lightImage = ViewBindings.findChildViewById(rootView, id);
            if (lightImage == null) {
                break missingId;
            }

            id = ViewIds.rewward_tip;
            RubikTextView rewardTip = ViewBindings.findChildViewById(rootView, id);
            if (rewardTip == null) {
                break missingId;
            }

            id = ViewIds.time_tv;
            RubikTextView timeTv = ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // rootView is cast only here, after all six lookups, so a root that is not a
            // FrameLayout passes the lookups and then throws ClassCastException.
            return new DialogMultiRewardBinding((FrameLayout) rootView, closeBtn, flBg, lightImage,
                    rewardTip, timeTv, titleTv);
        }
        // Reached only through a break, with id holding the first id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
