/*
 * Binds the guide category pop-up layout to typed references for its children under a
 * SwipeRightFrameLayout root. These are three avatar views, an image frame with four paint images,
 * an enter icon, two text views and a loading view. The inflate overloads delegate to bind, which
 * checks thirteen child ids in order. The first absent id makes bind throw with that id's resource
 * name. card_images must exist but is not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.utils.SwipeRightFrameLayout;
import com.minovex.game.mobile.widget.LibraryGuideAvatarView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class GuideCategoryPopUpBinding implements ViewBinding {
  @NonNull
  public final SwipeRightFrameLayout rootView;

  /**
   * Filled from id avatar1, while the other two avatars come from avatar_2 and avatar_3.
   */
  @NonNull
  public final LibraryGuideAvatarView avatar1;

  @NonNull
  public final LibraryGuideAvatarView avatar2;

  @NonNull
  public final LibraryGuideAvatarView avatar3;

  /**
   * Filled from id fl_images. The four paint images are looked up from the root, not from this
   * frame.
   */
  @NonNull
  public final FrameLayout flImages;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final ImageView ivPaint1;

  @NonNull
  public final ImageView ivPaint2;

  @NonNull
  public final ImageView ivPaint3;

  @NonNull
  public final ImageView ivPaint4;

  /**
   * The share guide layout also uses id tv_desc. Here the lookup is scoped to this pop-up's root,
   * so only its descendants are searched.
   */
  @NonNull
  public final RubikTextView tvDesc;

  @NonNull
  public final RubikTextView tvMsg;

  /**
   * Filled from id view_loading. Any view type satisfies the lookup because it is kept as a plain
   * View.
   */
  @NonNull
  public final View viewLoading;

  public GuideCategoryPopUpBinding(@NonNull SwipeRightFrameLayout rootView,
      @NonNull LibraryGuideAvatarView avatar1, @NonNull LibraryGuideAvatarView avatar2,
      @NonNull LibraryGuideAvatarView avatar3, @NonNull FrameLayout flImages,
      @NonNull ImageView ivEnter, @NonNull ImageView ivPaint1, @NonNull ImageView ivPaint2,
      @NonNull ImageView ivPaint3, @NonNull ImageView ivPaint4, @NonNull RubikTextView tvDesc,
      @NonNull RubikTextView tvMsg, @NonNull View viewLoading) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.flImages = flImages;
    this.ivEnter = ivEnter;
    this.ivPaint1 = ivPaint1;
    this.ivPaint2 = ivPaint2;
    this.ivPaint3 = ivPaint3;
    this.ivPaint4 = ivPaint4;
    this.tvDesc = tvDesc;
    this.tvMsg = tvMsg;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public SwipeRightFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideCategoryPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideCategoryPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only shapes layout params. When it is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.guide_category_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideCategoryPopUpBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.avatar1;
      LibraryGuideAvatarView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = ViewIds.avatar_2;
      LibraryGuideAvatarView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = ViewIds.avatar_3;
      LibraryGuideAvatarView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      // card_images is required for bind to succeed, but no field is kept for it.
      id = ViewIds.card_images;
      CardView cardImages = ViewBindings.findChildViewById(rootView, id);
      if (cardImages == null) {
        break missingId;
      }

      id = ViewIds.fl_images;
      FrameLayout flImages = ViewBindings.findChildViewById(rootView, id);
      if (flImages == null) {
        break missingId;
      }

      id = ViewIds.iv_enter;
      ImageView ivEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivEnter == null) {
        break missingId;
      }

      id = ViewIds.iv_paint1;
      ImageView ivPaint1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPaint1 == null) {
        break missingId;
      }

      id = ViewIds.iv_paint2;
      ImageView ivPaint2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPaint2 == null) {
        break missingId;
      }

      id = ViewIds.iv_paint3;
      ImageView ivPaint3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPaint3 == null) {
        break missingId;
      }

      id = ViewIds.iv_paint4;
      ImageView ivPaint4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPaint4 == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root of another type throws ClassCastException here,
      // after the first ten ids are found but before tv_desc, tv_msg and view_loading are checked.
      SwipeRightFrameLayout root = (SwipeRightFrameLayout) rootView;

      id = ViewIds.tv_desc;
      RubikTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_msg;
      RubikTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = ViewIds.view_loading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // The root passed on is the already cast SwipeRightFrameLayout, so getRoot returns that
      // type.
      return new GuideCategoryPopUpBinding(root, avatar1, avatar2, avatar3, flImages, ivEnter,
          ivPaint1, ivPaint2, ivPaint3, ivPaint4, tvDesc, tvMsg, viewLoading);
    }
    // The message carries the resource name of whichever id broke the block, taken from the root's
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
