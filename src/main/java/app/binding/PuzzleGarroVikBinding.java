/*
 * Binds the activity_puzzle_circle_rotate screen with Android view binding, covering background
 * images, drag and touch layers, the zoom layout, share and banner containers, two view stubs and
 * an included top bar. inflate builds the layout and passes its root to bind. bind checks each
 * required child by id in a fixed order and jumps to the final throw with the id of the first one
 * that is absent. The included top bar is wrapped in its own ViewSolroRa3Binding, so its inner
 * views are reached through the topBar field rather than from this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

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

public final class PuzzleGarroVikBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView bgOrigin;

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
  public final FrameLayout rootFrame;

  @NonNull
  public final View imageFrame;

  @NonNull
  public final CompleteImageView imageOrigin;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView jigsawSlogan;

  @NonNull
  public final SolidFrameLayout solidLayout;

  @NonNull
  public final StarsShiningView starsShiningView;

  @NonNull
  public final FrameLayout startAnimPart;

  @NonNull
  public final ViewStub stubComplete;

  @NonNull
  public final ViewStub stubDebug;

  @NonNull
  public final JourneyGameEntryToastView toastView;

  @NonNull
  public final FrameLayout topBarContainer;

  /**
   * This field holds the nested binding for the included top bar, not a View. It is built from the
   * view found under top_bar_include.
   */
  @NonNull
  public final ViewSolroRa3Binding topBar;

  @NonNull
  public final FrameLayout touchReceiveFl;

  @NonNull
  public final JigsawZoomLayout2 zoomLayout;

  /**
   * rootView and rootFrame both receive the root. topBar takes a nested binding object rather than
   * a view.
   */
  public PuzzleGarroVikBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adBanner,
      @NonNull ImageView bgIv, @NonNull ImageView bgOrigin, @NonNull FrameLayout dragingFl,
      @NonNull FrameLayout flOperate, @NonNull ShadowFrameLayout flRcl,
      @NonNull FrameLayout flRclBg, @NonNull FrameLayout flShareContainer,
      @NonNull FrameLayout rootFrame, @NonNull View imageFrame,
      @NonNull CompleteImageView imageOrigin, @NonNull ImageView imgShare,
      @NonNull ImageView jigsawSlogan, @NonNull SolidFrameLayout solidLayout,
      @NonNull StarsShiningView starsShiningView, @NonNull FrameLayout startAnimPart,
      @NonNull ViewStub stubComplete, @NonNull ViewStub stubDebug,
      @NonNull JourneyGameEntryToastView toastView, @NonNull FrameLayout topBarContainer,
      @NonNull ViewSolroRa3Binding topBar, @NonNull FrameLayout touchReceiveFl,
      @NonNull JigsawZoomLayout2 zoomLayout) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.bgIv = bgIv;
    this.bgOrigin = bgOrigin;
    this.dragingFl = dragingFl;
    this.flOperate = flOperate;
    this.flRcl = flRcl;
    this.flRclBg = flRclBg;
    this.flShareContainer = flShareContainer;
    this.rootFrame = rootFrame;
    this.imageFrame = imageFrame;
    this.imageOrigin = imageOrigin;
    this.imgShare = imgShare;
    this.jigsawSlogan = jigsawSlogan;
    this.solidLayout = solidLayout;
    this.starsShiningView = starsShiningView;
    this.startAnimPart = startAnimPart;
    this.stubComplete = stubComplete;
    this.stubDebug = stubDebug;
    this.toastView = toastView;
    this.topBarContainer = topBarContainer;
    this.topBar = topBar;
    this.touchReceiveFl = touchReceiveFl;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleGarroVikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuzzleGarroVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that inflate returns it rather than parent. Attaching
    // through addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_puzzle_circle_rotate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown while the root
    // already sits in parent.
    return bind(root);
  }

  @NonNull
  public static PuzzleGarroVikBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.ad_banner;
      // The lookups run in the written order, and that order decides which id is reported when
      // several views are absent. With both ad_banner and bg_iv missing, only ad_banner is named.
      FrameLayout adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = ViewIds.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = ViewIds.bg_origin;
      ImageView bgOrigin = ViewBindings.findChildViewById(rootView, id);
      if (bgOrigin == null) {
        break missingId;
      }

      id = ViewIds.btn_generate;
      Button btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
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

      // rootFrame is the root view itself, not a lookup, so it is never null and has no id to
      // report. A root that is not a FrameLayout fails here with ClassCastException before the
      // remaining lookups run.
      FrameLayout rootFrame = (FrameLayout) rootView;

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
      // The ViewStub fields refer to the placeholders themselves. Once a stub is inflated it is no
      // longer in the tree, so its inflated content has to be taken from the value
      // ViewStub.inflate returns, not from these fields.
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

      // Only the include's root is checked against the missingId block. Its inner views are
      // resolved by ViewSolroRa3Binding.bind on the next line.
      id = ViewIds.top_bar_include;
      View topBarInclude = ViewBindings.findChildViewById(rootView, id);
      if (topBarInclude == null) {
        break missingId;
      }
      // This call is outside the break path, so any exception thrown inside
      // ViewSolroRa3Binding.bind propagates from here instead of reaching this method's throw.
      ViewSolroRa3Binding topBar = ViewSolroRa3Binding.bind(topBarInclude);

      // Lookups continue after the include, so a missing touch_receive_fl is reported only after
      // the top bar binding has been built.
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

      // The root is cast again for rootView, so rootView and rootFrame hold the same object. Every
      // looked-up view passed here is non-null, because each lookup was checked before this point.
      return new PuzzleGarroVikBinding((FrameLayout) rootView, adBanner, bgIv, bgOrigin,
          dragingFl, flOperate, flRcl, flRclBg, flShareContainer, rootFrame, imageFrame,
          imageOrigin, imgShare, jigsawSlogan, solidLayout, starsShiningView, startAnimPart,
          stubComplete, stubDebug, toastView, topBarContainer, topBar, touchReceiveFl, zoomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds whichever lookup ran last before the break. For example, it is zoomLayout if only
    // the final lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
