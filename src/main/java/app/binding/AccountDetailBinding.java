/*
 * Wraps the account detail screen's inflated layout so callers reach its views through typed final
 * fields instead of repeated lookups. Either inflate overload builds the layout and hands the new
 * view to bind. bind searches the tree once for every required id, keeps the views it needs and
 * throws if any is absent. The object holds no other state, and getRoot returns the outer
 * LinearLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

public final class AccountDetailBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; getRoot returns it, and bind requires the passed root to be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout btn1Layout;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final FrameLayout itemLogin;

  @NonNull
  public final FrameLayout itemProfile;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final RubikTextView userNameTv;

  public AccountDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btn1Layout,
      @NonNull FrameLayout btnBack, @NonNull FrameLayout itemLogin,
      @NonNull FrameLayout itemProfile, @NonNull ImageView ivBack, @NonNull ImageView ivLogin,
      @NonNull RubikTextView userNameTv) {
    this.rootView = rootView;
    this.btn1Layout = btn1Layout;
    this.btnBack = btnBack;
    this.itemLogin = itemLogin;
    this.itemProfile = itemProfile;
    this.ivBack = ivBack;
    this.ivLogin = ivLogin;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container until
    // someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that fit it. Attaching
    // is left to the explicit addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_account_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each step stores its id before the lookup, so when a break leaves this block, id names
    // exactly the view not found. For example, if iv_back is absent, the message names iv_back,
    // and ivLogin, title and user_name_tv are never looked up.
    missingId: {
      id = ViewIds.btn1_layout;
      ConstraintLayout btn1Layout = ViewBindings.findChildViewById(rootView, id);
      if (btn1Layout == null) {
        break missingId;
      }

      // btn1_tv and title must be present but are only checked, not kept as fields.
      id = ViewIds.btn1_tv;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = ViewIds.btnBack;
      FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ViewIds.itemLogin;
      FrameLayout itemLogin = ViewBindings.findChildViewById(rootView, id);
      if (itemLogin == null) {
        break missingId;
      }

      id = ViewIds.itemProfile;
      FrameLayout itemProfile = ViewBindings.findChildViewById(rootView, id);
      if (itemProfile == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.ivLogin;
      ImageView ivLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivLogin == null) {
        break missingId;
      }

      id = ViewIds.title;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = ViewIds.user_name_tv;
      RubikTextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the passed
      // root is not a LinearLayout.
      return new AccountDetailBinding((LinearLayout) rootView, btn1Layout, btnBack,
          itemLogin, itemProfile, ivBack, ivLogin, userNameTv);
    }
    // Turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
