/*
 * Gives typed access to the views of the journey screen layout, including a nested
 * LayoutNoNetBinding for its loading section. inflate builds the view tree and hands its root to
 * bind. bind looks up twenty-one children by id in a fixed order, wraps the loading section in its
 * own binding and reuses the root itself as rootFrame. If any child is absent, bind stops at the
 * first gap and throws a NullPointerException carrying that id's resource name. The binding keeps
 * no other state: every field is final and set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.func.journey.widget.JourneyViewGroup;
import com.minovex.game.mobile.widget.CommonRoundBtn;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

public final class JourneyBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final CommonRoundBtn awardButton;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final ImageView bottomCoverView;

  @NonNull
  public final View btnDownView;

  @NonNull
  public final TextView debugTv;

  @NonNull
  public final TextView debugTvRequestAgain;

  @NonNull
  public final TextView debugTvUnlock;

  @NonNull
  public final FrameLayout journeyPart;

  @NonNull
  public final RubikTextView journeyTitle;

  @NonNull
  public final JourneyViewGroup journeyView;

  @NonNull
  public final RubikTextView levelTv;

  /**
   * Unlike the other fields, this is a child binding rather than a view, and its own root is the
   * view found under loading_part.
   */
  @NonNull
  public final LayoutNoNetBinding loadingPart;

  @NonNull
  public final FrameLayout noJourneyPart;

  @NonNull
  public final RubikTextView noJourneyTip;

  @NonNull
  public final ShadowFrameLayout playBtn;

  @NonNull
  public final RubikTextView playTv;

  /**
   * Holds the same object as rootLayout, since bind passes the root view for both.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RubikTextView timeRemainTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView topCoverView;

  @NonNull
  public final View touchCover;

  /**
   * Stores each reference as given, without checks. bind tests each looked-up child for null
   * before calling this.
   */
  public JourneyBinding(@NonNull FrameLayout rootView, @NonNull CommonRoundBtn awardButton,
      @NonNull ImageView bgView, @NonNull ImageView bottomCoverView, @NonNull View btnDownView,
      @NonNull TextView debugTv, @NonNull TextView debugTvRequestAgain,
      @NonNull TextView debugTvUnlock, @NonNull FrameLayout journeyPart,
      @NonNull RubikTextView journeyTitle, @NonNull JourneyViewGroup journeyView,
      @NonNull RubikTextView levelTv, @NonNull LayoutNoNetBinding loadingPart,
      @NonNull FrameLayout noJourneyPart, @NonNull RubikTextView noJourneyTip,
      @NonNull ShadowFrameLayout playBtn, @NonNull RubikTextView playTv,
      @NonNull FrameLayout rootFrame, @NonNull ScrollView scrollView,
      @NonNull RubikTextView timeRemainTv, @NonNull TextView titleTv,
      @NonNull ImageView topCoverView, @NonNull View touchCover) {
    this.rootLayout = rootView;
    this.awardButton = awardButton;
    this.bgView = bgView;
    this.bottomCoverView = bottomCoverView;
    this.btnDownView = btnDownView;
    this.debugTv = debugTv;
    this.debugTvRequestAgain = debugTvRequestAgain;
    this.debugTvUnlock = debugTvUnlock;
    this.journeyPart = journeyPart;
    this.journeyTitle = journeyTitle;
    this.journeyView = journeyView;
    this.levelTv = levelTv;
    this.loadingPart = loadingPart;
    this.noJourneyPart = noJourneyPart;
    this.noJourneyTip = noJourneyTip;
    this.playBtn = playBtn;
    this.playTv = playTv;
    this.rootFrame = rootFrame;
    this.scrollView = scrollView;
    this.timeRemainTv = timeRemainTv;
    this.titleTv = titleTv;
    this.topCoverView = topCoverView;
    this.touchCover = touchCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static JourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the layout root that bind expects.
    // parent only supplies layout parameters and must be non-null when attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(LayoutIds.fragment_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JourneyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // A break leaves id at the lookup that failed and jumps past the return to the throw. For
    // example, if no_journey_tip is missing, the lookups through no_journey_part succeed, the
    // loading section has already been bound, and the exception names no_journey_tip.
    missingId: {
      id = ViewIds.award_btn;
      CommonRoundBtn awardButton = ViewBindings.findChildViewById(rootView, id);
      if (awardButton == null) {
        break missingId;
      }

      id = ViewIds.bg_view;
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = ViewIds.bottom_cover_view;
      ImageView bottomCoverView = ViewBindings.findChildViewById(rootView, id);
      if (bottomCoverView == null) {
        break missingId;
      }

      id = ViewIds.btn_down_view;
      View btnDownView = ViewBindings.findChildViewById(rootView, id);
      if (btnDownView == null) {
        break missingId;
      }

      id = ViewIds.debug_tv;
      TextView debugTv = ViewBindings.findChildViewById(rootView, id);
      if (debugTv == null) {
        break missingId;
      }

      id = ViewIds.debug_tv_request_againn;
      TextView debugTvRequestAgain = ViewBindings.findChildViewById(rootView, id);
      if (debugTvRequestAgain == null) {
        break missingId;
      }

      id = ViewIds.debug_tv_unlock;
      TextView debugTvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (debugTvUnlock == null) {
        break missingId;
      }

      id = ViewIds.journey_part;
      FrameLayout journeyPart = ViewBindings.findChildViewById(rootView, id);
      if (journeyPart == null) {
        break missingId;
      }

      id = ViewIds.journey_title;
      RubikTextView journeyTitle = ViewBindings.findChildViewById(rootView, id);
      if (journeyTitle == null) {
        break missingId;
      }

      id = ViewIds.jouurney_view;
      JourneyViewGroup journeyView = ViewBindings.findChildViewById(rootView, id);
      if (journeyView == null) {
        break missingId;
      }

      id = ViewIds.level_tv;
      RubikTextView levelTv = ViewBindings.findChildViewById(rootView, id);
      if (levelTv == null) {
        break missingId;
      }

      id = ViewIds.loading_part;
      // Only presence is checked here. LayoutNoNetBinding.bind then performs its own child lookups
      // and may throw for an id missing inside this section, before the remaining ids of this
      // layout are tried.
      View loadingPart = ViewBindings.findChildViewById(rootView, id);
      if (loadingPart == null) {
        break missingId;
      }
      LayoutNoNetBinding binding_loadingPart = LayoutNoNetBinding.bind(loadingPart);

      id = ViewIds.no_journey_part;
      FrameLayout noJourneyPart = ViewBindings.findChildViewById(rootView, id);
      if (noJourneyPart == null) {
        break missingId;
      }

      id = ViewIds.no_journey_tip;
      RubikTextView noJourneyTip = ViewBindings.findChildViewById(rootView, id);
      if (noJourneyTip == null) {
        break missingId;
      }

      id = ViewIds.play_btn;
      ShadowFrameLayout playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = ViewIds.play_tv;
      RubikTextView playTv = ViewBindings.findChildViewById(rootView, id);
      if (playTv == null) {
        break missingId;
      }

      // rootFrame needs no lookup, so id is left unchanged. The cast happens here, before the
      // remaining lookups, and throws ClassCastException if the root is not a FrameLayout.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = ViewIds.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.time_remain_tv;
      RubikTextView timeRemainTv = ViewBindings.findChildViewById(rootView, id);
      if (timeRemainTv == null) {
        break missingId;
      }

      id = ViewIds.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = ViewIds.top_cover_view;
      ImageView topCoverView = ViewBindings.findChildViewById(rootView, id);
      if (topCoverView == null) {
        break missingId;
      }

      id = ViewIds.touch_cover;
      View touchCover = ViewBindings.findChildViewById(rootView, id);
      if (touchCover == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. rootView is cast again
      // for rootLayout, so rootLayout and rootFrame refer to the same view.
      return new JourneyBinding((FrameLayout) rootView, awardButton, bgView, bottomCoverView,
          btnDownView, debugTv, debugTvRequestAgain, debugTvUnlock, journeyPart, journeyTitle,
          journeyView, levelTv, binding_loadingPart, noJourneyPart, noJourneyTip, playBtn, playTv,
          rootFrame, scrollView, timeRemainTv, titleTv, topCoverView, touchCover);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
