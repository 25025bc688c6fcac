/*
 * Binds the collection detail screen layout to typed references for its children under a
 * FrameLayout root. These include the toolbar and app bar, the gem counters and images, the share
 * and back buttons, the list, a progress image and an unlock area. bind checks twenty child ids in
 * order and throws on the first one that is absent. Two of the children are included layouts.
 * Their views are handed to LayoutGuideShareBinding.bind and LayoutNoNetBinding.bind, and the
 * nested bindings are stored instead of the raw views. Three ids are checked for presence only and
 * get no field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class ActivityCollectionDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView gemCenter;

  @NonNull
  public final RubikTextView gemCountTv;

  @NonNull
  public final ImageView gemLeft;

  @NonNull
  public final RubikTextView gemNumTv;

  @NonNull
  public final ConstraintLayout gemPart;

  @NonNull
  public final ImageView gemRight;

  /**
   * Holds the nested binding built from the view with id layout_share. The share layout's own
   * children are reached through it, not through fields of this class.
   */
  @NonNull
  public final LayoutGuideShareBinding layoutShare;

  /**
   * Nested binding built by LayoutNoNetBinding.bind from the view found under id no_net_part.
   */
  @NonNull
  public final LayoutNoNetBinding noNetPart;

  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView topImg;

  @NonNull
  public final FrameLayout unlockPart;

  @NonNull
  public final RubikTextView vipNumTv;

  public ActivityCollectionDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView backBtn,
      @NonNull ImageView gemCenter, @NonNull RubikTextView gemCountTv,
      @NonNull ImageView gemLeft, @NonNull RubikTextView gemNumTv,
      @NonNull ConstraintLayout gemPart, @NonNull ImageView gemRight,
      @NonNull LayoutGuideShareBinding layoutShare, @NonNull LayoutNoNetBinding noNetPart,
      @NonNull ImageView progressBar, @NonNull RecyclerView recyclerview,
      @NonNull ImageView shareBtn, @NonNull Toolbar toolbar, @NonNull ImageView topImg,
      @NonNull FrameLayout unlockPart, @NonNull RubikTextView vipNumTv) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backBtn = backBtn;
    this.gemCenter = gemCenter;
    this.gemCountTv = gemCountTv;
    this.gemLeft = gemLeft;
    this.gemNumTv = gemNumTv;
    this.gemPart = gemPart;
    this.gemRight = gemRight;
    this.layoutShare = layoutShare;
    this.noNetPart = noNetPart;
    this.progressBar = progressBar;
    this.recyclerview = recyclerview;
    this.shareBtn = shareBtn;
    this.toolbar = toolbar;
    this.topImg = topImg;
    this.unlockPart = unlockPart;
    this.vipNumTv = vipNumTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here. Attaching happens manually on
    // the next lines and then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_collection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionDetailBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // addGemBtn must be present or bind throws, yet no field keeps it. Being the first id
      // checked, it is the one reported when the root is from an unrelated layout.
      id = ViewIds.addGemBtn;
      ImageView addGemBtn = ViewBindings.findChildViewById(rootView, id);
      if (addGemBtn == null) {
        break missingId;
      }

      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = ViewIds.gem_center;
      ImageView gemCenter = ViewBindings.findChildViewById(rootView, id);
      if (gemCenter == null) {
        break missingId;
      }

      // gem_content is likewise required only for presence and is not stored.
      id = ViewIds.gem_content;
      LinearLayout gemContent = ViewBindings.findChildViewById(rootView, id);
      if (gemContent == null) {
        break missingId;
      }

      id = ViewIds.gem_count_tv;
      RubikTextView gemCountTv = ViewBindings.findChildViewById(rootView, id);
      if (gemCountTv == null) {
        break missingId;
      }

      // gemIcon is also checked for presence only. A layout without it fails bind even though
      // nothing here reads it.
      id = ViewIds.gemIcon;
      ImageView gemIcon = ViewBindings.findChildViewById(rootView, id);
      if (gemIcon == null) {
        break missingId;
      }

      id = ViewIds.gem_left;
      ImageView gemLeft = ViewBindings.findChildViewById(rootView, id);
      if (gemLeft == null) {
        break missingId;
      }

      id = ViewIds.gem_num_tv;
      RubikTextView gemNumTv = ViewBindings.findChildViewById(rootView, id);
      if (gemNumTv == null) {
        break missingId;
      }

      id = ViewIds.gem_part;
      ConstraintLayout gemPart = ViewBindings.findChildViewById(rootView, id);
      if (gemPart == null) {
        break missingId;
      }

      id = ViewIds.gem_right;
      ImageView gemRight = ViewBindings.findChildViewById(rootView, id);
      if (gemRight == null) {
        break missingId;
      }

      id = ViewIds.layout_share;
      View layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }
      // Binding the include at this point means a child missing from the share layout makes
      // LayoutGuideShareBinding.bind throw with that layout's own id. That happens before the
      // remaining ids of this screen are checked.
      LayoutGuideShareBinding binding_layoutShare = LayoutGuideShareBinding.bind(layoutShare);

      id = ViewIds.no_net_part;
      View noNetPart = ViewBindings.findChildViewById(rootView, id);
      if (noNetPart == null) {
        break missingId;
      }
      // Any exception thrown by LayoutNoNetBinding.bind propagates from here before the lookups
      // below run.
      LayoutNoNetBinding binding_noNetPart = LayoutNoNetBinding.bind(noNetPart);

      id = ViewIds.progressBar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The included share layout also contains a share_btn. findChildViewById walks the root's
      // children in order and searches each subtree, so the first match in that order is the one
      // returned.
      id = ViewIds.share_btn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.top_img;
      ImageView topImg = ViewBindings.findChildViewById(rootView, id);
      if (topImg == null) {
        break missingId;
      }

      id = ViewIds.unlock_part;
      FrameLayout unlockPart = ViewBindings.findChildViewById(rootView, id);
      if (unlockPart == null) {
        break missingId;
      }

      id = ViewIds.vip_num_Tv;
      RubikTextView vipNumTv = ViewBindings.findChildViewById(rootView, id);
      if (vipNumTv == null) {
        break missingId;
      }

      // The root must be a FrameLayout. The cast runs only after all twenty lookups and both
      // nested binds have succeeded.
      return new ActivityCollectionDetailBinding((FrameLayout) rootView, appBarLayout, backBtn,
          gemCenter, gemCountTv, gemLeft, gemNumTv, gemPart, gemRight, binding_layoutShare,
          binding_noNetPart, progressBar, recyclerview, shareBtn, toolbar, topImg, unlockPart,
          vipNumTv);
    }
    // getResourceName supplies the full package:type/entry name of the failed id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
