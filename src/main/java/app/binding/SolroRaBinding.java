package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.minovex.game.mobile.widget.CommonRoundBtn;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

/**
 * Holds typed references to the views of the view_game_top_bar layout. inflate creates that layout
 * and passes it to bind. bind checks each required child id in order and either builds the binding
 * or throws, naming the first missing id. The root must be a FrameLayout; it is stored both as
 * rootView and as topBarLayout.
 */
public final class SolroRaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CommonRoundBtn backBtn;

  @NonNull
  public final FrameLayout hintLayout;

  @NonNull
  public final FrameLayout quickEdgeLayout;

  /**
   * Not found by id: bind assigns the root view itself to this field.
   */
  @NonNull
  public final FrameLayout topBarLayout;

  @NonNull
  public final ImageView hintVideoIcon;

  @NonNull
  public final ImageView edgeIcon;

  @NonNull
  public final ImageView hintIcon;

  @NonNull
  public final ImageView quickEdgeIcon;

  @NonNull
  public final ImageView picIcon;

  @NonNull
  public final ImageView themeIcon;

  @NonNull
  public final ImageView swipeIcon;

  @NonNull
  public final ImageView hintLightBg;

  @NonNull
  public final ImageView hintTempIcon;

  @NonNull
  public final ImageView quickEdgeRedDot;

  @NonNull
  public final ShadowFrameLayout rightPropLayout;

  @NonNull
  public final RubikTextView hintNumText;

  /**
   * No checks happen here; bind verifies each view's presence before calling this constructor, so
   * building the binding directly skips that guarantee.
   */
  public SolroRaBinding(@NonNull FrameLayout rootView, @NonNull CommonRoundBtn backBtn,
      @NonNull FrameLayout hintLayout, @NonNull FrameLayout quickEdgeLayout,
      @NonNull FrameLayout topBarLayout, @NonNull ImageView hintVideoIcon,
      @NonNull ImageView edgeIcon, @NonNull ImageView hintIcon, @NonNull ImageView quickEdgeIcon,
      @NonNull ImageView picIcon, @NonNull ImageView themeIcon, @NonNull ImageView swipeIcon,
      @NonNull ImageView hintLightBg, @NonNull ImageView hintTempIcon,
      @NonNull ImageView quickEdgeRedDot, @NonNull ShadowFrameLayout rightPropLayout,
      @NonNull RubikTextView hintNumText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.hintLayout = hintLayout;
    this.quickEdgeLayout = quickEdgeLayout;
    this.topBarLayout = topBarLayout;
    this.hintVideoIcon = hintVideoIcon;
    this.edgeIcon = edgeIcon;
    this.hintIcon = hintIcon;
    this.quickEdgeIcon = quickEdgeIcon;
    this.picIcon = picIcon;
    this.themeIcon = themeIcon;
    this.swipeIcon = swipeIcon;
    this.hintLightBg = hintLightBg;
    this.hintTempIcon = hintTempIcon;
    this.quickEdgeRedDot = quickEdgeRedDot;
    this.rightPropLayout = rightPropLayout;
    this.hintNumText = hintNumText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolroRaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root element's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolroRaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so bind always receives the
    // layout root; passing attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(LayoutIds.view_game_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolroRaBinding bind(@NonNull View rootView) {

    // Set before each lookup so the code after the labelled block knows which id failed.
    int id;
    // Any null lookup leaves this block at once and skips the rest; for example, if back_btn and
    // fl_hint exist but fl_quick_edge does not, checking stops there and the error names
    // fl_quick_edge.
    missingId: {
      id = ViewIds.back_btn;
      // findChildViewById casts its result to the declared type, so a view of another class under
      // this id throws ClassCastException here instead of breaking out.
      CommonRoundBtn backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = ViewIds.fl_hint;
      FrameLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = ViewIds.fl_quick_edge;
      FrameLayout quickEdgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickEdgeLayout == null) {
        break missingId;
      }

      // The root needs no lookup because findChildViewById only searches descendants; this cast
      // throws ClassCastException if the root is not a FrameLayout, after the first three ids are
      // found but before the later ones are checked.
      FrameLayout topBarLayout = (FrameLayout) rootView;

      id = ViewIds.hint_video_iv;
      ImageView hintVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintVideoIcon == null) {
        break missingId;
      }

      id = ViewIds.img_edge;
      ImageView edgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (edgeIcon == null) {
        break missingId;
      }

      id = ViewIds.img_hint;
      ImageView hintIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintIcon == null) {
        break missingId;
      }

      id = ViewIds.img_play_bgm;
      ImageView imgPlayBgm = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayBgm == null) {
        break missingId;
      }

      id = ViewIds.img_quick_edge;
      ImageView quickEdgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (quickEdgeIcon == null) {
        break missingId;
      }

      id = ViewIds.img_see_pic;
      ImageView picIcon = ViewBindings.findChildViewById(rootView, id);
      if (picIcon == null) {
        break missingId;
      }

      id = ViewIds.img_select_theme;
      ImageView themeIcon = ViewBindings.findChildViewById(rootView, id);
      if (themeIcon == null) {
        break missingId;
      }

      id = ViewIds.img_swipe;
      ImageView swipeIcon = ViewBindings.findChildViewById(rootView, id);
      if (swipeIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_hint_light_bg;
      ImageView hintLightBg = ViewBindings.findChildViewById(rootView, id);
      if (hintLightBg == null) {
        break missingId;
      }

      id = ViewIds.iv_hint_temp;
      ImageView hintTempIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintTempIcon == null) {
        break missingId;
      }

      id = ViewIds.quick_edge_red_dot;
      ImageView quickEdgeRedDot = ViewBindings.findChildViewById(rootView, id);
      if (quickEdgeRedDot == null) {
        break missingId;
      }

      id = ViewIds.right_prop_fl;
      ShadowFrameLayout rightPropLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightPropLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_hint_num;
      RubikTextView hintNumText = ViewBindings.findChildViewById(rootView, id);
      if (hintNumText == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as topBarLayout, so both fields hold the same
      // view; the remaining arguments follow the constructor's order, not the lookup order.
      return new SolroRaBinding((FrameLayout) rootView, backBtn, hintLayout, quickEdgeLayout,
          topBarLayout, hintVideoIcon, edgeIcon, hintIcon, quickEdgeIcon, picIcon, themeIcon,
          swipeIcon, hintLightBg, hintTempIcon, quickEdgeRedDot, rightPropLayout, hintNumText);
    }
    // Reached only through a break; id still holds the failed lookup, and getResourceName turns it
    // into the full resource name used in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
