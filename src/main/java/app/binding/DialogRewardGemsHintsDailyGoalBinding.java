/*
 * Gives typed access to the views of the dialog_reward_gems_hints_daily_goal layout, whose root is
 * a FrameLayout. The inflate overloads inflate the layout and pass its root to bind, which looks
 * up each required child by id in a fixed order and throws a NullPointerException naming the first
 * one absent. It then builds the binding and fills the optional rank-reward fields with plain
 * findViewById calls. Required views sit in final fields marked @NonNull; the optional ones are
 * mutable public fields that stay null when the layout lacks them, so code using them must check
 * first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.bottomtab.BottomBarItemView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.rank.RankAvatarFrameView;
import com.minovex.game.mobile.widget.reward.GemShimmerView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogRewardGemsHintsDailyGoalBinding implements ViewBinding {
    /**
     * The layout root; frameRoot refers to the same FrameLayout, since bind passes rootView for
     * both.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * Filled from the view with id avatar_frame_iv, which must be a RankAvatarFrameView.
     */
    @NonNull
    public final RankAvatarFrameView avatarFrame;

    @NonNull
    public final FrameLayout avatarFrameLayout;

    @NonNull
    public final FrameLayout avatarFrameReward;

    /**
     * The view with id btn_claim; btnClaim3 below is a separate LinearLayout found under
     * btn_claim3.
     */
    @NonNull
    public final RubikTextView btnClaim;

    @NonNull
    public final LinearLayout btnClaim3;

    @NonNull
    public final ConstraintLayout clGems;

    @NonNull
    public final ConstraintLayout clHints;

    @NonNull
    public final RelativeLayout dialogFakeBottomBar;

    @NonNull
    public final FrameLayout flAvatarFrame;

    @NonNull
    public final FrameLayout flBg;

    /**
     * Typed as GemShimmerView, so the view with id fl_gem_icon must be of that class or bind fails
     * with a ClassCastException.
     */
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

    /**
     * Same rule as flGemIcon, applied to the view with id fl_hint_icon.
     */
    @NonNull
    public final GemShimmerView flHintIcon;

    @NonNull
    public final FrameLayout flHintInner;

    @NonNull
    public final FrameLayout hintPart;

    /**
     * Kept as a plain View, so any view class under id img_light is accepted; imgLight2 follows
     * the same rule for img_light2.
     */
    @NonNull
    public final View imgLight;

    @NonNull
    public final View imgLight2;

    /**
     * Must be a LottieAnimationView, found under id img_light_avatar.
     */
    @NonNull
    public final LottieAnimationView imgLightAvatar;

    @NonNull
    public final ImageView ivTopGems;

    @NonNull
    public final ImageView ivTopHints;

    @NonNull
    public final LinearLayout llFirstFrame;

    @NonNull
    public final FrameLayout originalLayout;

    /**
     * Same object as root: bind casts rootView once into a local and passes that here, while root
     * receives a second cast of the same view.
     */
    @NonNull
    public final FrameLayout frameRoot;

    @NonNull
    public final ConstraintLayout topPart;

    @NonNull
    public final RubikTextView tvAvatarFrameCount;

    /**
     * Holds the view with id tv_claim2; bind searches for no other claim text id.
     */
    @NonNull
    public final RubikTextView tvClaim;

    @NonNull
    public final RubikTextView tvGemCount;

    @NonNull
    public final RubikTextView tvGemCountAvatar;

    @NonNull
    public final RubikTextView tvHintCount;

    @NonNull
    public final RubikTextView tvHintCountAvatar;

    /**
     * Declared as a plain TextView, unlike the neighbouring RubikTextView fields, so any TextView
     * subclass under tv_title fits.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RubikTextView tvTopGems;

    @NonNull
    public final RubikTextView tvTopHints;

    // Views of the rank-reward variant that HintAndGemsRewardDialog reaches; bind() fills them
    // after the required ones.
    public View btnSecondary, layoutRewardContent, layoutRewardNormal, layoutRewardFrame;
    /**
     * These stay null until bind assigns them, and stay null afterwards when the layout has no
     * view with the matching id.
     */
    public View frameRewardLeft, frameRewardMiddle, frameRewardRight, ivLightLeft, ivLightRight;
    public View layoutLeftReward, layoutRightReward;
    public TextView tvFrameReward, tvGalviViaFrame, tvHintRewardFrame, tvGalviVia, tvHintReward;
    /**
     * Receives the generic findViewById result, so a view of another class under lottie_back_light
     * makes bind throw ClassCastException even though absence is allowed.
     */
    public LottieAnimationView lottieBackLight;

    /**
     * Only copies references; bind passes arguments in this exact order, so adding a field means
     * changing the parameter list and the call in bind together.
     */
    public DialogRewardGemsHintsDailyGoalBinding(@NonNull FrameLayout root,
            @NonNull RankAvatarFrameView avatarFrame, @NonNull FrameLayout avatarFrameLayout,
            @NonNull FrameLayout avatarFrameReward, @NonNull RubikTextView btnClaim,
            @NonNull LinearLayout btnClaim3, @NonNull ConstraintLayout clGems,
            @NonNull ConstraintLayout clHints, @NonNull RelativeLayout dialogFakeBottomBar,
            @NonNull FrameLayout flAvatarFrame, @NonNull FrameLayout flBg,
            @NonNull GemShimmerView flGemIcon, @NonNull FrameLayout flGems,
            @NonNull FrameLayout flGemsAvatar, @NonNull FrameLayout flGemsInner,
            @NonNull FrameLayout flHint, @NonNull FrameLayout flHintAvatar,
            @NonNull GemShimmerView flHintIcon, @NonNull FrameLayout flHintInner,
            @NonNull FrameLayout hintPart, @NonNull View imgLight, @NonNull View imgLight2,
            @NonNull LottieAnimationView imgLightAvatar, @NonNull ImageView ivTopGems,
            @NonNull ImageView ivTopHints, @NonNull LinearLayout llFirstFrame,
            @NonNull FrameLayout originalLayout, @NonNull FrameLayout frameRoot,
            @NonNull ConstraintLayout topPart, @NonNull RubikTextView tvAvatarFrameCount,
            @NonNull RubikTextView tvClaim, @NonNull RubikTextView tvGemCount,
            @NonNull RubikTextView tvGemCountAvatar, @NonNull RubikTextView tvHintCount,
            @NonNull RubikTextView tvHintCountAvatar, @NonNull TextView tvTitle,
            @NonNull RubikTextView tvTopGems, @NonNull RubikTextView tvTopHints) {
        this.root = root;
        this.avatarFrame = avatarFrame;
        this.avatarFrameLayout = avatarFrameLayout;
        this.avatarFrameReward = avatarFrameReward;
        this.btnClaim = btnClaim;
        this.btnClaim3 = btnClaim3;
        this.clGems = clGems;
        this.clHints = clHints;
        this.dialogFakeBottomBar = dialogFakeBottomBar;
        this.flAvatarFrame = flAvatarFrame;
        this.flBg = flBg;
        this.flGemIcon = flGemIcon;
        this.flGems = flGems;
        this.flGemsAvatar = flGemsAvatar;
        this.flGemsInner = flGemsInner;
        this.flHint = flHint;
        this.flHintAvatar = flHintAvatar;
        this.flHintIcon = flHintIcon;
        this.flHintInner = flHintInner;
        this.hintPart = hintPart;
        this.imgLight = imgLight;
        this.imgLight2 = imgLight2;
        this.imgLightAvatar = imgLightAvatar;
        this.ivTopGems = ivTopGems;
        this.ivTopHints = ivTopHints;
        this.llFirstFrame = llFirstFrame;
        this.originalLayout = originalLayout;
        this.frameRoot = frameRoot;
        this.topPart = topPart;
        this.tvAvatarFrameCount = tvAvatarFrameCount;
        this.tvClaim = tvClaim;
        this.tvGemCount = tvGemCount;
        this.tvGemCountAvatar = tvGemCountAvatar;
        this.tvHintCount = tvHintCount;
        this.tvHintCountAvatar = tvHintCountAvatar;
        this.tvTitle = tvTitle;
        this.tvTopGems = tvTopGems;
        this.tvTopHints = tvTopHints;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogRewardGemsHintsDailyGoalBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params from the XML are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRewardGemsHintsDailyGoalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the returned view is the layout root, not parent; when
        // attachToParent is true the root is added by hand, which requires parent to be non-null.
        View root = inflater.inflate(LayoutIds.dialog_reward_gems_hints_daily_goal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing the exception comes while
        // the root already sits inside parent.
        return bind(root);
    }

    @NonNull
    public static DialogRewardGemsHintsDailyGoalBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // and its id is reported below.
        int id;
        missingId: {
            // id is reassigned before each lookup, so when the block is left it holds the id of
            // the lookup that failed; for example, if btn_claim and tv_title are both absent, the
            // message names btn_claim because it is searched first.
            id = ViewIds.avatar_frame_iv;
            // findChildViewById returns a generic type, so a view found under this id that is not
            // a RankAvatarFrameView throws ClassCastException here instead of the missing-view
            // exception.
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

            id = ViewIds.cl_hints;
            ConstraintLayout clHints = ViewBindings.findChildViewById(rootView, id);
            if (clHints == null) {
                break missingId;
            }

            // A layout without dialog_bottom_content fails bind at this point, just like a layout
            // missing any view that has a field.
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

            // gem_iv, gem_iv_avatar, hint_iv and hint_iv_avatar are each required as ImageView and
            // checked in that order, which fixes which id is reported when several are absent.
            id = ViewIds.gem_iv;
            ImageView gemIv = ViewBindings.findChildViewById(rootView, id);
            if (gemIv == null) {
                break missingId;
            }

            id = ViewIds.gem_iv_avatar;
            ImageView gemIvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (gemIvAvatar == null) {
                break missingId;
            }

            id = ViewIds.hint_iv;
            ImageView hintIv = ViewBindings.findChildViewById(rootView, id);
            if (hintIv == null) {
                break missingId;
            }

            id = ViewIds.hint_iv_avatar;
            ImageView hintIvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (hintIvAvatar == null) {
                break missingId;
            }

            id = ViewIds.hint_part;
            FrameLayout hintPart = ViewBindings.findChildViewById(rootView, id);
            if (hintPart == null) {
                break missingId;
            }

            id = ViewIds.img_light;
            View imgLight = ViewBindings.findChildViewById(rootView, id);
            if (imgLight == null) {
                break missingId;
            }

            id = ViewIds.img_light2;
            View imgLight2 = ViewBindings.findChildViewById(rootView, id);
            if (imgLight2 == null) {
                break missingId;
            }

            id = ViewIds.img_light_avatar;
            LottieAnimationView imgLightAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgLightAvatar == null) {
                break missingId;
            }

            // Must be a BottomBarItemView; a view of another class under item_mypuzzles_dialog
            // throws ClassCastException rather than the missing-view exception.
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

            id = ViewIds.original_layout;
            FrameLayout originalLayout = ViewBindings.findChildViewById(rootView, id);
            if (originalLayout == null) {
                break missingId;
            }

            // The cast runs before the remaining lookups, so a root that is not a FrameLayout
            // throws ClassCastException here, provided every earlier view was found.
            FrameLayout root = (FrameLayout) rootView;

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

            // The tv_claim2 view found here becomes the tvClaim field.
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

            id = ViewIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_top_gems;
            RubikTextView tvTopGems = ViewBindings.findChildViewById(rootView, id);
            if (tvTopGems == null) {
                break missingId;
            }

            // Last required lookup; reaching the constructor means every earlier check passed.
            id = ViewIds.tv_top_hints;
            RubikTextView tvTopHints = ViewBindings.findChildViewById(rootView, id);
            if (tvTopHints == null) {
                break missingId;
            }

            // rootView is cast again for the root argument and the local root fills frameRoot, so
            // both fields point at one view.
            DialogRewardGemsHintsDailyGoalBinding binding = new DialogRewardGemsHintsDailyGoalBinding((FrameLayout) rootView, avatarFrame,
                    avatarFrameLayout, avatarFrameReward, btnClaim, btnClaim3, clGems, clHints,
                    dialogFakeBottomBar, flAvatarFrame, flBg, flGemIcon, flGems, flGemsAvatar,
                    flGemsInner, flHint, flHintAvatar, flHintIcon, flHintInner, hintPart, imgLight,
                    imgLight2, imgLightAvatar, ivTopGems, ivTopHints, llFirstFrame, originalLayout,
                    root, topPart, tvAvatarFrameCount, tvClaim2, tvGemCount, tvGemCountAvatar,
                    tvHintCount, tvHintCountAvatar, tvTitle, tvTopGems, tvTopHints);
            // From here on a missing view is not an error: findViewById returns null and the field
            // keeps that null, so callers must check each of these before use.
            binding.btnSecondary = rootView.findViewById(ViewIds.btn_secondary);
            binding.layoutRewardContent = rootView.findViewById(ViewIds.layout_reward_content);
            binding.layoutRewardNormal = rootView.findViewById(ViewIds.layout_reward_normal);
            binding.layoutRewardFrame = rootView.findViewById(ViewIds.layout_reward_frame);
            binding.frameRewardLeft = rootView.findViewById(ViewIds.frame_reward_left);
            binding.frameRewardMiddle = rootView.findViewById(ViewIds.frame_reward_middle);
            binding.frameRewardRight = rootView.findViewById(ViewIds.frame_reward_right);
            binding.ivLightLeft = rootView.findViewById(ViewIds.iv_light_left);
            binding.ivLightRight = rootView.findViewById(ViewIds.iv_light_right);
            binding.layoutLeftReward = rootView.findViewById(ViewIds.layout_left_reward);
            binding.layoutRightReward = rootView.findViewById(ViewIds.layout_right_reward);
            // The TextView fields take the generic result of findViewById, so a view under these
            // ids that is not a TextView throws ClassCastException on assignment.
            binding.tvFrameReward = rootView.findViewById(ViewIds.tv_frame_reward);
            binding.tvGalviViaFrame = rootView.findViewById(ViewIds.tv_galvi_via_frame);
            binding.tvHintRewardFrame = rootView.findViewById(ViewIds.tv_hint_reward_frame);
            binding.tvGalviVia = rootView.findViewById(ViewIds.tv_galvi_via);
            binding.tvHintReward = rootView.findViewById(ViewIds.tv_hint_reward);
            binding.lottieBackLight = rootView.findViewById(ViewIds.lottie_back_light);
            // The binding is returned only after every optional field has been assigned, so
            // callers see the optional views at once.
            return binding;
        }
        // Reached only through a break; getResourceName turns the failing id into a
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the resource name appended, so the message shows
        // which required view the layout lacked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
