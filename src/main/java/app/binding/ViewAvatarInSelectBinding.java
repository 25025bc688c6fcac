/*
 * Holds typed references to a FrameLayout root and four of its child views. inflate builds the
 * tree and hands its root to bind. bind finds each child by ID in a fixed order and throws, naming
 * the first one missing. Otherwise it casts the root to FrameLayout and creates the binding, whose
 * final fields are set once.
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

import com.minovex.game.mobile.widget.RoundImageView2;

import app.res.ResIds;

public final class ViewAvatarInSelectBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundImageView2 avatarView;

  @NonNull
  public final RoundImageView2 chosenBg;

  @NonNull
  public final ImageView chosenTick;

  @NonNull
  public final RoundImageView2 unchosenBg;

  /**
   * Stores the views without checks; bind is what ensures they are non-null and come from one
   * tree.
   */
  public ViewAvatarInSelectBinding(@NonNull FrameLayout rootView,
      @NonNull RoundImageView2 avatarView, @NonNull RoundImageView2 chosenBg,
      @NonNull ImageView chosenTick, @NonNull RoundImageView2 unchosenBg) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.chosenBg = chosenBg;
    this.chosenTick = chosenTick;
    this.unchosenBg = unchosenBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAvatarInSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAvatarInSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout's own root comes back for bind; parent
    // only supplies layout params.
    View root = inflater.inflate(ResIds.LayoutIds.view_avatar_in_select, parent, false);
    // A true attachToParent requires a non-null parent, and the view is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAvatarInSelectBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left on the missing view. For example, if chosen_tick is
    // absent, id holds chosen_tick and unchosen_bg is never searched.
    missingId: {
      id = ResIds.ViewIds.avatar_view;
      RoundImageView2 avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ResIds.ViewIds.chosen_bg;
      RoundImageView2 chosenBg = ViewBindings.findChildViewById(rootView, id);
      if (chosenBg == null) {
        break missingId;
      }

      id = ResIds.ViewIds.chosen_tick;
      ImageView chosenTick = ViewBindings.findChildViewById(rootView, id);
      if (chosenTick == null) {
        break missingId;
      }

      id = ResIds.ViewIds.unchosen_bg;
      RoundImageView2 unchosenBg = ViewBindings.findChildViewById(rootView, id);
      if (unchosenBg == null) {
        break missingId;
      }

      // The root is cast without a lookup; a root that is not a FrameLayout throws
      // ClassCastException.
      return new ViewAvatarInSelectBinding((FrameLayout) rootView, avatarView, chosenBg, chosenTick,
          unchosenBg);
    }
    // getResourceName turns the ID left by the break into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
