/*
 * Binds the share guide layout to a guide frame, a share button and a description text under a
 * FrameLayout root. ActivityCollectionDetailBinding binds its included copy of this layout through
 * bind. bind resolves three ids in order and throws a NullPointerException naming the first one
 * missing.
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

import com.minovex.game.mobile.func.game.gameFunc.guide.GuideBulbFl;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class LayoutGuideShareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared as FrameLayout, but bind fills it with a GuideBulbFl. Callers needing that type's own
   * methods must cast.
   */
  @NonNull
  public final FrameLayout firstGuideFl;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final RubikTextView tvDesc;

  public LayoutGuideShareBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout firstGuideFl, @NonNull ImageView shareBtn,
      @NonNull RubikTextView tvDesc) {
    this.rootView = rootView;
    this.firstGuideFl = firstGuideFl;
    this.shareBtn = shareBtn;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that a parent only provides layout params. Attaching it
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_guide_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideShareBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.first_guide_fl;
      GuideBulbFl firstGuideFl = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideFl == null) {
        break missingId;
      }

      // The cast runs after the first lookup. A root of the wrong type therefore throws
      // ClassCastException only once first_guide_fl has been found, and before share_btn is
      // checked.
      FrameLayout root = (FrameLayout) rootView;

      id = ViewIds.share_btn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      RubikTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The nested binding returned here is what ActivityCollectionDetailBinding stores as its
      // layoutShare field.
      return new LayoutGuideShareBinding(root, firstGuideFl, shareBtn, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
