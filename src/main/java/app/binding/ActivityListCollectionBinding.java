/*
 * Binds the views of the activity_list_collection layout to typed final fields. Callers reach the
 * back button, background, list, refresh layout, title and two included sections without repeated
 * lookups. The inflate overloads build the view tree from that layout and hand its root to bind.
 * bind looks up each required child by id in a fixed order and builds the instance only when every
 * lookup succeeds. The first missing id stops the lookups and raises a NullPointerException naming
 * that id. The empty and no-network sections are wrapped in their own binding objects, so their
 * inner views are reached through emptyPart and noNetPart.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityListCollectionBinding implements ViewBinding {
  /**
   * The inflated top-level view, the same object getRoot returns. bind obtains it by casting the
   * view it receives to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final RecyclerView collectionList;

  @NonNull
  public final TextView debugFinishAll;

  @NonNull
  public final EmptyPartCategoryDetailBinding emptyPart;

  @NonNull
  public final LayoutNoNetBinding noNetPart;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final RubikTextView tvTitle;

  public ActivityListCollectionBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView backBtn, @NonNull ImageView bgImg,
      @NonNull RecyclerView collectionList, @NonNull TextView debugFinishAll,
      @NonNull EmptyPartCategoryDetailBinding emptyPart, @NonNull LayoutNoNetBinding noNetPart,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RubikTextView tvTitle) {
    this.root = root;
    this.backBtn = backBtn;
    this.bgImg = bgImg;
    this.collectionList = collectionList;
    this.debugFinishAll = debugFinishAll;
    this.emptyPart = emptyPart;
    this.noNetPart = noNetPart;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityListCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only to build layout params, and
    // attaching happens by hand below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(LayoutIds.activity_list_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListCollectionBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each lookup sets id first, so a null result breaks out with id still holding
    // the id that was not found, which the code after the block reports.
    missingId: {
      id = ViewIds.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = ViewIds.bg_img;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = ViewIds.collection_list_rv;
      RecyclerView collectionList = ViewBindings.findChildViewById(rootView, id);
      if (collectionList == null) {
        break missingId;
      }

      id = ViewIds.debug_finish_all;
      TextView debugFinishAll = ViewBindings.findChildViewById(rootView, id);
      if (debugFinishAll == null) {
        break missingId;
      }

      id = ViewIds.empty_part;
      // Looked up as a plain View because it is the root of an included layout; its type does not
      // matter here.
      View emptyPart = ViewBindings.findChildViewById(rootView, id);
      if (emptyPart == null) {
        break missingId;
      }
      // The include's root view is wrapped in its own binding, so the field exposes that binding
      // rather than the raw view.
      EmptyPartCategoryDetailBinding binding_emptyPart = EmptyPartCategoryDetailBinding.bind(emptyPart);

      id = ViewIds.no_net_part;
      View noNetPart = ViewBindings.findChildViewById(rootView, id);
      if (noNetPart == null) {
        break missingId;
      }
      LayoutNoNetBinding binding_noNetPart = LayoutNoNetBinding.bind(noNetPart);

      id = ViewIds.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      RubikTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityListCollectionBinding((ConstraintLayout) rootView, backBtn, bgImg,
          collectionList, debugFinishAll, binding_emptyPart, binding_noNetPart, smartRefreshLayout, tvTitle);
    }
    // Example: if bg_img is absent, id equals ViewIds.bg_img here and the message ends with that
    // resource's name in package:id/bg_img form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
