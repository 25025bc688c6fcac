/*
 * Builds a binding holding avatar and frame views, name, rank number and collect-count texts, two
 * images, three Lottie animations and two outline views. inflate always inflates detached,
 * optionally adds the root to the parent, and hands the root to bind. bind looks up thirteen child
 * ids in order, throwing NullPointerException with the first missing id's name. Otherwise it
 * passes the found views plus the cast root into the constructor. Some field names differ from
 * their ids: avatarFrame is avatar_frame_view, avatar is avatar_view and nameText is name_tv.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.rank.RankAvatarFrameView;
import com.minovex.game.mobile.widget.rank.RankAvatarView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Binding for the item_rank layout, with a ShadowFrameLayout root. Every field is filled once in
 * bind, so callers reach child views without looking them up again. rootView and shadowRoot always hold
 * the same object.
 */
public final class RankItemBinding implements ViewBinding {
  @NonNull
  public final ShadowFrameLayout rootView;

  @NonNull
  public final RankAvatarFrameView avatarFrame;

  @NonNull
  public final RankAvatarView avatar;

  @NonNull
  public final RubikTextView collectNum;

  @NonNull
  public final ImageView elementIv;

  @NonNull
  public final ImageView giftIv;

  @NonNull
  public final LottieAnimationView lottieArrowUp;

  @NonNull
  public final LottieAnimationView lottieViewLeft;

  @NonNull
  public final LottieAnimationView lottieViewRight;

  @NonNull
  public final RubikTextView nameText;

  @NonNull
  public final RubikTextView rankNumber;

  @NonNull
  public final ShadowFrameLayout shadowRoot;

  /**
   * Comes from view_outline_purple; outlineWhite likewise comes from view_outline_white.
   */
  @NonNull
  public final View outlinePurple;

  @NonNull
  public final View outlineWhite;

  /**
   * Parameters follow field order, with shadowRoot passed separately from rootView even though
   * bind supplies the same root for both.
   */
  public RankItemBinding(@NonNull ShadowFrameLayout rootView,
      @NonNull RankAvatarFrameView avatarFrame, @NonNull RankAvatarView avatar,
      @NonNull RubikTextView collectNum, @NonNull ImageView elementIv, @NonNull ImageView giftIv,
      @NonNull LottieAnimationView lottieArrowUp,
      @NonNull LottieAnimationView lottieViewLeft, @NonNull LottieAnimationView lottieViewRight,
      @NonNull RubikTextView nameText, @NonNull RubikTextView rankNumber,
      @NonNull ShadowFrameLayout shadowRoot, @NonNull View outlinePurple,
      @NonNull View outlineWhite) {
    this.rootView = rootView;
    this.avatarFrame = avatarFrame;
    this.avatar = avatar;
    this.collectNum = collectNum;
    this.elementIv = elementIv;
    this.giftIv = giftIv;
    this.lottieArrowUp = lottieArrowUp;
    this.lottieViewLeft = lottieViewLeft;
    this.lottieViewRight = lottieViewRight;
    this.nameText = nameText;
    this.rankNumber = rankNumber;
    this.shadowRoot = shadowRoot;
    this.outlinePurple = outlinePurple;
    this.outlineWhite = outlineWhite;
  }

  @Override
  @NonNull
  public ShadowFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true the root is added to
    // parent below, and a null parent then throws NullPointerException.
    View root = inflater.inflate(LayoutIds.item_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankItemBinding bind(@NonNull View rootView) {
    // On the first missing required view, breaks out with that view's id.
    int id;
    // Example: if the root has every child up to lottie_arrow_up but not lottie_view_left, the
    // break leaves id at lottie_view_left and the thrown message names it.
    missingId: {
      id = ViewIds.avatar_frame_view;
      RankAvatarFrameView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = ViewIds.avatar_view;
      RankAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.collect_num;
      RubikTextView collectNum = ViewBindings.findChildViewById(rootView, id);
      if (collectNum == null) {
        break missingId;
      }

      id = ViewIds.element_iv;
      ImageView elementIv = ViewBindings.findChildViewById(rootView, id);
      if (elementIv == null) {
        break missingId;
      }

      id = ViewIds.gift_iv;
      ImageView giftIv = ViewBindings.findChildViewById(rootView, id);
      if (giftIv == null) {
        break missingId;
      }

      // Required like the other ids: bind throws naming iv_sweep_light when that view is absent.
      id = ViewIds.iv_sweep_light;
      ImageView ivSweepLight = ViewBindings.findChildViewById(rootView, id);
      if (ivSweepLight == null) {
        break missingId;
      }

      id = ViewIds.lottie_arrow_up;
      LottieAnimationView lottieArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (lottieArrowUp == null) {
        break missingId;
      }

      id = ViewIds.lottie_view_left;
      LottieAnimationView lottieViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewLeft == null) {
        break missingId;
      }

      id = ViewIds.lottie_view_right;
      LottieAnimationView lottieViewRight = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewRight == null) {
        break missingId;
      }

      id = ViewIds.name_tv;
      RubikTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.rank_number;
      RubikTextView rankNumber = ViewBindings.findChildViewById(rootView, id);
      if (rankNumber == null) {
        break missingId;
      }

      // The cast is unchecked and comes after eleven lookups, so a root of another type fails here
      // with ClassCastException unless an earlier id was already missing.
      ShadowFrameLayout shadowRoot = (ShadowFrameLayout) rootView;

      id = ViewIds.view_outline_purple;
      View outlinePurple = ViewBindings.findChildViewById(rootView, id);
      if (outlinePurple == null) {
        break missingId;
      }

      id = ViewIds.view_outline_white;
      View outlineWhite = ViewBindings.findChildViewById(rootView, id);
      if (outlineWhite == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups succeeded and the root cast held.
      return new RankItemBinding((ShadowFrameLayout) rootView, avatarFrame, avatar,
          collectNum, elementIv, giftIv, lottieArrowUp, lottieViewLeft,
          lottieViewRight, nameText, rankNumber, shadowRoot, outlinePurple, outlineWhite);
    }
    // getResourceName gives the full package:type/entry form of the missing id, which is appended
    // to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
