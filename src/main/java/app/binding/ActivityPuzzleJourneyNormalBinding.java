/*
 * Binds the views of the activity_puzzle_journey_normal layout into one object of final fields, so
 * callers reach them without repeated lookups. Callers either inflate the layout, which leads into
 * bind, or call bind on a view that is already inflated. bind resolves every required child by id,
 * wraps the included top bar through ViewSolroRa3Binding.bind, and passes everything to the
 * constructor. A missing child stops bind with a NullPointerException naming that child's
 * resource, so no binding object is built half-filled. The fields are set once and never
 * reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.func.game.CompleteImageView;
import com.minovex.game.mobile.func.game.SolidFrameLayout;
import com.minovex.game.mobile.func.game.widget.JourneyGameEntryToastView;
import com.minovex.game.mobile.func.game.widget.StarsShiningView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;
import com.minovex.game.mobile.zoom.JigsawZoomLayout2;

/**
 * View binding for the activity_puzzle_journey_normal layout.
 */
public final class ActivityPuzzleJourneyNormalBinding implements ViewBinding {
  /**
   * Same FrameLayout object as flRootContainer, because bind passes the root view in both
   * positions; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final FrameLayout dragingFl;

  @NonNull
  public final FrameLayout flOperate;

  @NonNull
  public final ShadowFrameLayout flRcl;

  @NonNull
  public final FrameLayout flRclBg;

  @NonNull
  public final FrameLayout flShareContainer;

  @NonNull
  public final FrameLayout flRootContainer;

  /**
   * Held as a plain View, so any view type under image_frame is accepted by bind.
   */
  @NonNull
  public final View imageFrame;

  @NonNull
  public final CompleteImageView imageOrigin;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView jigsawSlogan;

  /**
   * Found under the id layout, not fl_layout.
   */
  @NonNull
  public final FrameLayout flLayout;

  @NonNull
  public final FrameLayout linkedDraggingFl;

  @NonNull
  public final SolidFrameLayout solidLayout;

  @NonNull
  public final StarsShiningView starsShiningView;

  @NonNull
  public final FrameLayout startAnimPart;

  /**
   * Points at the ViewStub as found; once a stub is inflated it is replaced in the hierarchy, so
   * this field keeps referring to the stub rather than the inflated content.
   */
  @NonNull
  public final ViewStub stubComplete;

  @NonNull
  public final ViewStub stubDebug;

  @NonNull
  public final JourneyGameEntryToastView toastView;

  @NonNull
  public final FrameLayout topBarContainer;

  /**
   * Holds the nested binding that ViewSolroRa3Binding.bind builds from the view found under
   * top_bar_include, not the raw view.
   */
  @NonNull
  public final ViewSolroRa3Binding topBarInclude;

  @NonNull
  public final FrameLayout touchReceiveFl;

  @NonNull
  public final JigsawZoomLayout2 zoomLayout;

  public ActivityPuzzleJourneyNormalBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adBanner, @NonNull ImageView bgIv, @NonNull FrameLayout dragingFl,
      @NonNull FrameLayout flOperate, @NonNull ShadowFrameLayout flRcl,
      @NonNull FrameLayout flRclBg, @NonNull FrameLayout flShareContainer,
      @NonNull FrameLayout flRootContainer, @NonNull View imageFrame,
      @NonNull CompleteImageView imageOrigin, @NonNull ImageView imgShare,
      @NonNull ImageView jigsawSlogan, @NonNull FrameLayout flLayout,
      @NonNull FrameLayout linkedDraggingFl, @NonNull SolidFrameLayout solidLayout,
      @NonNull StarsShiningView starsShiningView, @NonNull FrameLayout startAnimPart,
      @NonNull ViewStub stubComplete, @NonNull ViewStub stubDebug,
      @NonNull JourneyGameEntryToastView toastView, @NonNull FrameLayout topBarContainer,
      @NonNull ViewSolroRa3Binding topBarInclude, @NonNull FrameLayout touchReceiveFl,
      @NonNull JigsawZoomLayout2 zoomLayout) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.bgIv = bgIv;
    this.dragingFl = dragingFl;
    this.flOperate = flOperate;
    this.flRcl = flRcl;
    this.flRclBg = flRclBg;
    this.flShareContainer = flShareContainer;
    this.flRootContainer = flRootContainer;
    this.imageFrame = imageFrame;
    this.imageOrigin = imageOrigin;
    this.imgShare = imgShare;
    this.jigsawSlogan = jigsawSlogan;
    this.flLayout = flLayout;
    this.linkedDraggingFl = linkedDraggingFl;
    this.solidLayout = solidLayout;
    this.starsShiningView = starsShiningView;
    this.startAnimPart = startAnimPart;
    this.stubComplete = stubComplete;
    this.stubDebug = stubDebug;
    this.toastView = toastView;
    this.topBarContainer = topBarContainer;
    this.topBarInclude = topBarInclude;
    this.touchReceiveFl = touchReceiveFl;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root has no container to resolve its layout
   * parameters against.
   */
  @NonNull
  public static ActivityPuzzleJourneyNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleJourneyNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent instead
    // of the layout's root, and bind would then search the wrong view. Attaching is done by hand
    // below.
    View root = inflater.inflate(LayoutIds.activity_puzzle_journey_normal, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null at this point.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids in a fixed order, and the first missing one ends the labelled block early.
   * Children are found through ViewBindings.findChildViewById, which searches below rootView
   * rather than rootView itself.
   */
  @NonNull
  public static ActivityPuzzleJourneyNormalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; id keeps the one that is missing.
    int id;
    missingId: {
      id = ViewIds.ad_banner;
      FrameLayout adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = ViewIds.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      // debug_game_mode_tv and debug_zoom_scale must exist for bind to succeed, though the binding
      // keeps no field for either.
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

      id = ViewIds.draging_fl;
      FrameLayout dragingFl = ViewBindings.findChildViewById(rootView, id);
      if (dragingFl == null) {
        break missingId;
      }

      id = ViewIds.fl_operate;
      FrameLayout flOperate = ViewBindings.findChildViewById(rootView, id);
      if (flOperate == null) {
        break missingId;
      }

      id = ViewIds.fl_rcl;
      ShadowFrameLayout flRcl = ViewBindings.findChildViewById(rootView, id);
      if (flRcl == null) {
        break missingId;
      }

      id = ViewIds.fl_rcl_bg;
      FrameLayout flRclBg = ViewBindings.findChildViewById(rootView, id);
      if (flRclBg == null) {
        break missingId;
      }

      id = ViewIds.fl_share_container;
      FrameLayout flShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (flShareContainer == null) {
        break missingId;
      }

      // The root itself is the root container, so it is cast rather than searched for. A root that
      // is not a FrameLayout throws ClassCastException here, after the earlier lookups have
      // already succeeded.
      FrameLayout flRootContainer = (FrameLayout) rootView;

      id = ViewIds.image_frame;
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
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = ViewIds.jigsaw_slogan;
      ImageView jigsawSlogan = ViewBindings.findChildViewById(rootView, id);
      if (jigsawSlogan == null) {
        break missingId;
      }

      id = ViewIds.layout;
      FrameLayout flLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLayout == null) {
        break missingId;
      }

      id = ViewIds.linked_dragging_fl;
      FrameLayout linkedDraggingFl = ViewBindings.findChildViewById(rootView, id);
      if (linkedDraggingFl == null) {
        break missingId;
      }

      id = ViewIds.solid_layout;
      SolidFrameLayout solidLayout = ViewBindings.findChildViewById(rootView, id);
      if (solidLayout == null) {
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

      id = ViewIds.toast_view;
      JourneyGameEntryToastView toastView = ViewBindings.findChildViewById(rootView, id);
      if (toastView == null) {
        break missingId;
      }

      id = ViewIds.top_bar_container;
      FrameLayout topBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarContainer == null) {
        break missingId;
      }

      id = ViewIds.top_bar_include;
      View topBarInclude = ViewBindings.findChildViewById(rootView, id);
      if (topBarInclude == null) {
        break missingId;
      }
      // ViewSolroRa3Binding.bind runs as soon as top_bar_include is found, before the remaining
      // children are checked.
      ViewSolroRa3Binding topBarIncludeBinding = ViewSolroRa3Binding.bind(topBarInclude);

      id = ViewIds.touch_receive_fl;
      FrameLayout touchReceiveFl = ViewBindings.findChildViewById(rootView, id);
      if (touchReceiveFl == null) {
        break missingId;
      }

      id = ViewIds.zoomLayout;
      JigsawZoomLayout2 zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is passed twice, as rootView and
      // as flRootContainer.
      return new ActivityPuzzleJourneyNormalBinding(flRootContainer, adBanner, bgIv, dragingFl,
          flOperate, flRcl, flRclBg, flShareContainer, flRootContainer, imageFrame, imageOrigin,
          imgShare, jigsawSlogan, flLayout, linkedDraggingFl, solidLayout, starsShiningView,
          startAnimPart, stubComplete, stubDebug, toastView, topBarContainer, topBarIncludeBinding,
          touchReceiveFl, zoomLayout);
    }
    // Example: if stub_debug is absent, id still equals ViewIds.stub_debug at the break, so the
    // message ends with that id's full resource name as returned by getResourceName.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
