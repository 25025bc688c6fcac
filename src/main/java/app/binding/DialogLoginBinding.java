/*
 * Binds the login dialog layout to typed references for its children under a RelativeLayout root.
 * These are a close icon, a content panel, three login rows and a cover view. The inflate
 * overloads build the tree and delegate to bind, which resolves six child ids in a fixed order. It
 * throws a NullPointerException naming the first id it cannot find, or returns a holder whose
 * fields are never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled from id iv_close. Field names in this class differ from the layout ids, so bind is
   * where to see which id feeds which field.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * Filled from id ll_dialog_content. The three login rows come from ll_login_facebook,
   * ll_login_google and ll_login_line.
   */
  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final LinearLayout facebookLogin;

  @NonNull
  public final LinearLayout googleLogin;

  @NonNull
  public final LinearLayout lineLogin;

  /**
   * Filled from id view_dialog_cover, a plain View with no narrower type required.
   */
  @NonNull
  public final View dialogCover;

  public DialogLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeButton,
      @NonNull LinearLayout dialogContent, @NonNull LinearLayout facebookLogin,
      @NonNull LinearLayout googleLogin, @NonNull LinearLayout lineLogin,
      @NonNull View dialogCover) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dialogContent = dialogContent;
    this.facebookLogin = facebookLogin;
    this.googleLogin = googleLogin;
    this.lineLogin = lineLogin;
    this.dialogCover = dialogCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that parent only provides layout params. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(LayoutIds.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out here with id left at the failing value, so the message below
    // names exactly that view.
    missingId: {
      id = ViewIds.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.ll_dialog_content;
      LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = ViewIds.ll_login_facebook;
      LinearLayout facebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (facebookLogin == null) {
        break missingId;
      }

      id = ViewIds.ll_login_google;
      LinearLayout googleLogin = ViewBindings.findChildViewById(rootView, id);
      if (googleLogin == null) {
        break missingId;
      }

      id = ViewIds.ll_login_line;
      LinearLayout lineLogin = ViewBindings.findChildViewById(rootView, id);
      if (lineLogin == null) {
        break missingId;
      }

      id = ViewIds.view_dialog_cover;
      View dialogCover = ViewBindings.findChildViewById(rootView, id);
      if (dialogCover == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all six
      // lookups have passed.
      return new DialogLoginBinding((RelativeLayout) rootView, closeButton, dialogContent,
          facebookLogin, googleLogin, lineLogin, dialogCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
