/*
 * View binding for the daily task detail dialog. inflate loads the layout detached, and bind
 * resolves each required child by id in a fixed order, returning a holder of final view references
 * rooted at a ConstraintLayout. A missing child stops the lookups and raises a
 * NullPointerException naming that id. A layout change that removes or renames a listed id
 * therefore surfaces at bind time rather than at first use.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;
import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * @noinspection ALL
 */
public final class DailyTaskDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView bigGift;

    @NonNull
    public final ImageView bigGiftOpen;

    @NonNull
    public final RubikTextView claimedTv;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final View dialogCover;

    @NonNull
    public final FrameLayout doneBubble;

    @NonNull
    public final ConstraintLayout getRewardBtn;

    @NonNull
    public final RubikTextView remainTv;

    @NonNull
    public final ShadowFrameLayout taskFl;

    @NonNull
    public final LinearLayout taskListLl;

    /**
     * Stores the references as given, with no checks. bind builds an instance only after every
     * lookup it performs has returned non-null.
     */
    public DailyTaskDetailBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView bigGift,
        @NonNull ImageView bigGiftOpen, @NonNull RubikTextView claimedTv,
        @NonNull ImageView closeBtn, @NonNull View dialogCover, @NonNull FrameLayout doneBubble,
        @NonNull ConstraintLayout getRewardBtn, @NonNull RubikTextView remainTv,
        @NonNull ShadowFrameLayout taskFl, @NonNull LinearLayout taskListLl) {
        this.rootLayout = rootLayout;
        this.bigGift = bigGift;
        this.bigGiftOpen = bigGiftOpen;
        this.claimedTv = claimedTv;
        this.closeBtn = closeBtn;
        this.dialogCover = dialogCover;
        this.doneBubble = doneBubble;
        this.getRewardBtn = getRewardBtn;
        this.remainTv = remainTv;
        this.taskFl = taskFl;
        this.taskListLl = taskListLl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received as rootView.
        return rootLayout;
    }

    @NonNull
    public static DailyTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // This form inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DailyTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets inflation build layout parameters from the parent
        // while root stays the inflated layout. With attachToParent true and a null parent,
        // addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.dialog_daily_task_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DailyTaskDetailBinding bind(@NonNull View rootView) {
        int id;
        // Ids are checked in the order written, so when several are missing the message names the
        // first. When the block is left by break, id always holds the one just tried.
        missingId: {
            id = ViewIds.big_gift;
            ImageView bigGift = ViewBindings.findChildViewById(rootView, id);
            if (bigGift == null) {
                break missingId;
            }

            id = ViewIds.big_gift_open;
            ImageView bigGiftOpen = ViewBindings.findChildViewById(rootView, id);
            if (bigGiftOpen == null) {
                break missingId;
            }

            id = ViewIds.claimed_tv;
            RubikTextView claimedTv = ViewBindings.findChildViewById(rootView, id);
            if (claimedTv == null) {
                break missingId;
            }

            id = ViewIds.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = ViewIds.dialog_cover;
            View dialogCover = ViewBindings.findChildViewById(rootView, id);
            if (dialogCover == null) {
                break missingId;
            }

            id = ViewIds.done_bubble;
            FrameLayout doneBubble = ViewBindings.findChildViewById(rootView, id);
            if (doneBubble == null) {
                break missingId;
            }

            id = ViewIds.get_reward_btn;
            ConstraintLayout getRewardBtn = ViewBindings.findChildViewById(rootView, id);
            if (getRewardBtn == null) {
                break missingId;
            }

            id = ViewIds.remain_tv;
            RubikTextView remainTv = ViewBindings.findChildViewById(rootView, id);
            if (remainTv == null) {
                break missingId;
            }

            id = ViewIds.task_fl;
            ShadowFrameLayout taskFl = ViewBindings.findChildViewById(rootView, id);
            if (taskFl == null) {
                break missingId;
            }

            id = ViewIds.task_list_ll;
            LinearLayout taskListLl = ViewBindings.findChildViewById(rootView, id);
            if (taskListLl == null) {
                break missingId;
            }

            id = ViewIds.task_ll;
            LinearLayout taskLl = ViewBindings.findChildViewById(rootView, id);
            if (taskLl == null) {
                break missingId;
            }

            id = ViewIds.tv_positive;
            RubikTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
            if (tvPositive == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout, so a layout with another root type throws
            // ClassCastException here even after all children were found.
            return new DailyTaskDetailBinding((ConstraintLayout) rootView, bigGift, bigGiftOpen,
                claimedTv, closeBtn, dialogCover, doneBubble, getRewardBtn, remainTv, taskFl,
                taskListLl);
        }
        // getResourceName turns the numeric id into its resource name for the message. It throws
        // Resources.NotFoundException itself if the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
