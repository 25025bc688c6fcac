/*
 * Binds the views of the LayoutIds.dialog_collection_from_share layout to typed final fields so
 * callers reach them without repeated lookups. Both inflate methods end in bind, and a caller
 * holding an already inflated view can call bind directly. bind looks up each required id under
 * the root in a fixed order and throws on the first one that is absent; otherwise it hands the
 * found views to the constructor. The fields are final, so one instance stays tied to the single
 * view tree it was bound from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.ShareFreeGemsView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class CollectionFromShareDialogBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind fills it by casting the view it was given to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RubikTextView collectionSizeTv;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View dialogCover;

  @NonNull
  public final RoundImageView2 imgAvatar;

  @NonNull
  public final ImageView imgCollection;

  @NonNull
  public final FrameLayout lockPart;

  @NonNull
  public final RubikTextView mainTitle;

  @NonNull
  public final ShadowFrameLayout playBtn;

  @NonNull
  public final ImageView progressBar;

  /**
   * The same object as rootView, since bind fills both from the view it receives; no child lookup
   * is made for it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RubikTextView tvDesc;

  @NonNull
  public final RubikTextView tvName;

  @NonNull
  public final RubikTextView tvPlay;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShareFreeGemsView viewFreeGems;

  /**
   * Stores each view as given with no checks; callers other than bind must keep the argument
   * order, since several parameters share a type (three ConstraintLayouts, three ImageViews, five
   * RubikTextViews) and a swapped pair still compiles.
   */
  public CollectionFromShareDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull RubikTextView collectionSizeTv,
      @NonNull ConstraintLayout contentLayout, @NonNull View dialogCover,
      @NonNull RoundImageView2 imgAvatar,
      @NonNull ImageView imgCollection, @NonNull FrameLayout lockPart,
      @NonNull RubikTextView mainTitle, @NonNull ShadowFrameLayout playBtn,
      @NonNull ImageView progressBar, @NonNull ConstraintLayout root, @NonNull RubikTextView tvDesc,
      @NonNull RubikTextView tvName, @NonNull RubikTextView tvPlay, @NonNull TextView tvTitle,
      @NonNull ShareFreeGemsView viewFreeGems) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.collectionSizeTv = collectionSizeTv;
    this.contentLayout = contentLayout;
    this.dialogCover = dialogCover;
    this.imgAvatar = imgAvatar;
    this.imgCollection = imgCollection;
    this.lockPart = lockPart;
    this.mainTitle = mainTitle;
    this.playBtn = playBtn;
    this.progressBar = progressBar;
    this.root = root;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvPlay = tvPlay;
    this.tvTitle = tvTitle;
    this.viewFreeGems = viewFreeGems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so layout parameters on the layout's root element are not applied and
   * the caller must attach the returned root itself.
   */
  @NonNull
  public static CollectionFromShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout parameters; attaching is done here by
   * addView when attachToParent is true, which throws NullPointerException if parent is null.
   */
  @NonNull
  public static CollectionFromShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_collection_from_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionFromShareDialogBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and id always holds
    // the id tried last. Example: if back_btn and collection_size_part are found but
    // collection_size_tv is not, id is left at ViewIds.collection_size_tv and that name goes into
    // the message; later ids are never checked.
    missingId: {
      id = ViewIds.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // collection_size_part, diff_cardview and ll_avatar are looked up only to require that they
      // exist; the found views are not stored, so removing any of them from the layout still makes
      // bind throw.
      id = ViewIds.collection_size_part;
      LinearLayout collectionSizePart = ViewBindings.findChildViewById(rootView, id);
      if (collectionSizePart == null) {
        break missingId;
      }

      id = ViewIds.collection_size_tv;
      RubikTextView collectionSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (collectionSizeTv == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.dialog_cover;
      View dialogCover = ViewBindings.findChildViewById(rootView, id);
      if (dialogCover == null) {
        break missingId;
      }

      id = ViewIds.diff_cardview;
      ShadowFrameLayout diffCardview = ViewBindings.findChildViewById(rootView, id);
      if (diffCardview == null) {
        break missingId;
      }

      id = ViewIds.img_avatar;
      RoundImageView2 imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = ViewIds.img_collection;
      ImageView imgCollection = ViewBindings.findChildViewById(rootView, id);
      if (imgCollection == null) {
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

      id = ViewIds.play_btn;
      ShadowFrameLayout playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root itself is cast here, before the remaining ids are checked, so a root that is not
      // a ConstraintLayout fails with ClassCastException rather than with the missing-view
      // message.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.tv_desc;
      RubikTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      RubikTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_play;
      RubikTextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view_free_gems;
      ShareFreeGemsView viewFreeGems = ViewBindings.findChildViewById(rootView, id);
      if (viewFreeGems == null) {
        break missingId;
      }

      return new CollectionFromShareDialogBinding((ConstraintLayout) rootView, backBtn,
          collectionSizeTv, contentLayout, dialogCover, imgAvatar, imgCollection, lockPart, mainTitle, playBtn,
          progressBar, root, tvDesc, tvName, tvPlay, tvTitle, viewFreeGems);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
