/*
 * Binds the views of one dialog layout to typed, final fields, so callers reach each child view
 * without doing their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind searches for each required id in a fixed order, stops at the first one it cannot find and
 * throws a NullPointerException that names that id's resource. When every lookup succeeds, bind
 * builds the object through the constructor, which only stores the views it is given. The root
 * must be a FrameLayout, and getRoot returns that same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.func.rank.CommonShimmerLayout;
import com.minovex.game.mobile.widget.AdvancedGradientTextView;
import com.minovex.game.mobile.widget.bottomtab.BottomBarItemView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.rank.RankAvatarFrameView;
import com.minovex.game.mobile.widget.reward.GemShimmerView;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * An instance made by bind or inflate exists only after every lookup in bind has succeeded, so
 * none of its fields is null; only a direct constructor call can bypass those checks.
 */
public final class DialogRewardGemsHintsDailyGoalV2Binding implements ViewBinding {

    /**
     * The inflated layout's root, cast to FrameLayout in bind. getRoot returns it, and rootFrame
     * holds the very same object.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * bind looks this view up under avatar_frame_iv, not under an id that matches the field name.
     * If that id is renamed in the layout, the lookup in bind must change, not this field.
     */
    @NonNull
    public final RankAvatarFrameView avatarFrame;

    @NonNull
    public final FrameLayout avatarFrameLayout;

    @NonNull
    public final FrameLayout avatarFrameReward;

    @NonNull
    public final RubikTextView btnClaim;

    @NonNull
    public final LinearLayout btnClaim3;

    @NonNull
    public final ConstraintLayout clGems;

    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final ConstraintLayout clHints;

    @NonNull
    public final RelativeLayout dialogFakeBottomBar;

    @NonNull
    public final FrameLayout flAvatarFrame;

    @NonNull
    public final FrameLayout flBg;

    @NonNull
    public final FrameLayout flBottomContent;

    @NonNull
    public final GemShimmerView flGemIcon;

    @NonNull
    public final FrameLayout flGems;

    @NonNull
    public final FrameLayout flGemsAvatar;

    @NonNull
    public final FrameLayout flGemsInner;

    @NonNull
    public final FrameLayout flHint;

    @NonNull
    public final FrameLayout flHintAvatar;

    @NonNull
    public final GemShimmerView flHintIcon;

    @NonNull
    public final FrameLayout flHintInner;

    /**
     * This is one of several LottieAnimationView fields. The binding only stores the view; loading
     * and playing any animation is left to whoever uses the binding.
     */
    @NonNull
    public final LottieAnimationView gemIv;

    @NonNull
    public final FrameLayout gemPart;

    @NonNull
    public final LottieAnimationView hintIv;

    @NonNull
    public final FrameLayout hintPart;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final LinearLayout llFirstFrame;

    @NonNull
    public final LottieAnimationView lottieAvatarFrame;

    @NonNull
    public final LottieAnimationView lottieGem;

    @NonNull
    public final LottieAnimationView lottieHead;

    @NonNull
    public final LottieAnimationView lottieHint;

    @NonNull
    public final FrameLayout originalLayout;

    @NonNull
    public final LottieAnimationView rippleAvatarFrame;

    @NonNull
    public final LottieAnimationView rippleGem;

    @NonNull
    public final LottieAnimationView rippleGem2;

    @NonNull
    public final LottieAnimationView rippleHint;

    @NonNull
    public final LottieAnimationView rippleHint2;

    /**
     * bind does not find this view by id. It assigns the root itself here, so rootFrame and
     * rootView are the same view and getRoot returns it too.
     */
    @NonNull
    public final FrameLayout rootFrame;

    /**
     * The shimmer layouts are stored as found. Nothing in this binding starts or stops their
     * effect.
     */
    @NonNull
    public final CommonShimmerLayout shimmerGemCount;

    @NonNull
    public final CommonShimmerLayout shimmerGemCountAvatar;

    @NonNull
    public final CommonShimmerLayout shimmerHintCount;

    @NonNull
    public final CommonShimmerLayout shimmerHintCountAvatar;

    @NonNull
    public final ImageView topLight;

    @NonNull
    public final ConstraintLayout topPart;

    /**
     * No text views get any text set here. Whatever the layout declares stays until a caller
     * changes it.
     */
    @NonNull
    public final RubikTextView tvAvatarFrameCount;

    @NonNull
    public final RubikTextView tvBottom;

    @NonNull
    public final RubikTextView tvGemCount;

    @NonNull
    public final RubikTextView tvGemCountAvatar;

    @NonNull
    public final RubikTextView tvHintCount;

    @NonNull
    public final RubikTextView tvHintCountAvatar;

    @NonNull
    public final AdvancedGradientTextView tvTitle;

    @NonNull
    public final RubikTextView tvTopGems;

    @NonNull
    public final RubikTextView tvTopHints;

    /**
     * This is the last field, the last constructor parameter and the last lookup in bind. A new
     * view has to be added at matching places in the field list, the constructor and the argument
     * list at the end of bind.
     */
    @NonNull
    public final FrameLayout stepOneLayout;

    /**
     * Parameters arrive in the order that bind passes them. Many neighbouring parameters share a
     * type, such as FrameLayout, LottieAnimationView or RubikTextView. Swapping two of them still
     * compiles and binds the wrong view to a field without any error.
     */
    public DialogRewardGemsHintsDailyGoalV2Binding(@NonNull FrameLayout rootView,
            @NonNull RankAvatarFrameView avatarFrame, @NonNull FrameLayout avatarFrameLayout,
            @NonNull FrameLayout avatarFrameReward, @NonNull RubikTextView btnClaim,
            @NonNull LinearLayout btnClaim3, @NonNull ConstraintLayout clGems,
            @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout clHints,
            @NonNull RelativeLayout dialogFakeBottomBar, @NonNull FrameLayout flAvatarFrame,
            @NonNull FrameLayout flBg, @NonNull FrameLayout flBottomContent,
            @NonNull GemShimmerView flGemIcon, @NonNull FrameLayout flGems,
            @NonNull FrameLayout flGemsAvatar, @NonNull FrameLayout flGemsInner,
            @NonNull FrameLayout flHint, @NonNull FrameLayout flHintAvatar,
            @NonNull GemShimmerView flHintIcon, @NonNull FrameLayout flHintInner,
            @NonNull LottieAnimationView gemIv, @NonNull FrameLayout gemPart,
            @NonNull LottieAnimationView hintIv, @NonNull FrameLayout hintPart,
            @NonNull ImageView ivGift, @NonNull LinearLayout llFirstFrame,
            @NonNull LottieAnimationView lottieAvatarFrame, @NonNull LottieAnimationView lottieGem,
            @NonNull LottieAnimationView lottieHead, @NonNull LottieAnimationView lottieHint,
            @NonNull FrameLayout originalLayout, @NonNull LottieAnimationView rippleAvatarFrame,
            @NonNull LottieAnimationView rippleGem, @NonNull LottieAnimationView rippleGem2,
            @NonNull LottieAnimationView rippleHint, @NonNull LottieAnimationView rippleHint2,
            @NonNull FrameLayout rootFrame, @NonNull CommonShimmerLayout shimmerGemCount,
            @NonNull CommonShimmerLayout shimmerGemCountAvatar,
            @NonNull CommonShimmerLayout shimmerHintCount,
            @NonNull CommonShimmerLayout shimmerHintCountAvatar, @NonNull ImageView topLight,
            @NonNull ConstraintLayout topPart,
            @NonNull RubikTextView tvAvatarFrameCount, @NonNull RubikTextView tvBottom,
            @NonNull RubikTextView tvGemCount, @NonNull RubikTextView tvGemCountAvatar,
            @NonNull RubikTextView tvHintCount, @NonNull RubikTextView tvHintCountAvatar,
            @NonNull AdvancedGradientTextView tvTitle, @NonNull RubikTextView tvTopGems,
            @NonNull RubikTextView tvTopHints, @NonNull FrameLayout stepOneLayout) {
        // These are plain assignments with no null or type checks. The @NonNull marks are
        // annotations only, so a direct caller gets exactly what it passed in.
        this.rootView = rootView;
        this.avatarFrame = avatarFrame;
        this.avatarFrameLayout = avatarFrameLayout;
        this.avatarFrameReward = avatarFrameReward;
        this.btnClaim = btnClaim;
        this.btnClaim3 = btnClaim3;
        this.clGems = clGems;
        this.clHeader = clHeader;
        this.clHints = clHints;
        this.dialogFakeBottomBar = dialogFakeBottomBar;
        this.flAvatarFrame = flAvatarFrame;
        this.flBg = flBg;
        this.flBottomContent = flBottomContent;
        this.flGemIcon = flGemIcon;
        this.flGems = flGems;
        this.flGemsAvatar = flGemsAvatar;
        this.flGemsInner = flGemsInner;
        this.flHint = flHint;
        this.flHintAvatar = flHintAvatar;
        this.flHintIcon = flHintIcon;
        this.flHintInner = flHintInner;
        this.gemIv = gemIv;
        this.gemPart = gemPart;
        this.hintIv = hintIv;
        this.hintPart = hintPart;
        this.ivGift = ivGift;
        this.llFirstFrame = llFirstFrame;
        this.lottieAvatarFrame = lottieAvatarFrame;
        this.lottieGem = lottieGem;
        this.lottieHead = lottieHead;
        this.lottieHint = lottieHint;
        this.originalLayout = originalLayout;
        this.rippleAvatarFrame = rippleAvatarFrame;
        this.rippleGem = rippleGem;
        this.rippleGem2 = rippleGem2;
        this.rippleHint = rippleHint;
        this.rippleHint2 = rippleHint2;
        this.rootFrame = rootFrame;
        this.shimmerGemCount = shimmerGemCount;
        this.shimmerGemCountAvatar = shimmerGemCountAvatar;
        this.shimmerHintCount = shimmerHintCount;
        this.shimmerHintCountAvatar = shimmerHintCountAvatar;
        this.topLight = topLight;
        this.topPart = topPart;
        this.tvAvatarFrameCount = tvAvatarFrameCount;
        this.tvBottom = tvBottom;
        this.tvGemCount = tvGemCount;
        this.tvGemCountAvatar = tvGemCountAvatar;
        this.tvHintCount = tvHintCount;
        this.tvHintCountAvatar = tvHintCountAvatar;
        this.tvTitle = tvTitle;
        this.tvTopGems = tvTopGems;
        this.tvTopHints = tvTopHints;
        this.stepOneLayout = stepOneLayout;
    }

    /**
     * getRoot satisfies ViewBinding and narrows the return type from View to FrameLayout. That
     * holds because bind cast the root before it built this object.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        // This returns the root view that was passed to bind, not a copy and not a parent it may
        // have been attached to.
        return rootView;
    }

    /**
     * This form passes no parent and no attachment. The root's layout_ attributes therefore have
     * no parent to produce LayoutParams from, and the caller must add the returned root to a
     * container itself.
     */
    @NonNull
    public static DialogRewardGemsHintsDailyGoalV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With a null parent and true, the
     * addView call below throws a NullPointerException after the layout has already been inflated.
     */
    @NonNull
    public static DialogRewardGemsHintsDailyGoalV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // This inflates with attach set to false even when attaching is wanted. A non-null parent
        // still supplies LayoutParams for the root. The explicit addView below means root stays
        // the layout's own root, whereas LayoutInflater returns the parent when it attaches by
        // itself.
        View root = inflater.inflate(LayoutIds.dialog_reward_gems_hints_daily_goal_v2, parent, false);
        if (attachToParent) {
            // Attaching happens before bind runs. If a required view is missing, the exception is
            // thrown while the root is already a child of parent.
            parent.addView(root);
        }
        // Both inflate paths end here, so inflating and binding an existing view share the same
        // checks and the same failure message.
        return bind(root);
    }

    /**
     * bind accepts any view whose descendants carry these ids, not only one that came from
     * inflate. It does one search of the tree per id, in the order written below.
     */
    @NonNull
    public static DialogRewardGemsHintsDailyGoalV2Binding bind(@NonNull View rootView) {
        // Views are looked up in turn; the first missing one ends the search with its id.
        int id;
        // The labeled block replaces deeply nested ifs. Each break skips the return and jumps to
        // the error code after the block, with id still holding the id that failed. For example,
        // if both cl_gems and tv_title are absent, the search stops at cl_gems, so only cl_gems is
        // reported.
        missingId: {
            // Each id is assigned before its lookup, so at any break the variable names the view
            // that was just searched for rather than the last one found.
            id = ViewIds.avatar_frame_iv;
            // findChildViewById searches the children of the root, not the root itself. Its result
            // is cast to the declared type at assignment, so a view that has this id but is of
            // another class throws ClassCastException here instead of reaching the missing-id
            // message.
            RankAvatarFrameView avatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrame == null) {
                break missingId;
            }

            id = ViewIds.avatar_frame_layout;
            FrameLayout avatarFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrameLayout == null) {
                break missingId;
            }

            id = ViewIds.avatar_frame_reward;
            FrameLayout avatarFrameReward = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrameReward == null) {
                break missingId;
            }

            id = ViewIds.btn_claim;
            RubikTextView btnClaim = ViewBindings.findChildViewById(rootView, id);
            if (btnClaim == null) {
                break missingId;
            }

            id = ViewIds.btn_claim3;
            LinearLayout btnClaim3 = ViewBindings.findChildViewById(rootView, id);
            if (btnClaim3 == null) {
                break missingId;
            }

            id = ViewIds.cl_gems;
            ConstraintLayout clGems = ViewBindings.findChildViewById(rootView, id);
            if (clGems == null) {
                break missingId;
            }

            id = ViewIds.cl_header;
            ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
            if (clHeader == null) {
                break missingId;
            }

            id = ViewIds.cl_hints;
            ConstraintLayout clHints = ViewBindings.findChildViewById(rootView, id);
            if (clHints == null) {
                break missingId;
            }

            id = ViewIds.dialog_bottom_content;
            LinearLayout dialogBottomContent = ViewBindings.findChildViewById(rootView, id);
            if (dialogBottomContent == null) {
                break missingId;
            }

            id = ViewIds.dialog_fake_bottom_bar;
            RelativeLayout dialogFakeBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (dialogFakeBottomBar == null) {
                break missingId;
            }

            id = ViewIds.fl_avatar_frame;
            FrameLayout flAvatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (flAvatarFrame == null) {
                break missingId;
            }

            id = ViewIds.fl_bg;
            FrameLayout flBg = ViewBindings.findChildViewById(rootView, id);
            if (flBg == null) {
                break missingId;
            }

            id = ViewIds.fl_bottom_content;
            FrameLayout flBottomContent = ViewBindings.findChildViewById(rootView, id);
            if (flBottomContent == null) {
                break missingId;
            }

            id = ViewIds.fl_gem_icon;
            GemShimmerView flGemIcon = ViewBindings.findChildViewById(rootView, id);
            if (flGemIcon == null) {
                break missingId;
            }

            id = ViewIds.fl_gems;
            FrameLayout flGems = ViewBindings.findChildViewById(rootView, id);
            if (flGems == null) {
                break missingId;
            }

            id = ViewIds.fl_gems_avatar;
            FrameLayout flGemsAvatar = ViewBindings.findChildViewById(rootView, id);
            if (flGemsAvatar == null) {
                break missingId;
            }

            id = ViewIds.fl_gems_inner;
            FrameLayout flGemsInner = ViewBindings.findChildViewById(rootView, id);
            if (flGemsInner == null) {
                break missingId;
            }

            id = ViewIds.fl_hint;
            FrameLayout flHint = ViewBindings.findChildViewById(rootView, id);
            if (flHint == null) {
                break missingId;
            }

            id = ViewIds.fl_hint_avatar;
            FrameLayout flHintAvatar = ViewBindings.findChildViewById(rootView, id);
            if (flHintAvatar == null) {
                break missingId;
            }

            id = ViewIds.fl_hint_icon;
            GemShimmerView flHintIcon = ViewBindings.findChildViewById(rootView, id);
            if (flHintIcon == null) {
                break missingId;
            }

            id = ViewIds.fl_hint_inner;
            FrameLayout flHintInner = ViewBindings.findChildViewById(rootView, id);
            if (flHintInner == null) {
                break missingId;
            }

            id = ViewIds.gem_iv;
            LottieAnimationView gemIv = ViewBindings.findChildViewById(rootView, id);
            if (gemIv == null) {
                break missingId;
            }

            id = ViewIds.gem_part;
            FrameLayout gemPart = ViewBindings.findChildViewById(rootView, id);
            if (gemPart == null) {
                break missingId;
            }

            id = ViewIds.hint_iv;
            LottieAnimationView hintIv = ViewBindings.findChildViewById(rootView, id);
            if (hintIv == null) {
                break missingId;
            }

            id = ViewIds.hint_part;
            FrameLayout hintPart = ViewBindings.findChildViewById(rootView, id);
            if (hintPart == null) {
                break missingId;
            }

            id = ViewIds.item_mypuzzles_dialog;
            BottomBarItemView itemMypuzzlesDialog = ViewBindings.findChildViewById(rootView, id);
            if (itemMypuzzlesDialog == null) {
                break missingId;
            }

            id = ViewIds.iv_claim_video;
            ImageView ivClaimVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivClaimVideo == null) {
                break missingId;
            }

            id = ViewIds.iv_gift;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }

            id = ViewIds.iv_top_gems;
            ImageView ivTopGems = ViewBindings.findChildViewById(rootView, id);
            if (ivTopGems == null) {
                break missingId;
            }

            id = ViewIds.iv_top_hints;
            ImageView ivTopHints = ViewBindings.findChildViewById(rootView, id);
            if (ivTopHints == null) {
                break missingId;
            }

            id = ViewIds.ll_first_frame;
            LinearLayout llFirstFrame = ViewBindings.findChildViewById(rootView, id);
            if (llFirstFrame == null) {
                break missingId;
            }

            id = ViewIds.lottie_avatar_frame;
            LottieAnimationView lottieAvatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (lottieAvatarFrame == null) {
                break missingId;
            }

            id = ViewIds.lottie_gem;
            LottieAnimationView lottieGem = ViewBindings.findChildViewById(rootView, id);
            if (lottieGem == null) {
                break missingId;
            }

            id = ViewIds.lottie_head;
            LottieAnimationView lottieHead = ViewBindings.findChildViewById(rootView, id);
            if (lottieHead == null) {
                break missingId;
            }

            id = ViewIds.lottie_hint;
            LottieAnimationView lottieHint = ViewBindings.findChildViewById(rootView, id);
            if (lottieHint == null) {
                break missingId;
            }

            id = ViewIds.original_layout;
            FrameLayout originalLayout = ViewBindings.findChildViewById(rootView, id);
            if (originalLayout == null) {
                break missingId;
            }

            id = ViewIds.ripple_avatar_frame;
            LottieAnimationView rippleAvatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (rippleAvatarFrame == null) {
                break missingId;
            }

            id = ViewIds.ripple_gem;
            LottieAnimationView rippleGem = ViewBindings.findChildViewById(rootView, id);
            if (rippleGem == null) {
                break missingId;
            }

            id = ViewIds.ripple_gem2;
            LottieAnimationView rippleGem2 = ViewBindings.findChildViewById(rootView, id);
            if (rippleGem2 == null) {
                break missingId;
            }

            id = ViewIds.ripple_hint;
            LottieAnimationView rippleHint = ViewBindings.findChildViewById(rootView, id);
            if (rippleHint == null) {
                break missingId;
            }

            id = ViewIds.ripple_hint2;
            LottieAnimationView rippleHint2 = ViewBindings.findChildViewById(rootView, id);
            if (rippleHint2 == null) {
                break missingId;
            }

            // The root is taken by cast, not by lookup, because findChildViewById only searches
            // beneath it. A root that is not a FrameLayout throws ClassCastException at this
            // point. That only happens once every lookup above has succeeded; a missing view
            // earlier in the list is reported first.
            FrameLayout rootFrame = (FrameLayout) rootView;

            // The lookups resume after the root cast, in the same style. A failure from here to
            // the end still reports the id of the view that was being searched for.
            id = ViewIds.shimmer_gem_count;
            CommonShimmerLayout shimmerGemCount = ViewBindings.findChildViewById(rootView, id);
            if (shimmerGemCount == null) {
                break missingId;
            }

            id = ViewIds.shimmer_gem_count_avatar;
            CommonShimmerLayout shimmerGemCountAvatar = ViewBindings.findChildViewById(rootView, id);
            if (shimmerGemCountAvatar == null) {
                break missingId;
            }

            id = ViewIds.shimmer_hint_count;
            CommonShimmerLayout shimmerHintCount = ViewBindings.findChildViewById(rootView, id);
            if (shimmerHintCount == null) {
                break missingId;
            }

            id = ViewIds.shimmer_hint_count_avatar;
            CommonShimmerLayout shimmerHintCountAvatar = ViewBindings.findChildViewById(rootView, id);
            if (shimmerHintCountAvatar == null) {
                break missingId;
            }

            id = ViewIds.top_light;
            ImageView topLight = ViewBindings.findChildViewById(rootView, id);
            if (topLight == null) {
                break missingId;
            }

            id = ViewIds.top_part;
            ConstraintLayout topPart = ViewBindings.findChildViewById(rootView, id);
            if (topPart == null) {
                break missingId;
            }

            id = ViewIds.tv_avatar_frame_count;
            RubikTextView tvAvatarFrameCount = ViewBindings.findChildViewById(rootView, id);
            if (tvAvatarFrameCount == null) {
                break missingId;
            }

            id = ViewIds.tv_bottom;
            RubikTextView tvBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvBottom == null) {
                break missingId;
            }

            id = ViewIds.tv_claim2;
            RubikTextView tvClaim2 = ViewBindings.findChildViewById(rootView, id);
            if (tvClaim2 == null) {
                break missingId;
            }

            id = ViewIds.tv_gem_count;
            RubikTextView tvGemCount = ViewBindings.findChildViewById(rootView, id);
            if (tvGemCount == null) {
                break missingId;
            }

            id = ViewIds.tv_gem_count_avatar;
            RubikTextView tvGemCountAvatar = ViewBindings.findChildViewById(rootView, id);
            if (tvGemCountAvatar == null) {
                break missingId;
            }

            id = ViewIds.tv_hint_count;
            RubikTextView tvHintCount = ViewBindings.findChildViewById(rootView, id);
            if (tvHintCount == null) {
                break missingId;
            }

            id = ViewIds.tv_hint_count_avatar;
            RubikTextView tvHintCountAvatar = ViewBindings.findChildViewById(rootView, id);
            if (tvHintCountAvatar == null) {
                break missingId;
            }

            // The title is the only view bound as an AdvancedGradientTextView, so the layout
            // element with this id must be of that class for the assignment to succeed.
            id = ViewIds.tv_title;
            AdvancedGradientTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_top_gems;
            RubikTextView tvTopGems = ViewBindings.findChildViewById(rootView, id);
            if (tvTopGems == null) {
                break missingId;
            }

            id = ViewIds.tv_top_hints;
            RubikTextView tvTopHints = ViewBindings.findChildViewById(rootView, id);
            if (tvTopHints == null) {
                break missingId;
            }

            id = ViewIds.step_one_layout;
            FrameLayout stepOneLayout = ViewBindings.findChildViewById(rootView, id);
            if (stepOneLayout == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order exactly. The root is
            // cast again here and passed twice, once as rootView and once as rootFrame. This line
            // is reached only after every lookup above has returned a view.
            return new DialogRewardGemsHintsDailyGoalV2Binding((FrameLayout) rootView, avatarFrame,
                    avatarFrameLayout, avatarFrameReward, btnClaim, btnClaim3, clGems, clHeader,
                    clHints, dialogFakeBottomBar, flAvatarFrame, flBg, flBottomContent, flGemIcon,
                    flGems, flGemsAvatar, flGemsInner, flHint, flHintAvatar, flHintIcon,
                    flHintInner, gemIv, gemPart, hintIv, hintPart, ivGift, llFirstFrame,
                    lottieAvatarFrame, lottieGem, lottieHead, lottieHint, originalLayout,
                    rippleAvatarFrame, rippleGem, rippleGem2, rippleHint, rippleHint2, rootFrame,
                    shimmerGemCount, shimmerGemCountAvatar, shimmerHintCount,
                    shimmerHintCountAvatar, topLight, topPart, tvAvatarFrameCount,
                    tvBottom, tvGemCount, tvGemCountAvatar, tvHintCount, tvHintCountAvatar,
                    tvTitle, tvTopGems, tvTopHints, stepOneLayout);
        }
        // This line is reached only through a break. getResourceName turns the int id into its
        // full package:type/entry name using the root's Resources, so the message identifies the
        // layout element. Resources.getResourceName throws Resources.NotFoundException if those
        // Resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view always ends in a NullPointerException with a fixed prefix followed by the
        // resource name. A caller that wants to recover from an incomplete layout has to catch
        // that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
