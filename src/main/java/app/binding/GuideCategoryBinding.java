/*
 * Binds the view_guide_category layout to typed final fields: three avatar views, the category
 * icon and label, the description text and a loading view. inflate builds the tree from that
 * layout and passes its root to bind. bind looks up each required id in order and only then
 * constructs the binding. The first id not found stops the lookups and raises a
 * NullPointerException carrying that id's resource name.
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

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.LibraryGuideAvatarView;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

public final class GuideCategoryBinding implements ViewBinding {
  /**
   * The layout's root, cast to FrameLayout in bind and returned by getRoot.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LibraryGuideAvatarView avatar1;

  @NonNull
  public final LibraryGuideAvatarView avatar2;

  @NonNull
  public final LibraryGuideAvatarView avatar3;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final RubikTextView categoryText;

  @NonNull
  public final RubikTextView descText;

  /**
   * Typed as plain View, so the view_loading id can be any view class.
   */
  @NonNull
  public final View loadingView;

  public GuideCategoryBinding(@NonNull FrameLayout root,
      @NonNull LibraryGuideAvatarView avatar1, @NonNull LibraryGuideAvatarView avatar2,
      @NonNull LibraryGuideAvatarView avatar3, @NonNull ImageView categoryIcon,
      @NonNull RubikTextView categoryText, @NonNull RubikTextView descText,
      @NonNull View loadingView) {
    this.root = root;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.categoryIcon = categoryIcon;
    this.categoryText = categoryText;
    this.descText = descText;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuideCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(LayoutIds.view_guide_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a null lookup breaks out while id still holds the id just searched, which
    // the code after the block turns into the error message.
    missingId: {
      // The first avatar's id is avatar1 while the other two use avatar_2 and avatar_3. The layout
      // must keep these exact names or bind throws.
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

      id = ViewIds.diff_cardview;
      ShadowFrameLayout shadowFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowFrameLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_category;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_category;
      RubikTextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      RubikTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      RubikTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.view_loading;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only after all lookups pass. The root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new GuideCategoryBinding((FrameLayout) rootView, avatar1, avatar2, avatar3,
          categoryIcon, categoryText, descText, loadingView);
    }
    // Example: if view_loading is absent, the message is the fixed prefix followed by the name
    // ending in id/view_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
