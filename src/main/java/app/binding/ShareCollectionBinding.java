/*
 * Binds the share-collection layout's views to typed fields. inflate builds the layout detached,
 * attaches it only on request, and then calls bind. bind looks up eight required children by id in
 * a fixed order. The first missing one ends the search with a NullPointerException naming it. Six
 * of them are then stored along with the root cast to FrameLayout. Several fields carry names that
 * differ from their ids, so the id for each field is the one paired with it in bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResIds;

import com.minovex.game.mobile.widget.ShareFreeGemsView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

public final class ShareCollectionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RubikTextView collectionSizeTv;

  /**
   * Filled from the view with id img_collection.
   */
  @NonNull
  public final ImageView collectionImage;

  @NonNull
  public final FrameLayout lockPart;

  @NonNull
  public final RubikTextView mainTitleTv;

  /**
   * Filled from the view with id progressBar.
   */
  @NonNull
  public final ImageView progressImage;

  /**
   * Filled from the view with id view_free_gems.
   */
  @NonNull
  public final ShareFreeGemsView freeGemsView;

  public ShareCollectionBinding(@NonNull FrameLayout rootView,
      @NonNull RubikTextView collectionSizeTv, @NonNull ImageView collectionImage,
      @NonNull FrameLayout lockPart, @NonNull RubikTextView mainTitleTv,
      @NonNull ImageView progressImage, @NonNull ShareFreeGemsView freeGemsView) {
    this.rootView = rootView;
    this.collectionSizeTv = collectionSizeTv;
    this.collectionImage = collectionImage;
    this.lockPart = lockPart;
    this.mainTitleTv = mainTitleTv;
    this.progressImage = progressImage;
    this.freeGemsView = freeGemsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(ResIds.LayoutIds.view_share_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCollectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // collection_size_part and diff_cardview are checked for presence but not kept in any field.
      id = ResIds.ViewIds.collection_size_part;
      LinearLayout collectionSizePart = ViewBindings.findChildViewById(rootView, id);
      if (collectionSizePart == null) {
        break missingId;
      }

      id = ResIds.ViewIds.collection_size_tv;
      RubikTextView collectionSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (collectionSizeTv == null) {
        break missingId;
      }

      id = ResIds.ViewIds.diff_cardview;
      ShadowFrameLayout diffCardview = ViewBindings.findChildViewById(rootView, id);
      if (diffCardview == null) {
        break missingId;
      }

      id = ResIds.ViewIds.img_collection;
      ImageView imgCollection = ViewBindings.findChildViewById(rootView, id);
      if (imgCollection == null) {
        break missingId;
      }

      id = ResIds.ViewIds.lock_part;
      FrameLayout lockPart = ViewBindings.findChildViewById(rootView, id);
      if (lockPart == null) {
        break missingId;
      }

      id = ResIds.ViewIds.main_title;
      RubikTextView mainTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleTv == null) {
        break missingId;
      }

      // The view with id progressBar is typed as ImageView, and the lookup's return type follows
      // the variable it is assigned to.
      id = ResIds.ViewIds.progressBar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResIds.ViewIds.view_free_gems;
      ShareFreeGemsView viewFreeGems = ViewBindings.findChildViewById(rootView, id);
      if (viewFreeGems == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups succeed, so a missing view is reported
      // before a wrong root type.
      return new ShareCollectionBinding((FrameLayout) rootView, collectionSizeTv, imgCollection,
          lockPart, mainTitleTv, progressBar, viewFreeGems);
    }
    // id holds the failing id, which getResourceName turns into its "package:type/entry" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
