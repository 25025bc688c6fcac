/*
 * Binds the rank rules update layout under a FrameLayout root. Its fields hold a background view,
 * a button container, two Lottie animation views, two rule texts and a rule title. bind checks
 * nine IDs in a fixed order and throws on the first one missing. Some fields are named differently
 * from their IDs: particleAnim comes from lottie_bg_particle_white, starsAnim from
 * lottie_bg_stars, and ruleTitle from tv_rule_title.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class RankRulesUpdateBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Typed as a plain View, so any view class placed under bg_view satisfies the lookup.
     */
    @NonNull
    public final View bgView;

    @NonNull
    public final FrameLayout btn1Layout;

    @NonNull
    public final LottieAnimationView particleAnim;

    @NonNull
    public final LottieAnimationView starsAnim;

    @NonNull
    public final RubikTextView tvRule1;

    @NonNull
    public final RubikTextView tvRule2;

    @NonNull
    public final RubikTextView ruleTitle;

    public RankRulesUpdateBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
                                   @NonNull FrameLayout btn1Layout,
                                   @NonNull LottieAnimationView particleAnim,
                                   @NonNull LottieAnimationView starsAnim,
                                   @NonNull RubikTextView tvRule1, @NonNull RubikTextView tvRule2,
                                   @NonNull RubikTextView ruleTitle) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.btn1Layout = btn1Layout;
        this.particleAnim = particleAnim;
        this.starsAnim = starsAnim;
        this.tvRule1 = tvRule1;
        this.tvRule2 = tvRule2;
        this.ruleTitle = ruleTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RankRulesUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RankRulesUpdateBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the inflated root layout params suited to that parent without
        // attaching it. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(LayoutIds.dialog_rank_rules_update_test1_new_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankRulesUpdateBinding bind(@NonNull View rootView) {
        int id;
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

            // btn1_tv and guide_root must be present, just like the views kept in fields. If
            // either is removed from the layout, bind throws an exception naming that ID.
            id = ViewIds.btn1_tv;
            RubikTextView btn1Tv = ViewBindings.findChildViewById(rootView, id);
            if (btn1Tv == null) {
                break missingId;
            }

            id = ViewIds.guide_root;
            LinearLayout guideRoot = ViewBindings.findChildViewById(rootView, id);
            if (guideRoot == null) {
                break missingId;
            }

            id = ViewIds.lottie_bg_particle_white;
            // Both animations are LottieAnimationView, so the compiler cannot catch a swap between
            // them. particleAnim must come from lottie_bg_particle_white and starsAnim from
            // lottie_bg_stars.
            LottieAnimationView particleAnim = ViewBindings.findChildViewById(rootView, id);
            if (particleAnim == null) {
                break missingId;
            }

            id = ViewIds.lottie_bg_stars;
            LottieAnimationView starsAnim = ViewBindings.findChildViewById(rootView, id);
            if (starsAnim == null) {
                break missingId;
            }

            id = ViewIds.tv_rule1;
            RubikTextView tvRule1 = ViewBindings.findChildViewById(rootView, id);
            if (tvRule1 == null) {
                break missingId;
            }

            id = ViewIds.tv_rule2;
            RubikTextView tvRule2 = ViewBindings.findChildViewById(rootView, id);
            if (tvRule2 == null) {
                break missingId;
            }

            id = ViewIds.tv_rule_title;
            RubikTextView ruleTitle = ViewBindings.findChildViewById(rootView, id);
            if (ruleTitle == null) {
                break missingId;
            }

            // The argument order must match the constructor: particle before stars, then rule1,
            // rule2 and the title. Swapping two arguments of the same type would still compile but
            // would bind the wrong views. The root must also be a FrameLayout for the cast.
            return new RankRulesUpdateBinding((FrameLayout) rootView, bgView, btn1Layout,
                    particleAnim, starsAnim, tvRule1, tvRule2, ruleTitle);
        }
        // The exception names the ID held at the failure. A layout missing tv_rule2 and
        // tv_rule_title reports tv_rule2, because lookups stop at the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
