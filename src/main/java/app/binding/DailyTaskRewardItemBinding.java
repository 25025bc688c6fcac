/*
 * Binds the daily task reward item layout, whose root is a ShadowFrameLayout. Its fields hold the
 * bonus background, task icon, tick image, rewards background and progress bar. Each inflate call
 * passes through bind, which checks eleven child IDs in a fixed order and throws on the first one
 * not found. The root view fills both rootView and container, so those two fields refer to the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DailyTaskRewardItemBinding implements ViewBinding {
    @NonNull
    public final ShadowFrameLayout rootView;

    @NonNull
    public final LinearLayout bgGetBonus;

    /**
     * Holds the same instance as rootView. It is taken from the cast root in bind, not found by an
     * ID lookup.
     */
    @NonNull
    public final ShadowFrameLayout container;

    @NonNull
    public final ImageView icLeftTask;

    @NonNull
    public final ImageView ivTick;

    @NonNull
    public final LinearLayout llRewardsBg;

    @NonNull
    public final ProgressBar progressBar;

    public DailyTaskRewardItemBinding(@NonNull ShadowFrameLayout rootView,
                                       @NonNull LinearLayout bgGetBonus, @NonNull ShadowFrameLayout container,
                                       @NonNull ImageView icLeftTask, @NonNull ImageView ivTick,
                                       @NonNull LinearLayout llRewardsBg, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.bgGetBonus = bgGetBonus;
        this.container = container;
        this.icLeftTask = icLeftTask;
        this.ivTick = ivTick;
        this.llRewardsBg = llRewardsBg;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ShadowFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DailyTaskRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DailyTaskRewardItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attaching
        // happens separately below. attachToParent set to true with a null parent fails at
        // addView.
        View root = inflater.inflate(LayoutIds.dialog_daily_task_rewards_main_item_test1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DailyTaskRewardItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.bg_get_bonus;
            LinearLayout bgGetBonus = ViewBindings.findChildViewById(rootView, id);
            if (bgGetBonus == null) {
                break missingId;
            }

            // The root itself serves as the container, so it is cast rather than looked up. A root
            // of another type throws ClassCastException here, after bg_get_bonus has been checked
            // but before any later ID.
            ShadowFrameLayout container = (ShadowFrameLayout) rootView;

            id = ViewIds.ic_left_task;
            ImageView icLeftTask = ViewBindings.findChildViewById(rootView, id);
            if (icLeftTask == null) {
                break missingId;
            }

            id = ViewIds.iv_tick;
            ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
            if (ivTick == null) {
                break missingId;
            }

            id = ViewIds.ll_rewards_bg;
            LinearLayout llRewardsBg = ViewBindings.findChildViewById(rootView, id);
            if (llRewardsBg == null) {
                break missingId;
            }

            id = ViewIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The six text-view lookups from here on are required in the same way as the views
            // above. For example, with tv_gem_num present but tv_get_bonus absent, the block ends
            // and the exception names tv_get_bonus.
            id = ViewIds.tv_gem_num;
            RubikTextView tvGemNum = ViewBindings.findChildViewById(rootView, id);
            if (tvGemNum == null) {
                break missingId;
            }

            id = ViewIds.tv_get_bonus;
            RubikTextView tvGetBonus = ViewBindings.findChildViewById(rootView, id);
            if (tvGetBonus == null) {
                break missingId;
            }

            id = ViewIds.tv_hint_num;
            RubikTextView tvHintNum = ViewBindings.findChildViewById(rootView, id);
            if (tvHintNum == null) {
                break missingId;
            }

            id = ViewIds.tv_progress;
            RubikTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            RubikTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_total;
            RubikTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            // container is passed twice: first as the root returned by getRoot, then as the
            // container field.
            return new DailyTaskRewardItemBinding(container, bgGetBonus, container,
                    icLeftTask, ivTick, llRewardsBg, progressBar);
        }
        // id still holds the ID whose lookup failed, and getResourceName turns it into a readable
        // name for the message. A layout missing both iv_tick and tv_total reports only iv_tick,
        // because lookups stop at the first failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
