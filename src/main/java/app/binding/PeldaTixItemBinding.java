/*
 * Binds the view_bullet_screen layout, a ConstraintLayout root with four looked-up children,
 * through Android view binding. inflate creates the layout and hands its root to bind. bind
 * resolves avatar_border, fl_bg, iv_avatar and tv_text in that order and builds the binding only
 * when all four are found. Otherwise it throws a NullPointerException that names the first absent
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.minovex.game.mobile.widget.RoundImageView2;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class PeldaTixItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * avatarBorder is typed as a plain View, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View avatarBorder;

  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final RoundImageView2 ivAvatar;

  @NonNull
  public final RubikTextView tvText;

  public PeldaTixItemBinding(@NonNull ConstraintLayout rootView, @NonNull View avatarBorder,
      @NonNull FrameLayout flBg, @NonNull RoundImageView2 ivAvatar, @NonNull RubikTextView tvText) {
    this.rootView = rootView;
    this.avatarBorder = avatarBorder;
    this.flBg = flBg;
    this.ivAvatar = ivAvatar;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeldaTixItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeldaTixItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root take layout params from parent. The addView
    // afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_bullet_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeldaTixItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.avatar_border;
      View avatarBorder = ViewBindings.findChildViewById(rootView, id);
      if (avatarBorder == null) {
        break missingId;
      }

      id = ViewIds.fl_bg;
      FrameLayout flBg = ViewBindings.findChildViewById(rootView, id);
      if (flBg == null) {
        break missingId;
      }

      id = ViewIds.iv_avatar;
      RoundImageView2 ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ViewIds.tv_text;
      RubikTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. The four children can sit anywhere
      // below the root, because they are found by id.
      return new PeldaTixItemBinding((ConstraintLayout) rootView, avatarBorder, flBg, ivAvatar,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only a missing child reaches this line, since a wrong root type fails earlier at the cast.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
