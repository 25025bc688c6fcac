/*
 * Typed holder for the views of the view_game_top_bar_v3 layout, whose root is a
 * ShadowFrameLayout. inflate builds the tree and delegates to bind. bind looks up each required
 * child id in a fixed order and throws, naming the first one not found; otherwise it passes the
 * root and all found views to the constructor. The fields are final, so a holder always points at
 * the tree it was bound to, and getRoot hands back that root.
 */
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

import com.minovex.game.mobile.widget.AdvancedGradientTextView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Each field is the camel-case form of its layout id, for example quick_edge_red_dot maps to
 * quickEdgeRedDot, which helps find the matching lookup in bind.
 */
public final class SolroRaBinding2 implements ViewBinding {
  @NonNull
  public final ShadowFrameLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout flHint;

  @NonNull
  public final FrameLayout flLeftPart;

  @NonNull
  public final FrameLayout flQuickEdge;

  @NonNull
  public final FrameLayout flRightPart;

  @NonNull
  public final FrameLayout flScore;

  @NonNull
  public final ImageView hintVideoIv;

  @NonNull
  public final ImageView imgEdge;

  @NonNull
  public final ImageView imgHint;

  @NonNull
  public final ImageView imgQuickEdge;

  @NonNull
  public final ImageView imgSeePic;

  @NonNull
  public final ImageView imgSelectTheme;

  @NonNull
  public final ImageView imgSwipe;

  @NonNull
  public final ImageView ivHintLightBg;

  @NonNull
  public final ImageView ivHintTemp;

  @NonNull
  public final ImageView quickEdgeRedDot;

  @NonNull
  public final RubikTextView tvHintNum;

  /**
   * tvScore is typed as AdvancedGradientTextView, so the layout's tv_score view must be that class
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final AdvancedGradientTextView tvScore;

  /**
   * Arguments are positional and many share the ImageView or FrameLayout type, so bind must pass
   * them in exactly this order; the compiler cannot catch a swap.
   */
  public SolroRaBinding2(@NonNull ShadowFrameLayout rootView, @NonNull ImageView backBtn,
      @NonNull FrameLayout flHint, @NonNull FrameLayout flLeftPart,
      @NonNull FrameLayout flQuickEdge, @NonNull FrameLayout flRightPart,
      @NonNull FrameLayout flScore, @NonNull ImageView hintVideoIv, @NonNull ImageView imgEdge,
      @NonNull ImageView imgHint, @NonNull ImageView imgQuickEdge, @NonNull ImageView imgSeePic,
      @NonNull ImageView imgSelectTheme, @NonNull ImageView imgSwipe,
      @NonNull ImageView ivHintLightBg, @NonNull ImageView ivHintTemp,
      @NonNull ImageView quickEdgeRedDot, @NonNull RubikTextView tvHintNum,
      @NonNull AdvancedGradientTextView tvScore) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.flHint = flHint;
    this.flLeftPart = flLeftPart;
    this.flQuickEdge = flQuickEdge;
    this.flRightPart = flRightPart;
    this.flScore = flScore;
    this.hintVideoIv = hintVideoIv;
    this.imgEdge = imgEdge;
    this.imgHint = imgHint;
    this.imgQuickEdge = imgQuickEdge;
    this.imgSeePic = imgSeePic;
    this.imgSelectTheme = imgSelectTheme;
    this.imgSwipe = imgSwipe;
    this.ivHintLightBg = ivHintLightBg;
    this.ivHintTemp = ivHintTemp;
    this.quickEdgeRedDot = quickEdgeRedDot;
    this.tvHintNum = tvHintNum;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ShadowFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolroRaBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no parent is given, so the root's XML layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolroRaBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the new root itself rather than the parent;
    // attaching is done separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_game_top_bar_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolroRaBinding2 bind(@NonNull View rootView) {
    // Holds the id currently being checked; after a break it is the first missing id, which the
    // code after the block turns into the error message.
    int id;
    // Breaking out of this labeled block skips the constructor and goes straight to the exception,
    // so one error path serves every lookup.
    missingId: {
      id = ViewIds.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {

        break missingId;
      }

      id = ViewIds.fl_hint;
      FrameLayout flHint = ViewBindings.findChildViewById(rootView, id);
      if (flHint == null) {

        break missingId;
      }

      id = ViewIds.fl_left_part;
      FrameLayout flLeftPart = ViewBindings.findChildViewById(rootView, id);
      if (flLeftPart == null) {

        break missingId;
      }

      id = ViewIds.fl_quick_edge;
      FrameLayout flQuickEdge = ViewBindings.findChildViewById(rootView, id);
      if (flQuickEdge == null) {

        break missingId;
      }

      id = ViewIds.fl_right_part;
      FrameLayout flRightPart = ViewBindings.findChildViewById(rootView, id);
      if (flRightPart == null) {

        break missingId;
      }

      id = ViewIds.fl_score;
      FrameLayout flScore = ViewBindings.findChildViewById(rootView, id);
      if (flScore == null) {

        break missingId;
      }

      // The root cast sits after the first six lookups, so a missing id from back_btn through
      // fl_score is reported before a root of the wrong type would raise ClassCastException.
      ShadowFrameLayout rootView1 = (ShadowFrameLayout) rootView;

      // Lookups continue against the uncast rootView; the cast copy is kept only for the
      // constructor.
      id = ViewIds.hint_video_iv;
      ImageView hintVideoIv = ViewBindings.findChildViewById(rootView, id);
      if (hintVideoIv == null) {

        break missingId;
      }

      id = ViewIds.img_edge;
      ImageView imgEdge = ViewBindings.findChildViewById(rootView, id);
      if (imgEdge == null) {

        break missingId;
      }

      id = ViewIds.img_hint;
      ImageView imgHint = ViewBindings.findChildViewById(rootView, id);
      if (imgHint == null) {

        break missingId;
      }

      id = ViewIds.img_quick_edge;
      ImageView imgQuickEdge = ViewBindings.findChildViewById(rootView, id);
      if (imgQuickEdge == null) {

        break missingId;
      }

      id = ViewIds.img_see_pic;
      ImageView imgSeePic = ViewBindings.findChildViewById(rootView, id);
      if (imgSeePic == null) {

        break missingId;
      }

      id = ViewIds.img_select_theme;
      ImageView imgSelectTheme = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectTheme == null) {

        break missingId;
      }

      id = ViewIds.img_swipe;
      ImageView imgSwipe = ViewBindings.findChildViewById(rootView, id);
      if (imgSwipe == null) {

        break missingId;
      }

      id = ViewIds.iv_hint_light_bg;
      ImageView ivHintLightBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHintLightBg == null) {

        break missingId;
      }

      id = ViewIds.iv_hint_temp;
      ImageView ivHintTemp = ViewBindings.findChildViewById(rootView, id);
      if (ivHintTemp == null) {

        break missingId;
      }

      id = ViewIds.quick_edge_red_dot;
      ImageView quickEdgeRedDot = ViewBindings.findChildViewById(rootView, id);
      if (quickEdgeRedDot == null) {

        break missingId;
      }

      id = ViewIds.tv_hint_num;
      RubikTextView tvHintNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHintNum == null) {

        break missingId;
      }

      // Example: if tv_score is the only absent id, all earlier checks pass, id is set here, the
      // null test breaks, and the message names tv_score.
      id = ViewIds.tv_score;
      AdvancedGradientTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {

        break missingId;
      }

      return new SolroRaBinding2(rootView1, backBtn, flHint, flLeftPart,
          flQuickEdge, flRightPart, flScore, hintVideoIv, imgEdge, imgHint, imgQuickEdge, imgSeePic,
          imgSelectTheme, imgSwipe, ivHintLightBg, ivHintTemp, quickEdgeRedDot, tvHintNum, tvScore);
    }
    // getResourceName gives the package:type/entry form of the id, so the message shows the layout
    // name of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
