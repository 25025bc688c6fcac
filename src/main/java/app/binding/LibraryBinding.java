/*
 * Holds typed references to the views of a list screen whose root is a FrameLayout: an app bar
 * with a banner and category tabs, a refresh layout around a RecyclerView, a gem counter, a
 * daily-task button and more. bind looks up every required child by id in a fixed order and builds
 * the binding only when all are present; otherwise it throws a NullPointerException naming the
 * first id it could not find. Two included sections are wrapped in nested LayoutNoNetBinding
 * objects. Some children are only checked for presence and get no field, so their ids still have
 * to exist in the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.minovex.game.mobile.widget.BannerOutFrameLayout;
import com.minovex.game.mobile.widget.CommonRoundBtn;
import com.minovex.game.mobile.widget.GuideCategoryView;
import com.minovex.game.mobile.widget.GuidePicsView;
import com.minovex.game.mobile.widget.JigsawClassicsHeader;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.rank.RankEntranceView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class LibraryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final BannerOutFrameLayout bannerOutFl;

  @NonNull
  public final TabLayout categoryTablayout;

  @NonNull
  public final JigsawClassicsHeader classicHeader;

  @NonNull
  public final CommonRoundBtn dailyTaskBtn;

  @NonNull
  public final FrameLayout dailyTaskFl;

  @NonNull
  public final RubikTextView dailyTaskText;

  @NonNull
  public final FrameLayout flCategory;

  @NonNull
  public final FrameLayout flTabMore;

  @NonNull
  public final FrameLayout flTopBar;

  @NonNull
  public final RubikTextView gemCountTv;

  @NonNull
  public final ShadowFrameLayout gemPart;

  /**
   * Nested binding for the view found under no_net_part, built by LayoutNoNetBinding.bind on that
   * view during bind.
   */
  @NonNull
  public final LayoutNoNetBinding noNetPart;

  @NonNull
  public final RankEntranceView rankEntranceView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final FrameLayout refreshRoot;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final ImageView tabMoreBtn;

  @NonNull
  public final TextView titleTv;

  /**
   * Kept as a plain View because only its identity is needed here; the same view also backs
   * loadingLayout.
   */
  @NonNull
  public final View viewLoading;

  /**
   * Built by running LayoutNoNetBinding.bind on the view_loading view, the same view stored in
   * viewLoading, so view_loading must hold the children that nested bind needs.
   */
  @NonNull
  public final LayoutNoNetBinding loadingLayout;

  @NonNull
  public final View coverView;

  /**
   * Several parameters share a type (four FrameLayouts, two RubikTextViews, two Views, two
   * LayoutNoNetBindings), so arguments given in the wrong order still compile but silently store
   * the wrong views.
   */
  public LibraryBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull Banner banner, @NonNull BannerOutFrameLayout bannerOutFl,
      @NonNull TabLayout categoryTablayout, @NonNull JigsawClassicsHeader classicHeader,
      @NonNull CommonRoundBtn dailyTaskBtn, @NonNull FrameLayout dailyTaskFl,
      @NonNull RubikTextView dailyTaskText, @NonNull FrameLayout flCategory,
      @NonNull FrameLayout flTabMore, @NonNull FrameLayout flTopBar, @NonNull RubikTextView gemCountTv,
      @NonNull ShadowFrameLayout gemPart, @NonNull LayoutNoNetBinding noNetPart,
      @NonNull RankEntranceView rankEntranceView, @NonNull RecyclerView recyclerview,
      @NonNull FrameLayout refreshRoot, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull ImageView tabMoreBtn, @NonNull TextView titleTv, @NonNull View viewLoading,
      @NonNull LayoutNoNetBinding loadingLayout, @NonNull View coverView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.bannerOutFl = bannerOutFl;
    this.categoryTablayout = categoryTablayout;
    this.classicHeader = classicHeader;
    this.dailyTaskBtn = dailyTaskBtn;
    this.dailyTaskFl = dailyTaskFl;
    this.dailyTaskText = dailyTaskText;
    this.flCategory = flCategory;
    this.flTabMore = flTabMore;
    this.flTopBar = flTopBar;
    this.gemCountTv = gemCountTv;
    this.gemPart = gemPart;
    this.noNetPart = noNetPart;
    this.rankEntranceView = rankEntranceView;
    this.recyclerview = recyclerview;
    this.refreshRoot = refreshRoot;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tabMoreBtn = tabMoreBtn;
    this.titleTv = titleTv;
    this.viewLoading = viewLoading;
    this.loadingLayout = loadingLayout;
    this.coverView = coverView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, which keeps root pointing at the layout's
    // own root; attaching is done by addView, and that call throws a NullPointerException when
    // attachToParent is true with a null parent.
    View root = inflater.inflate(LayoutIds.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    // The lookup order decides which id gets reported when several are missing; a break leaves the
    // block with id set to the failed lookup and skips the constructor.
    missingId: {
      // This view, like coordlayout, gem_content, gemIcon, the iv_temp views, ll_part,
      // title_bar_view and the two guide views, is only checked for presence: bind fails if it is
      // absent, but no field keeps it.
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

      id = ViewIds.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = ViewIds.banner_out_fl;
      BannerOutFrameLayout bannerOutFl = ViewBindings.findChildViewById(rootView, id);
      if (bannerOutFl == null) {
        break missingId;
      }

      id = ViewIds.category_tablayout;
      TabLayout categoryTablayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryTablayout == null) {
        break missingId;
      }

      id = ViewIds.classic_header;
      JigsawClassicsHeader classicHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicHeader == null) {
        break missingId;
      }

      id = ViewIds.coordlayout;
      CoordinatorLayout coordlayout = ViewBindings.findChildViewById(rootView, id);
      if (coordlayout == null) {
        break missingId;
      }

      id = ViewIds.daily_task_btn;
      CommonRoundBtn dailyTaskBtn = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskBtn == null) {
        break missingId;
      }

      id = ViewIds.daily_task_fl;
      FrameLayout dailyTaskFl = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskFl == null) {
        break missingId;
      }

      id = ViewIds.daily_task_text;
      RubikTextView dailyTaskText = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskText == null) {
        break missingId;
      }

      id = ViewIds.fl_category;
      FrameLayout flCategory = ViewBindings.findChildViewById(rootView, id);
      if (flCategory == null) {
        break missingId;
      }

      id = ViewIds.fl_tab_more;
      FrameLayout flTabMore = ViewBindings.findChildViewById(rootView, id);
      if (flTabMore == null) {
        break missingId;
      }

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

      id = ViewIds.gemIcon;
      ImageView gemIcon = ViewBindings.findChildViewById(rootView, id);
      if (gemIcon == null) {
        break missingId;
      }

      id = ViewIds.gem_part;
      ShadowFrameLayout gemPart = ViewBindings.findChildViewById(rootView, id);
      if (gemPart == null) {
        break missingId;
      }

      id = ViewIds.iv_temp;
      ImageView ivTemp = ViewBindings.findChildViewById(rootView, id);
      if (ivTemp == null) {
        break missingId;
      }

      id = ViewIds.iv_temp_square;
      ImageView ivTempSquare = ViewBindings.findChildViewById(rootView, id);
      if (ivTempSquare == null) {
        break missingId;
      }

      id = ViewIds.iv_temp_square1;
      ImageView ivTempSquare1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTempSquare1 == null) {
        break missingId;
      }

      id = ViewIds.iv_temp_square2;
      ImageView ivTempSquare2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTempSquare2 == null) {
        break missingId;
      }

      id = ViewIds.iv_temp_square3;
      ImageView ivTempSquare3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTempSquare3 == null) {
        break missingId;
      }

      id = ViewIds.ll_part;
      LinearLayout llPart = ViewBindings.findChildViewById(rootView, id);
      if (llPart == null) {
        break missingId;
      }

      id = ViewIds.no_net_part;
      View noNetPart = ViewBindings.findChildViewById(rootView, id);
      if (noNetPart == null) {
        break missingId;
      }
      // The nested bind runs as soon as no_net_part is found, before the later ids are checked,
      // and whatever it does when its own children are missing happens inside that call rather
      // than on the missing-id path here.
      LayoutNoNetBinding binding_noNetPart = LayoutNoNetBinding.bind(noNetPart);

      id = ViewIds.rank_entrance_view;
      RankEntranceView rankEntranceView = ViewBindings.findChildViewById(rootView, id);
      if (rankEntranceView == null) {
        break missingId;
      }

      id = ViewIds.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = ViewIds.refresh_root;
      FrameLayout refreshRoot = ViewBindings.findChildViewById(rootView, id);
      if (refreshRoot == null) {
        break missingId;
      }

      id = ViewIds.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = ViewIds.tab_more_btn;
      ImageView tabMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (tabMoreBtn == null) {
        break missingId;
      }

      id = ViewIds.title_bar_view;
      ConstraintLayout titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      id = ViewIds.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = ViewIds.view_guide_category;
      GuideCategoryView viewGuideCategory = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideCategory == null) {
        break missingId;
      }

      id = ViewIds.view_guide_pics;
      GuidePicsView viewGuidePics = ViewBindings.findChildViewById(rootView, id);
      if (viewGuidePics == null) {
        break missingId;
      }

      // fl_top_bar is looked up after the guide views even though its field comes earlier, so with
      // both missing the error names a guide view id.
      id = ViewIds.fl_top_bar;
      FrameLayout flTopBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopBar == null) {
        break missingId;
      }

      id = ViewIds.view_loading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = ViewIds.cover_view;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. loadingLayout is made here
      // by binding viewLoading, which means that nested bind runs last, after every id check has
      // passed.
      return new LibraryBinding((FrameLayout) rootView, appBarLayout, banner, bannerOutFl,
          categoryTablayout, classicHeader, dailyTaskBtn, dailyTaskFl, dailyTaskText, flCategory,
          flTabMore, flTopBar, gemCountTv, gemPart, binding_noNetPart, rankEntranceView, recyclerview,
          refreshRoot, smartRefreshLayout, tabMoreBtn, titleTv, viewLoading,
          LayoutNoNetBinding.bind(viewLoading), coverView);
    }
    // getResourceName maps the numeric id back to its resource name for the message; the exception
    // type is NullPointerException even though this is a lookup failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
