/*
 * Gives the puzzle screen typed access to its views by inflating or taking a FrameLayout root and
 * then checking, one ID at a time, that each listed child exists. Both inflate overloads end in
 * bind, which walks a fixed list of IDs, keeps a subset in final fields and wraps the included top
 * bar in its own SolroRaBinding. A missing ID stops the walk at once and becomes a
 * NullPointerException naming that ID, so removing any listed view from the layout breaks binding
 * at runtime. The binding holds no state beyond these references, set once in the constructor.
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
 * Binding for activity_puzzle_tile. bind requires many more views than it keeps, for example the
 * other ViewStubs, the Lottie views and the debug text views. Those views are looked up only to check
 * that they exist and are then dropped. The layout must still contain them, or bind throws.
 */
public final class PuzzleTileBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so bind needs a FrameLayout root. inflate always supplies
   * the layout's own root here, never the parent.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final FrameLayout bgPuzzleTopFl;

  @NonNull
  public final FrameLayout draggingFl;

  @NonNull
  public final FrameLayout edgeHintLayout;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final FrameLayout flLight;

  @NonNull
  public final FrameLayout operateFrame;

  @NonNull
  public final ShadowFrameLayout rclFrame;

  @NonNull
  public final FrameLayout rclBgFrame;

  @NonNull
  public final FrameLayout shareContainer;

  @NonNull
  public final FrameLayout rootFrame;

  /**
   * Kept as a plain View, so callers that need a subclass API must cast it themselves.
   */
  @NonNull
  public final View imageFrame;

  @NonNull
  public final CompleteImageView imageOrigin;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView jigsawSlogan;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final FrameLayout linkedDraggingFl;

  @NonNull
  public final FrameLayout otherOuterFeedbackLayout;

  @NonNull
  public final SeePicView seePicView;

  @NonNull
  public final SolidFrameLayout solidLayout;

  /**
   * A ViewStub inflates at most once and is removed from its parent when it does. After that this
   * field refers to a detached stub, and the inflated view has to be taken from the inflate
   * result.
   */
  @NonNull
  public final ViewStub stubComplete;

  @NonNull
  public final ViewStub stubDebug;

  @NonNull
  public final StarsShiningView starsShiningView;

  @NonNull
  public final FrameLayout startAnimPart;

  @NonNull
  public final FrameLayout topBarContainer;

  /**
   * A nested binding built from the included top bar rather than a raw view, so that bar's
   * children are reached through that binding.
   */
  @NonNull
  public final SolroRaBinding topBar;

  @NonNull
  public final FrameLayout touchReceiveFl;

  @NonNull
  public final JigsawZoomLayout2 zoomLayout;

  /**
   * Stores the references as given, without checks. Calling it directly skips the existence checks
   * that bind performs.
   */
  public PuzzleTileBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adBanner,
      @NonNull ImageView bgImage, @NonNull FrameLayout bgPuzzleTopFl,
      @NonNull FrameLayout draggingFl, @NonNull FrameLayout edgeHintLayout,
      @NonNull FrameLayout flGuide, @NonNull FrameLayout flLight, @NonNull FrameLayout operateFrame,
      @NonNull ShadowFrameLayout rclFrame, @NonNull FrameLayout rclBgFrame,
      @NonNull FrameLayout shareContainer, @NonNull FrameLayout rootFrame,
      @NonNull View imageFrame, @NonNull CompleteImageView imageOrigin, @NonNull ImageView shareImage,
      @NonNull ImageView jigsawSlogan, @NonNull FrameLayout mainLayout,
      @NonNull FrameLayout linkedDraggingFl, @NonNull FrameLayout otherOuterFeedbackLayout,
      @NonNull SeePicView seePicView, @NonNull SolidFrameLayout solidLayout,
      @NonNull ViewStub stubComplete, @NonNull ViewStub stubDebug,
      @NonNull StarsShiningView starsShiningView, @NonNull FrameLayout startAnimPart,
      @NonNull FrameLayout topBarContainer, @NonNull SolroRaBinding topBar,
      @NonNull FrameLayout touchReceiveFl, @NonNull JigsawZoomLayout2 zoomLayout) {
    // Fields are filled by position. Many parameters share the type FrameLayout, so reordering
    // them here or in bind's call would silently swap fields without a compile error.
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.bgImage = bgImage;
    this.bgPuzzleTopFl = bgPuzzleTopFl;
    this.draggingFl = draggingFl;
    this.edgeHintLayout = edgeHintLayout;
    this.flGuide = flGuide;
    this.flLight = flLight;
    this.operateFrame = operateFrame;
    this.rclFrame = rclFrame;
    this.rclBgFrame = rclBgFrame;
    this.shareContainer = shareContainer;
    this.rootFrame = rootFrame;
    this.imageFrame = imageFrame;
    this.imageOrigin = imageOrigin;
    this.shareImage = shareImage;
    this.jigsawSlogan = jigsawSlogan;
    this.mainLayout = mainLayout;
    this.linkedDraggingFl = linkedDraggingFl;
    this.otherOuterFeedbackLayout = otherOuterFeedbackLayout;
    this.seePicView = seePicView;
    this.solidLayout = solidLayout;
    this.stubComplete = stubComplete;
    this.stubDebug = stubDebug;
    this.starsShiningView = starsShiningView;
    this.startAnimPart = startAnimPart;
    this.topBarContainer = topBarContainer;
    this.topBar = topBar;
    this.touchReceiveFl = touchReceiveFl;
    this.zoomLayout = zoomLayout;
  }

  /**
   * The covariant FrameLayout return narrows ViewBinding's View return, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. As LayoutInflater does whenever no parent is given, the root's
   * layout_ attributes are ignored.
   */
  @NonNull
  public static PuzzleTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuzzleTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent but false for attaching lets the inflater build the root's LayoutParams
    // from that parent's type and return the new root itself. With true it would return the
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(LayoutIds.activity_puzzle_tile, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The root is attached before binding, so a failing bind still leaves it added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view but only succeeds when it is a FrameLayout whose descendants include every
   * listed ID. On failure it throws and returns no partly built binding.
   */
  @NonNull
  public static PuzzleTileBinding bind(@NonNull View rootView) {
    // Every child below is required; the first one missing ends in the exception at the bottom.
    int id;
    // Each failed lookup breaks past the return to the shared throw, and id still holds the ID
    // that failed.
    missingId: {
      // Lookup order decides the reported ID. If both ad_banner and bg_iv are absent, the walk
      // stops here and the message names ad_banner only.
      id = ViewIds.ad_banner;
      FrameLayout adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = ViewIds.bg_iv;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = ViewIds.bg_puzzle;
      DynamicOverlayView bgPuzzle = ViewBindings.findChildViewById(rootView, id);
      if (bgPuzzle == null) {
        break missingId;
      }

      id = ViewIds.bg_puzzle_top_fl;
      FrameLayout bgPuzzleTopFl = ViewBindings.findChildViewById(rootView, id);
      if (bgPuzzleTopFl == null) {
        break missingId;
      }

      id = ViewIds.debug_game_mode_tv;
      TextView debugGameModeTv = ViewBindings.findChildViewById(rootView, id);
      if (debugGameModeTv == null) {
        break missingId;
      }

      id = ViewIds.debug_zoom_scale;
      TextView debugZoomScale = ViewBindings.findChildViewById(rootView, id);
      if (debugZoomScale == null) {
        break missingId;
      }

      id = ViewIds.dot_line_view;
      // findChildViewById is generic and takes its type from the variable. If this ID sits on a
      // view of another class, the assignment fails with ClassCastException rather than the
      // missing-ID message, and the same holds for every typed lookup here.
      WarmDotLineAnimationView dotLineView = ViewBindings.findChildViewById(rootView, id);
      if (dotLineView == null) {
        break missingId;
      }

      id = ViewIds.draging_fl;
      FrameLayout draggingFl = ViewBindings.findChildViewById(rootView, id);
      if (draggingFl == null) {
        break missingId;
      }

      id = ViewIds.edge_hint_layout;
      FrameLayout edgeHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (edgeHintLayout == null) {
        break missingId;
      }

      id = ViewIds.encourage_lottie;
      LottieAnimationView encourageLottie = ViewBindings.findChildViewById(rootView, id);
      if (encourageLottie == null) {
        break missingId;
      }

      id = ViewIds.encourage_tv;
      EncourageTextView encourageTv = ViewBindings.findChildViewById(rootView, id);
      if (encourageTv == null) {
        break missingId;
      }

      id = ViewIds.fl_guide;
      FrameLayout flGuide = ViewBindings.findChildViewById(rootView, id);
      if (flGuide == null) {
        break missingId;
      }

      id = ViewIds.fl_light;
      FrameLayout flLight = ViewBindings.findChildViewById(rootView, id);
      if (flLight == null) {
        break missingId;
      }

      id = ViewIds.fl_operate;
      FrameLayout operateFrame = ViewBindings.findChildViewById(rootView, id);
      if (operateFrame == null) {
        break missingId;
      }

      id = ViewIds.fl_particles;
      KonfettiView flParticles = ViewBindings.findChildViewById(rootView, id);
      if (flParticles == null) {
        break missingId;
      }

      id = ViewIds.fl_rcl;
      // Typed as ShadowFrameLayout here and in the field, so the layout must declare fl_rcl with
      // that class or a subclass of it.
      ShadowFrameLayout rclFrame = ViewBindings.findChildViewById(rootView, id);
      if (rclFrame == null) {
        break missingId;
      }

      id = ViewIds.fl_rcl_bg;
      FrameLayout rclBgFrame = ViewBindings.findChildViewById(rootView, id);
      if (rclBgFrame == null) {
        break missingId;
      }

      id = ViewIds.fl_share_container;
      FrameLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      // rootFrame is the root itself, cast rather than looked up. ViewBindings.findChildViewById
      // searches only the root's children and their descendants, so the root's own ID would never
      // be found. A root that is not a FrameLayout fails here with ClassCastException, not with
      // the missing-ID message. Because id is not reassigned here, the final message still names
      // the last view actually searched for.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = ViewIds.guide_layout;
      SolidFrameLayout guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      id = ViewIds.hint_add_2;
      ShadowFrameLayout hintAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (hintAdd2 == null) {
        break missingId;
      }

      id = ViewIds.hint_add_img_bulb;
      ImageView hintAddImgBulb = ViewBindings.findChildViewById(rootView, id);
      if (hintAddImgBulb == null) {
        break missingId;
      }

      id = ViewIds.hint_add_progressbar;
      ProgressBar hintAddProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (hintAddProgressbar == null) {
        break missingId;
      }

      id = ViewIds.hint_anim_bulb;
      ImageView hintAnimBulb = ViewBindings.findChildViewById(rootView, id);
      if (hintAnimBulb == null) {
        break missingId;
      }

      id = ViewIds.image_frame;
      // Assigned to View, so any view type under image_frame passes. Only its absence can fail
      // here.
      View imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = ViewIds.image_origin;
      CompleteImageView imageOrigin = ViewBindings.findChildViewById(rootView, id);
      if (imageOrigin == null) {
        break missingId;
      }

      id = ViewIds.img_share;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = ViewIds.iv_for_shim_light;
      CompleteImageViewFromFinalPiece ivForShimLight = ViewBindings.findChildViewById(rootView, id);
      if (ivForShimLight == null) {
        break missingId;
      }

      id = ViewIds.jigsaw_slogan;
      ImageView jigsawSlogan = ViewBindings.findChildViewById(rootView, id);
      if (jigsawSlogan == null) {
        break missingId;
      }

      id = ViewIds.layout;
      // The ID here is layout while the field is mainLayout, so the names differ when tracing this
      // view back to its ID.
      FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = ViewIds.linked_dragging_fl;
      FrameLayout linkedDraggingFl = ViewBindings.findChildViewById(rootView, id);
      if (linkedDraggingFl == null) {
        break missingId;
      }

      id = ViewIds.lottie_board_clear_text;
      LottieAnimationView lottieBoardClearText = ViewBindings.findChildViewById(rootView, id);
      if (lottieBoardClearText == null) {
        break missingId;
      }

      id = ViewIds.lottie_board_star;
      LottieAnimationView lottieBoardStar = ViewBindings.findChildViewById(rootView, id);
      if (lottieBoardStar == null) {
        break missingId;
      }

      id = ViewIds.lottie_encourage_bottom;
      LottieAnimationView lottieEncourageBottom = ViewBindings.findChildViewById(rootView, id);
      if (lottieEncourageBottom == null) {
        break missingId;
      }

      id = ViewIds.lottie_encourage_side;
      LottieAnimationView lottieEncourageSide = ViewBindings.findChildViewById(rootView, id);
      if (lottieEncourageSide == null) {
        break missingId;
      }

      id = ViewIds.lottie_for_shim_light;
      LottieAnimationView lottieForShimLight = ViewBindings.findChildViewById(rootView, id);
      if (lottieForShimLight == null) {
        break missingId;
      }

      id = ViewIds.multi_choose_btn;
      ImageView multiChooseBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiChooseBtn == null) {
        break missingId;
      }

      id = ViewIds.other_outer_feedback_layout;
      FrameLayout otherOuterFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherOuterFeedbackLayout == null) {
        break missingId;
      }

      id = ViewIds.see_pic_view;
      SeePicView seePicView = ViewBindings.findChildViewById(rootView, id);
      if (seePicView == null) {
        break missingId;
      }

      id = ViewIds.side_fireworks_tube;
      LottieAnimationView sideFireworksTube = ViewBindings.findChildViewById(rootView, id);
      if (sideFireworksTube == null) {
        break missingId;
      }

      id = ViewIds.side_fireworks_tube_right;
      LottieAnimationView sideFireworksTubeRight = ViewBindings.findChildViewById(rootView, id);
      if (sideFireworksTubeRight == null) {
        break missingId;
      }

      id = ViewIds.solid_layout;
      SolidFrameLayout solidLayout = ViewBindings.findChildViewById(rootView, id);
      if (solidLayout == null) {
        break missingId;
      }

      id = ViewIds.star_sweep_lottie;
      LottieAnimationView starSweepLottie = ViewBindings.findChildViewById(rootView, id);
      if (starSweepLottie == null) {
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

      id = ViewIds.stub_auto_sweep;
      // A ViewStub is gone from the hierarchy once it has inflated. bind must therefore run on a
      // root whose stubs are all still uninflated, or it throws at the first stub already used.
      ViewStub stubAutoSweep = ViewBindings.findChildViewById(rootView, id);
      if (stubAutoSweep == null) {
        break missingId;
      }

      id = ViewIds.stub_complete;
      ViewStub stubComplete = ViewBindings.findChildViewById(rootView, id);
      if (stubComplete == null) {
        break missingId;
      }

      id = ViewIds.stub_debug;
      ViewStub stubDebug = ViewBindings.findChildViewById(rootView, id);
      if (stubDebug == null) {
        break missingId;
      }

      id = ViewIds.stub_first_game_reward;
      ViewStub stubFirstGameReward = ViewBindings.findChildViewById(rootView, id);
      if (stubFirstGameReward == null) {
        break missingId;
      }

      id = ViewIds.stub_guide_two_pieces;
      ViewStub stubGuideTwoPieces = ViewBindings.findChildViewById(rootView, id);
      if (stubGuideTwoPieces == null) {
        break missingId;
      }

      id = ViewIds.top_bar_container;
      FrameLayout topBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarContainer == null) {
        break missingId;
      }

      id = ViewIds.top_bar_include;
      // With an include, the tag's ID is applied to the included layout's root, so this finds the
      // root of the top bar and passes it on as a plain View.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // No try block surrounds this call, so anything it throws leaves bind directly instead of
      // reaching the missing-ID message below.
      SolroRaBinding binding_topBarInclude = SolroRaBinding.bind(topBar);

      id = ViewIds.touch_receive_fl;
      FrameLayout touchReceiveFl = ViewBindings.findChildViewById(rootView, id);
      if (touchReceiveFl == null) {
        break missingId;
      }

      id = ViewIds.tv_hint_add2;
      RubikTextView tvHintAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHintAdd2 == null) {
        break missingId;
      }

      id = ViewIds.zoomLayout;
      JigsawZoomLayout2 zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as rootFrame, so both fields and getRoot() refer
      // to the same FrameLayout.
      return new PuzzleTileBinding((FrameLayout) rootView, adBanner, bgImage, bgPuzzleTopFl,
          draggingFl, edgeHintLayout, flGuide, flLight, operateFrame, rclFrame, rclBgFrame,
          shareContainer, rootFrame, imageFrame, imageOrigin, shareImage, jigsawSlogan, mainLayout,
          linkedDraggingFl, otherOuterFeedbackLayout, seePicView, solidLayout, stubComplete, stubDebug, starsShiningView,
          startAnimPart, topBarContainer, binding_topBarInclude, touchReceiveFl, zoomLayout);
    }
    // getResourceName gives the package:type/entry form, for example a name ending in
    // id/zoomLayout when the last lookup failed. It throws Resources.NotFoundException for an ID
    // with no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that want to catch this
    // failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
