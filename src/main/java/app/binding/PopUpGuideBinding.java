/*
 * Wraps a pop-up guide so callers reach its framed text bubble and its triangle pointer through
 * typed fields. inflate adds the layout's views straight into the given parent and then binds
 * against that parent, so the parent itself becomes the binding's root. bind alone works on a
 * parent that already holds those views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

public final class PopUpGuideBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ShadowFrameLayout popFrame;

  @NonNull
  public final RubikTextView popText;

  @NonNull
  public final ShadowFrameLayout triangleFrame;

  @NonNull
  public final ImageView triangleImage;

  public PopUpGuideBinding(@NonNull View rootView, @NonNull ShadowFrameLayout popFrame,
      @NonNull RubikTextView popText, @NonNull ShadowFrameLayout triangleFrame,
      @NonNull ImageView triangleImage) {
    this.rootView = rootView;
    this.popFrame = popFrame;
    this.popText = popText;
    this.triangleFrame = triangleFrame;
    this.triangleImage = triangleImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpGuideBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break out of the labelled block the exception names
    // exactly the missing view. When several are absent, the first in lookup order is reported.
    int id;
    missingId: {
      id = ViewIds.pop_fl;
      ShadowFrameLayout popFrame = ViewBindings.findChildViewById(rootView, id);
      if (popFrame == null) {
        break missingId;
      }

      id = ViewIds.pop_tv;
      RubikTextView popText = ViewBindings.findChildViewById(rootView, id);
      if (popText == null) {
        break missingId;
      }

      id = ViewIds.triangle_fl;
      ShadowFrameLayout triangleFrame = ViewBindings.findChildViewById(rootView, id);
      if (triangleFrame == null) {
        break missingId;
      }

      id = ViewIds.triangle_fl_fore;
      ImageView triangleImage = ViewBindings.findChildViewById(rootView, id);
      if (triangleImage == null) {
        break missingId;
      }

      return new PopUpGuideBinding(rootView, popFrame, popText, triangleFrame, triangleImage);
    }
    // getResourceName returns the package:type/entry form of the ID and throws
    // Resources.NotFoundException for an ID that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopUpGuideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches the new views to it, which is why the
    // following bind finds them as the parent's children.
    inflater.inflate(LayoutIds.view_pop_up_guide, parent);
    return bind(parent);
  }
}
