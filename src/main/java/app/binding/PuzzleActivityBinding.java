/*
 * Resolves the puzzle screen's required views into typed, final fields, so callers get non-null
 * references without repeated lookups. Either inflate overload inflates LayoutIds.activity_puzzle2
 * and hands the new root to bind. bind looks up each required ID beneath that root in a fixed
 * order and stops at the first one that is absent. When all are found it calls the constructor,
 * which only stores its arguments; otherwise it throws a NullPointerException naming the missing
 * ID's resource. The fields never change after construction, and root and rootView hold the same
 * FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.func.game.CompleteImageView;
import com.minovex.game.mobile.func.game.CompleteImageViewFromFinalPiece;
import com.minovex.game.mobile.func.game.SolidFrameLayout;
import com.minovex.game.mobile.func.game.widget.DynamicOverlayView;
import com.minovex.game.mobile.func.game.widget.StarsShiningView;
import com.minovex.game.mobile.widget.EncourageTextView;
import com.minovex.game.mobile.widget.SeePicView;
import com.minovex.game.mobile.widget.WarmDotLineAnimationView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;
import com.minovex.game.mobile.zoom.JigsawZoomLayout2;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * 游戏页根布局的 ViewBinding 包装，对应 layout/activity_puzzle2.xml。
 */
public final class PuzzleActivityBinding implements ViewBinding {
    /**
     * The layout's top-level FrameLayout, returned by getRoot; bind passes the same object here
     * and to rootView, so the two fields refer to one view.
     */
    @NonNull public final FrameLayout root;
    @NonNull public final FrameLayout adBanner;
    @NonNull public final ImageView bgIv;
    @NonNull public final DynamicOverlayView bgPuzzle;
    @NonNull public final FrameLayout bgPuzzleTopFl;
    @NonNull public final TextView debugGameModeTv;
    @NonNull public final TextView debugZoomScale;
    @NonNull public final FrameLayout dragingFl;
    @NonNull public final FrameLayout edgeHintLayout;
    @NonNull public final LottieAnimationView encourageLottie;
    @NonNull public final EncourageTextView encourageTv;
    @NonNull public final FrameLayout flEncourageLight;
    @NonNull public final FrameLayout flGuide;
    @NonNull public final FrameLayout flLight;
    @NonNull public final ConstraintLayout flOperate;
    @NonNull public final KonfettiView flParticles;
    @NonNull public final ShadowFrameLayout flRcl;
    @NonNull public final FrameLayout flRclBg;
    @NonNull public final FrameLayout flShareContainer;
    /**
     * Same instance as root, because bind supplies the cast root view for both parameters; it is
     * not found through any ID lookup.
     */
    @NonNull public final FrameLayout rootView;
    @NonNull public final SolidFrameLayout guideLayout;
    /**
     * Looked up under ViewIds.hint_add_2; this field and the next two are named differently from
     * their IDs (hint_add_img_bulb, hint_add_progressbar), so search by ID when matching them to
     * the layout.
     */
    @NonNull public final ShadowFrameLayout hintLayout;
    @NonNull public final ImageView hintImgBulb;
    @NonNull public final ProgressBar hintProgress;
    @NonNull public final ImageView hintAnimBulb;
    /**
     * Declared as plain View, so any view class in the layout satisfies image_frame; callers must
     * cast to reach subclass methods.
     */
    @NonNull public final View imageFrame;
    @NonNull public final CompleteImageView imageOrigin;
    @NonNull public final ImageView imgShare;
    @NonNull public final CompleteImageViewFromFinalPiece ivForShimLight;
    @NonNull public final ImageView jigsawSlogan;
    @NonNull public final FrameLayout layout;
    /**
     * Nested binding for the layout_highest_score subtree, produced by
     * HighestScoreLayoutBinding.bind rather than stored as a raw view.
     */
    @NonNull public final HighestScoreLayoutBinding highestScoreBinding;
    @NonNull public final Guideline leftSpaceGuideLine;
    @NonNull public final FrameLayout linkedDraggingFl;
    @NonNull public final LottieAnimationView lottieBoardClearText;
    @NonNull public final LottieAnimationView lottieBoardStar;
    @NonNull public final LottieAnimationView lottieForShimLight;
    @NonNull public final ImageView multiChooseBtn;
    /**
     * Looked up under ViewIds.fl_multi_container, not under an ID that matches the field name.
     */
    @NonNull public final FrameLayout multiChooseContainer;
    @NonNull public final FrameLayout otherOuterFeedbackLayout;
    @NonNull public final Guideline rightSpaceGuideLine;
    @NonNull public final SeePicView seePicView;
    @NonNull public final LottieAnimationView sideFireworksTube;
    @NonNull public final LottieAnimationView sideFireworksTubeRight;
    @NonNull public final SolidFrameLayout solidLayout;
    @NonNull public final StarsShiningView starsShiningView;
    @NonNull public final FrameLayout startAnimPart;
    /**
     * The five ViewStub fields keep pointing at the stubs themselves; once a stub is inflated it
     * leaves the hierarchy, so the inflated content has to be taken from the value its inflate
     * call returns, not from these fields.
     */
    @NonNull public final ViewStub stubAutoSweep;
    @NonNull public final ViewStub stubComplete;
    @NonNull public final ViewStub stubDebug;
    @NonNull public final ViewStub stubFirstGameReward;
    @NonNull public final ViewStub stubGuideTwoPieces;
    @NonNull public final RubikTextView tapToContinueTv;
    @NonNull public final FrameLayout topBarContainer;
    @NonNull public final Guideline topBarGuideLine;
    @NonNull public final FrameLayout touchReceiveFl;
    @NonNull public final JigsawZoomLayout2 zoomLayout;

    /**
     * Parameters are positional and many share a type (FrameLayout, LottieAnimationView,
     * ViewStub), so the call in bind must list its arguments in exactly this order; swapping two
     * of the same type still compiles and wires the wrong views to the fields.
     */
    public PuzzleActivityBinding(@NonNull FrameLayout root,
                                 @NonNull FrameLayout adBanner,
                                 @NonNull ImageView bgIv,
                                 @NonNull DynamicOverlayView bgPuzzle,
                                 @NonNull FrameLayout bgPuzzleTopFl,
                                 @NonNull TextView debugGameModeTv,
                                 @NonNull TextView debugZoomScale,
                                 @NonNull FrameLayout dragingFl,
                                 @NonNull FrameLayout edgeHintLayout,
                                 @NonNull LottieAnimationView encourageLottie,
                                 @NonNull EncourageTextView encourageTv,
                                 @NonNull FrameLayout flEncourageLight,
                                 @NonNull FrameLayout flGuide,
                                 @NonNull FrameLayout flLight,
                                 @NonNull ConstraintLayout flOperate,
                                 @NonNull KonfettiView flParticles,
                                 @NonNull ShadowFrameLayout flRcl,
                                 @NonNull FrameLayout flRclBg,
                                 @NonNull FrameLayout flShareContainer,
                                 @NonNull FrameLayout rootView,
                                 @NonNull SolidFrameLayout guideLayout,
                                 @NonNull ShadowFrameLayout hintLayout,
                                 @NonNull ImageView hintImgBulb,
                                 @NonNull ProgressBar hintProgress,
                                 @NonNull ImageView hintAnimBulb,
                                 @NonNull View imageFrame,
                                 @NonNull CompleteImageView imageOrigin,
                                 @NonNull ImageView imgShare,
                                 @NonNull CompleteImageViewFromFinalPiece ivForShimLight,
                                 @NonNull ImageView jigsawSlogan,
                                 @NonNull FrameLayout layout,
                                 @NonNull HighestScoreLayoutBinding highestScoreBinding,
                                 @NonNull Guideline leftSpaceGuideLine,
                                 @NonNull FrameLayout linkedDraggingFl,
                                 @NonNull LottieAnimationView lottieBoardClearText,
                                 @NonNull LottieAnimationView lottieBoardStar,
                                 @NonNull LottieAnimationView lottieForShimLight,
                                 @NonNull ImageView multiChooseBtn,
                                 @NonNull FrameLayout multiChooseContainer,
                                 @NonNull FrameLayout otherOuterFeedbackLayout,
                                 @NonNull Guideline rightSpaceGuideLine,
                                 @NonNull SeePicView seePicView,
                                 @NonNull LottieAnimationView sideFireworksTube,
                                 @NonNull LottieAnimationView sideFireworksTubeRight,
                                 @NonNull SolidFrameLayout solidLayout,
                                 @NonNull StarsShiningView starsShiningView,
                                 @NonNull FrameLayout startAnimPart,
                                 @NonNull ViewStub stubAutoSweep,
                                 @NonNull ViewStub stubComplete,
                                 @NonNull ViewStub stubDebug,
                                 @NonNull ViewStub stubFirstGameReward,
                                 @NonNull ViewStub stubGuideTwoPieces,
                                 @NonNull RubikTextView tapToContinueTv,
                                 @NonNull FrameLayout topBarContainer,
                                 @NonNull Guideline topBarGuideLine,
                                 @NonNull FrameLayout touchReceiveFl,
                                 @NonNull JigsawZoomLayout2 zoomLayout) {
        // Stores each argument unchanged with no null checks, so the @NonNull promise on the
        // fields rests on bind having tested every lookup first.
        this.root = root;
        this.adBanner = adBanner;
        this.bgIv = bgIv;
        this.bgPuzzle = bgPuzzle;
        this.bgPuzzleTopFl = bgPuzzleTopFl;
        this.debugGameModeTv = debugGameModeTv;
        this.debugZoomScale = debugZoomScale;
        this.dragingFl = dragingFl;
        this.edgeHintLayout = edgeHintLayout;
        this.encourageLottie = encourageLottie;
        this.encourageTv = encourageTv;
        this.flEncourageLight = flEncourageLight;
        this.flGuide = flGuide;
        this.flLight = flLight;
        this.flOperate = flOperate;
        this.flParticles = flParticles;
        this.flRcl = flRcl;
        this.flRclBg = flRclBg;
        this.flShareContainer = flShareContainer;
        this.rootView = rootView;
        this.guideLayout = guideLayout;
        this.hintLayout = hintLayout;
        this.hintImgBulb = hintImgBulb;
        this.hintProgress = hintProgress;
        this.hintAnimBulb = hintAnimBulb;
        this.imageFrame = imageFrame;
        this.imageOrigin = imageOrigin;
        this.imgShare = imgShare;
        this.ivForShimLight = ivForShimLight;
        this.jigsawSlogan = jigsawSlogan;
        this.layout = layout;
        this.highestScoreBinding = highestScoreBinding;
        this.leftSpaceGuideLine = leftSpaceGuideLine;
        this.linkedDraggingFl = linkedDraggingFl;
        this.lottieBoardClearText = lottieBoardClearText;
        this.lottieBoardStar = lottieBoardStar;
        this.lottieForShimLight = lottieForShimLight;
        this.multiChooseBtn = multiChooseBtn;
        this.multiChooseContainer = multiChooseContainer;
        this.otherOuterFeedbackLayout = otherOuterFeedbackLayout;
        this.rightSpaceGuideLine = rightSpaceGuideLine;
        this.seePicView = seePicView;
        this.sideFireworksTube = sideFireworksTube;
        this.sideFireworksTubeRight = sideFireworksTubeRight;
        this.solidLayout = solidLayout;
        this.starsShiningView = starsShiningView;
        this.startAnimPart = startAnimPart;
        this.stubAutoSweep = stubAutoSweep;
        this.stubComplete = stubComplete;
        this.stubDebug = stubDebug;
        this.stubFirstGameReward = stubFirstGameReward;
        this.stubGuideTwoPieces = stubGuideTwoPieces;
        this.tapToContinueTv = tapToContinueTv;
        this.topBarContainer = topBarContainer;
        this.topBarGuideLine = topBarGuideLine;
        this.touchReceiveFl = touchReceiveFl;
        this.zoomLayout = zoomLayout;
    }

    /**
     * Implements ViewBinding by returning the FrameLayout passed as the first constructor
     * argument, which bind also passes as rootView.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attachment, leaving the caller to place getRoot() into a
     * hierarchy.
     */
    @NonNull
    public static PuzzleActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_puzzle2 and binds it; when attachToParent is true the new root is added to
     * parent after inflation, so parent has to be non-null in that case.
     */
    @NonNull
    public static PuzzleActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False is passed whatever attachToParent says, so inflate returns the layout's own root
        // rather than parent; parent is still given so the inflater can build layout params for
        // that root from it.
        android.view.View root = inflater.inflate(LayoutIds.activity_puzzle2, parent, false);
        if (attachToParent) {
            // Attaching here instead of inside inflate keeps root pointing at the inflated
            // FrameLayout, which is what bind needs to receive.
            parent.addView(root);
        }
        // bind runs after any attachment, so if a view is missing the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    /**
     * Checks the required IDs one at a time in a fixed order and either returns a fully populated
     * binding or throws at the first ID not found; it also works on a tree of this layout inflated
     * elsewhere.
     */
    @NonNull
    public static PuzzleActivityBinding bind(@NonNull android.view.View root) {
        // Set just before each lookup, so after a break it still holds the ID of the view that was
        // not found.
        int id;
        // Labeled block: each failed check breaks out of it, skipping the constructor call and
        // falling through to the exception below; the return at its end is the only normal exit.
        missingView:
        {
            id = ViewIds.ad_banner;
            // ViewBindings.findChildViewById searches the children of root rather than root itself
            // and returns null when nothing matches; its result is cast to the declared local
            // type, so a view of the wrong class throws ClassCastException instead of taking the
            // missing-view path.
            FrameLayout adBanner = ViewBindings.findChildViewById(root, id);
            // Each check breaks on the first null, so views later in the sequence are not looked
            // at when an earlier one is absent.
            if (adBanner == null) break missingView;
            id = ViewIds.bg_iv;
            ImageView bgIv = ViewBindings.findChildViewById(root, id);
            if (bgIv == null) break missingView;
            id = ViewIds.bg_puzzle;
            DynamicOverlayView bgPuzzle = ViewBindings.findChildViewById(root, id);
            if (bgPuzzle == null) break missingView;
            id = ViewIds.bg_puzzle_top_fl;
            FrameLayout bgPuzzleTopFl = ViewBindings.findChildViewById(root, id);
            if (bgPuzzleTopFl == null) break missingView;
            id = ViewIds.debug_game_mode_tv;
            TextView debugGameModeTv = ViewBindings.findChildViewById(root, id);
            if (debugGameModeTv == null) break missingView;
            id = ViewIds.debug_zoom_scale;
            TextView debugZoomScale = ViewBindings.findChildViewById(root, id);
            if (debugZoomScale == null) break missingView;
            // Required in the layout but not exposed as a field
            id = ViewIds.dot_line_view;
            // Held in a local that is never passed on, so its lookup only tests presence; removing
            // dot_line_view from the layout makes bind throw even though no field depends on it.
            WarmDotLineAnimationView dotLineView = ViewBindings.findChildViewById(root, id);
            if (dotLineView == null) break missingView;
            id = ViewIds.draging_fl;
            FrameLayout dragingFl = ViewBindings.findChildViewById(root, id);
            if (dragingFl == null) break missingView;
            id = ViewIds.edge_hint_layout;
            FrameLayout edgeHintLayout = ViewBindings.findChildViewById(root, id);
            if (edgeHintLayout == null) break missingView;
            id = ViewIds.encourage_lottie;
            LottieAnimationView encourageLottie = ViewBindings.findChildViewById(root, id);
            if (encourageLottie == null) break missingView;
            id = ViewIds.encourage_tv;
            EncourageTextView encourageTv = ViewBindings.findChildViewById(root, id);
            if (encourageTv == null) break missingView;
            id = ViewIds.fl_encourage_light;
            FrameLayout flEncourageLight = ViewBindings.findChildViewById(root, id);
            if (flEncourageLight == null) break missingView;
            id = ViewIds.fl_guide;
            FrameLayout flGuide = ViewBindings.findChildViewById(root, id);
            if (flGuide == null) break missingView;
            id = ViewIds.fl_light;
            FrameLayout flLight = ViewBindings.findChildViewById(root, id);
            if (flLight == null) break missingView;
            id = ViewIds.fl_operate;
            ConstraintLayout flOperate = ViewBindings.findChildViewById(root, id);
            if (flOperate == null) break missingView;
            id = ViewIds.fl_particles;
            KonfettiView flParticles = ViewBindings.findChildViewById(root, id);
            if (flParticles == null) break missingView;
            id = ViewIds.fl_rcl;
            ShadowFrameLayout flRcl = ViewBindings.findChildViewById(root, id);
            if (flRcl == null) break missingView;
            id = ViewIds.fl_rcl_bg;
            FrameLayout flRclBg = ViewBindings.findChildViewById(root, id);
            if (flRclBg == null) break missingView;
            id = ViewIds.fl_share_container;
            FrameLayout flShareContainer = ViewBindings.findChildViewById(root, id);
            if (flShareContainer == null) break missingView;
            // root is cast directly instead of looked up, since findChildViewById does not match
            // the root itself; a root of another class throws ClassCastException here, after the
            // lookups above have already succeeded.
            FrameLayout rootView = (FrameLayout) root;
            id = ViewIds.guide_layout;
            SolidFrameLayout guideLayout = ViewBindings.findChildViewById(root, id);
            if (guideLayout == null) break missingView;
            id = ViewIds.hint_add_2;
            ShadowFrameLayout hintLayout = ViewBindings.findChildViewById(root, id);
            if (hintLayout == null) break missingView;
            id = ViewIds.hint_add_img_bulb;
            ImageView hintImgBulb = ViewBindings.findChildViewById(root, id);
            if (hintImgBulb == null) break missingView;
            id = ViewIds.hint_add_progressbar;
            ProgressBar hintProgress = ViewBindings.findChildViewById(root, id);
            if (hintProgress == null) break missingView;
            id = ViewIds.hint_anim_bulb;
            ImageView hintAnimBulb = ViewBindings.findChildViewById(root, id);
            if (hintAnimBulb == null) break missingView;
            id = ViewIds.image_frame;
            android.view.View imageFrame = ViewBindings.findChildViewById(root, id);
            if (imageFrame == null) break missingView;
            id = ViewIds.image_origin;
            CompleteImageView imageOrigin = ViewBindings.findChildViewById(root, id);
            if (imageOrigin == null) break missingView;
            id = ViewIds.img_share;
            ImageView imgShare = ViewBindings.findChildViewById(root, id);
            if (imgShare == null) break missingView;
            // Required in the layout but not exposed as a field
            id = ViewIds.iv_encourage_light;
            ImageView ivEncourageLight = ViewBindings.findChildViewById(root, id);
            if (ivEncourageLight == null) break missingView;
            id = ViewIds.iv_for_shim_light;
            CompleteImageViewFromFinalPiece ivForShimLight = ViewBindings.findChildViewById(root, id);
            if (ivForShimLight == null) break missingView;
            id = ViewIds.jigsaw_slogan;
            ImageView jigsawSlogan = ViewBindings.findChildViewById(root, id);
            if (jigsawSlogan == null) break missingView;
            id = ViewIds.layout;
            FrameLayout layout = ViewBindings.findChildViewById(root, id);
            if (layout == null) break missingView;
            id = ViewIds.layout_highest_score;
            // Fetched as a plain View because only its presence is checked here; its inner views
            // are resolved by the nested binding on the next line.
            android.view.View highestScoreView = ViewBindings.findChildViewById(root, id);
            if (highestScoreView == null) break missingView;
            // No null check follows: how the nested bind handles its own missing children is
            // decided in HighestScoreLayoutBinding, not here.
            HighestScoreLayoutBinding highestScoreBinding = HighestScoreLayoutBinding.bind(highestScoreView);
            id = ViewIds.left_space_guide_line;
            Guideline leftSpaceGuideLine = ViewBindings.findChildViewById(root, id);
            if (leftSpaceGuideLine == null) break missingView;
            id = ViewIds.linked_dragging_fl;
            FrameLayout linkedDraggingFl = ViewBindings.findChildViewById(root, id);
            if (linkedDraggingFl == null) break missingView;
            id = ViewIds.lottie_board_clear_text;
            LottieAnimationView lottieBoardClearText = ViewBindings.findChildViewById(root, id);
            if (lottieBoardClearText == null) break missingView;
            id = ViewIds.lottie_board_star;
            LottieAnimationView lottieBoardStar = ViewBindings.findChildViewById(root, id);
            if (lottieBoardStar == null) break missingView;
            // Required in the layout but not exposed as fields
            id = ViewIds.lottie_complete;
            LottieAnimationView lottieComplete = ViewBindings.findChildViewById(root, id);
            if (lottieComplete == null) break missingView;
            id = ViewIds.lottie_encourage_bottom;
            LottieAnimationView lottieEncourageBottom = ViewBindings.findChildViewById(root, id);
            if (lottieEncourageBottom == null) break missingView;
            id = ViewIds.lottie_encourage_side;
            LottieAnimationView lottieEncourageSide = ViewBindings.findChildViewById(root, id);
            if (lottieEncourageSide == null) break missingView;
            id = ViewIds.lottie_for_shim_light;
            LottieAnimationView lottieForShimLight = ViewBindings.findChildViewById(root, id);
            if (lottieForShimLight == null) break missingView;
            id = ViewIds.multi_choose_btn;
            ImageView multiChooseBtn = ViewBindings.findChildViewById(root, id);
            if (multiChooseBtn == null) break missingView;
            id = ViewIds.fl_multi_container;
            FrameLayout multiChooseContainer = ViewBindings.findChildViewById(root, id);
            if (multiChooseContainer == null) break missingView;
            id = ViewIds.other_outer_feedback_layout;
            FrameLayout otherOuterFeedbackLayout = ViewBindings.findChildViewById(root, id);
            if (otherOuterFeedbackLayout == null) break missingView;
            id = ViewIds.right_space_guide_line;
            Guideline rightSpaceGuideLine = ViewBindings.findChildViewById(root, id);
            if (rightSpaceGuideLine == null) break missingView;
            id = ViewIds.see_pic_view;
            SeePicView seePicView = ViewBindings.findChildViewById(root, id);
            if (seePicView == null) break missingView;
            id = ViewIds.side_fireworks_tube;
            LottieAnimationView sideFireworksTube = ViewBindings.findChildViewById(root, id);
            if (sideFireworksTube == null) break missingView;
            id = ViewIds.side_fireworks_tube_right;
            LottieAnimationView sideFireworksTubeRight = ViewBindings.findChildViewById(root, id);
            if (sideFireworksTubeRight == null) break missingView;
            id = ViewIds.solid_layout;
            SolidFrameLayout solidLayout = ViewBindings.findChildViewById(root, id);
            if (solidLayout == null) break missingView;
            id = ViewIds.stars_shining_view;
            StarsShiningView starsShiningView = ViewBindings.findChildViewById(root, id);
            if (starsShiningView == null) break missingView;
            id = ViewIds.start_anim_part;
            FrameLayout startAnimPart = ViewBindings.findChildViewById(root, id);
            if (startAnimPart == null) break missingView;
            // bind succeeds on a freshly inflated tree; once a stub has been inflated this lookup
            // no longer yields that ViewStub, so binding the same tree again fails at this point,
            // either as a missing view or as a ClassCastException.
            id = ViewIds.stub_auto_sweep;
            ViewStub stubAutoSweep = ViewBindings.findChildViewById(root, id);
            if (stubAutoSweep == null) break missingView;
            id = ViewIds.stub_complete;
            ViewStub stubComplete = ViewBindings.findChildViewById(root, id);
            if (stubComplete == null) break missingView;
            id = ViewIds.stub_debug;
            ViewStub stubDebug = ViewBindings.findChildViewById(root, id);
            if (stubDebug == null) break missingView;
            id = ViewIds.stub_first_game_reward;
            ViewStub stubFirstGameReward = ViewBindings.findChildViewById(root, id);
            if (stubFirstGameReward == null) break missingView;
            id = ViewIds.stub_guide_two_pieces;
            ViewStub stubGuideTwoPieces = ViewBindings.findChildViewById(root, id);
            if (stubGuideTwoPieces == null) break missingView;
            id = ViewIds.tap_to_continue_tv;
            RubikTextView tapToContinueTv = ViewBindings.findChildViewById(root, id);
            if (tapToContinueTv == null) break missingView;
            id = ViewIds.top_bar_container;
            FrameLayout topBarContainer = ViewBindings.findChildViewById(root, id);
            if (topBarContainer == null) break missingView;
            id = ViewIds.top_bar_guide_line;
            Guideline topBarGuideLine = ViewBindings.findChildViewById(root, id);
            if (topBarGuideLine == null) break missingView;
            id = ViewIds.touch_receive_fl;
            FrameLayout touchReceiveFl = ViewBindings.findChildViewById(root, id);
            if (touchReceiveFl == null) break missingView;
            // Required in the layout but not exposed as a field
            id = ViewIds.tv_hint_add2;
            RubikTextView tvHintAdd2 = ViewBindings.findChildViewById(root, id);
            if (tvHintAdd2 == null) break missingView;
            // Last check in the sequence; reaching the return below means every required lookup,
            // including those kept only for presence, succeeded.
            id = ViewIds.zoomLayout;
            JigsawZoomLayout2 zoomLayout = ViewBindings.findChildViewById(root, id);
            if (zoomLayout == null) break missingView;
            // rootView is passed twice, as root and as rootView; the order of arguments, not their
            // names, decides which field each local lands in, so it must match the constructor's
            // parameter list.
            return new PuzzleActivityBinding(
                rootView, adBanner, bgIv, bgPuzzle,
                bgPuzzleTopFl, debugGameModeTv, debugZoomScale, dragingFl, edgeHintLayout,
                encourageLottie, encourageTv, flEncourageLight, flGuide, flLight,
                flOperate, flParticles, flRcl, flRclBg,
                flShareContainer, rootView, guideLayout, hintLayout,
                hintImgBulb, hintProgress, hintAnimBulb, imageFrame, imageOrigin,
                imgShare, ivForShimLight, jigsawSlogan, layout, highestScoreBinding,
                leftSpaceGuideLine, linkedDraggingFl, lottieBoardClearText, lottieBoardStar,
                lottieForShimLight, multiChooseBtn, multiChooseContainer, otherOuterFeedbackLayout, rightSpaceGuideLine,
                seePicView, sideFireworksTube, sideFireworksTubeRight, solidLayout,
                starsShiningView, startAnimPart, stubAutoSweep, stubComplete, stubDebug,
                stubFirstGameReward, stubGuideTwoPieces, tapToContinueTv, topBarContainer,
                topBarGuideLine, touchReceiveFl, zoomLayout);
        }
        // id still holds the value set just before the failed lookup; getResourceName turns it
        // into package:type/entry form, so a missing stub_debug, for example, yields a name ending
        // in id/stub_debug.
        String missingId = root.getResources().getResourceName(id);
        // The message names only the first missing view; IDs after it are never checked, so
        // several missing views come to light one run at a time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
