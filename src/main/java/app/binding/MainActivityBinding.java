/*
 * Binds the main screen layout, rooted in a ConstraintLayout, to eleven typed child fields: image
 * buttons, avatar views, a progress view, a shadowed header, a bottom tab bar, a name text and a
 * view pager. inflate creates the layout and forwards it to bind. bind verifies twelve child ids
 * in turn, then passes the root and the found children to the constructor. A missing child aborts
 * with an exception naming it, so a partly filled binding is never created.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.CustomViewPager;
import com.minovex.game.mobile.widget.InProgressView;
import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.bottomtab.CommonBottomBarView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.rank.RankAvatarFrameView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

public final class MainActivityBinding implements ViewBinding {
  /**
   * The same object that getRoot returns: the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView achieveBtn;

  @NonNull
  public final RankAvatarFrameView avatarView;

  @NonNull
  public final InProgressView inProgressView;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final ImageView settingBtn;

  @NonNull
  public final ImageView settingRedDot;

  @NonNull
  public final ShadowFrameLayout shadowHead;

  @NonNull
  public final CommonBottomBarView tabLayout;

  @NonNull
  public final FrameLayout topPart;

  @NonNull
  public final RubikTextView tvName;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * The parameter order must match the call at the end of bind. Three parameters (achieveBtn,
   * settingBtn, settingRedDot) share the ImageView type, so swapping them would still compile but
   * would bind the wrong fields.
   */
  public MainActivityBinding(@NonNull ConstraintLayout root, @NonNull ImageView achieveBtn,
      @NonNull RankAvatarFrameView avatarView, @NonNull InProgressView inProgressView,
      @NonNull LinearLayout llAvatar, @NonNull ImageView settingBtn,
      @NonNull ImageView settingRedDot, @NonNull ShadowFrameLayout shadowHead,
      @NonNull CommonBottomBarView tabLayout, @NonNull FrameLayout topPart,
      @NonNull RubikTextView tvName, @NonNull CustomViewPager viewPager) {
    this.root = root;
    this.achieveBtn = achieveBtn;
    this.avatarView = avatarView;
    this.inProgressView = inProgressView;
    this.llAvatar = llAvatar;
    this.settingBtn = settingBtn;
    this.settingRedDot = settingRedDot;
    this.shadowHead = shadowHead;
    this.tabLayout = tabLayout;
    this.topPart = topPart;
    this.tvName = tvName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as passed by the one-argument inflate, the root's layout params are not
    // derived from any parent.
    View root = inflater.inflate(LayoutIds.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id left at the failing view's id;
    // reaching the return inside means all twelve children were found.
    missingId: {
      id = ViewIds.achieve_btn;
      ImageView achieveBtn = ViewBindings.findChildViewById(rootView, id);
      if (achieveBtn == null) {
        break missingId;
      }

      id = ViewIds.avatar_view;
      RankAvatarFrameView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // img_avatar is a required child: if it is absent, bind throws even when every other view
      // exists.
      id = ViewIds.img_avatar;
      RoundImageView2 imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = ViewIds.in_progress_view;
      InProgressView inProgressView = ViewBindings.findChildViewById(rootView, id);
      if (inProgressView == null) {
        break missingId;
      }

      id = ViewIds.ll_avatar;
      LinearLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      // The cast sits between lookups. If a view checked earlier is missing, the missing-view
      // error wins. If those views exist but the root is not a ConstraintLayout, a
      // ClassCastException is thrown before setting_btn is looked up.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = ViewIds.setting_btn;
      ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = ViewIds.setting_red_dot;
      ImageView settingRedDot = ViewBindings.findChildViewById(rootView, id);
      if (settingRedDot == null) {
        break missingId;
      }

      id = ViewIds.shadow_head;
      ShadowFrameLayout shadowHead = ViewBindings.findChildViewById(rootView, id);
      if (shadowHead == null) {
        break missingId;
      }

      id = ViewIds.tab_layout;
      CommonBottomBarView tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.top_part;
      FrameLayout topPart = ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      RubikTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root comes from rootView2, so its type was already checked at the cast above.
      return new MainActivityBinding(rootView2, achieveBtn, avatarView, inProgressView, llAvatar,
          settingBtn, settingRedDot, shadowHead, tabLayout, topPart, tvName, viewPager);
    }
    // id holds the last value assigned before the break; for example, if only view_pager is
    // absent, the message names view_pager's entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
