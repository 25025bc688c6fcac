/*
 * Binds the item_library_collection layout to typed final fields: the banner background,
 * collection size text, free-gems frame and view, lock overlay, main title and progress image.
 * inflate builds the tree and passes its root to bind. bind checks each required id in order and
 * builds the binding only when all are found. Otherwise it throws a NullPointerException naming
 * the missing id. The root BannerFrameLayout is exposed both as root and as banner.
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

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.BannerFrameLayout;
import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.ShareFreeGemsView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class ItemLibraryCollectionBinding implements ViewBinding {
  /**
   * The layout root, cast to BannerFrameLayout in bind and returned by getRoot.
   */
  @NonNull
  public final BannerFrameLayout root;

  @NonNull
  public final ImageView bannerBg;

  @NonNull
  public final RubikTextView collectionSizeTv;

  /**
   * Not looked up by id: bind assigns the root view itself, so banner and root are the same
   * object.
   */
  @NonNull
  public final BannerFrameLayout banner;

  @NonNull
  public final FrameLayout flFreeGems;

  @NonNull
  public final FrameLayout lockPart;

  @NonNull
  public final RubikTextView mainTitle;

  /**
   * The view with id progressBar is held as an ImageView; a different view type there makes bind
   * fail with ClassCastException.
   */
  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final ShareFreeGemsView viewFreeGems;

  public ItemLibraryCollectionBinding(@NonNull BannerFrameLayout root,
      @NonNull ImageView bannerBg, @NonNull RubikTextView collectionSizeTv,
      @NonNull BannerFrameLayout banner, @NonNull FrameLayout flFreeGems,
      @NonNull FrameLayout lockPart, @NonNull RubikTextView mainTitle,
      @NonNull ImageView progressBar, @NonNull ShareFreeGemsView viewFreeGems) {
    this.root = root;
    this.bannerBg = bannerBg;
    this.collectionSizeTv = collectionSizeTv;
    this.banner = banner;
    this.flFreeGems = flFreeGems;
    this.lockPart = lockPart;
    this.mainTitle = mainTitle;
    this.progressBar = progressBar;
    this.viewFreeGems = viewFreeGems;
  }

  @Override
  @NonNull
  public BannerFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemLibraryCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with a null parent no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLibraryCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only informs layout params. Attaching is done explicitly
    // below and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_library_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibraryCollectionBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a null result breaks out with id identifying the
    // missing view for the message after the block.
    missingId: {
      id = ViewIds.banner_bg;
      ImageView bannerBg = ViewBindings.findChildViewById(rootView, id);
      if (bannerBg == null) {
        break missingId;
      }

      id = ViewIds.collection_size_part;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.collection_size_tv;
      RubikTextView collectionSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (collectionSizeTv == null) {
        break missingId;
      }

      // Taken from the root view itself. The cast runs before the free-gems lookup, so a root that
      // is not a BannerFrameLayout throws ClassCastException even if later ids are missing.
      BannerFrameLayout banner = (BannerFrameLayout) rootView;

      id = ViewIds.fl_free_gems;
      FrameLayout flFreeGems = ViewBindings.findChildViewById(rootView, id);
      if (flFreeGems == null) {
        break missingId;
      }

      id = ViewIds.img_avatar;
      RoundImageView2 imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = ViewIds.ll_avatar;
      LinearLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      id = ViewIds.lock_part;
      FrameLayout lockPart = ViewBindings.findChildViewById(rootView, id);
      if (lockPart == null) {
        break missingId;
      }

      id = ViewIds.main_title;
      RubikTextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      RubikTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.view_free_gems;
      ShareFreeGemsView viewFreeGems = ViewBindings.findChildViewById(rootView, id);
      if (viewFreeGems == null) {
        break missingId;
      }

      // All ids resolved. rootView is cast again for root, giving the same object as banner.
      return new ItemLibraryCollectionBinding((BannerFrameLayout) rootView, bannerBg,
          collectionSizeTv, banner, flFreeGems, lockPart, mainTitle, progressBar, viewFreeGems);
    }
    // Example: an absent lock_part leaves id equal to ViewIds.lock_part, and the message ends with
    // id/lock_part.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
