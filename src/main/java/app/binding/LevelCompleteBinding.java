/*
 * Binds the layout_complete3 layout with Android view binding and exposes its buttons, titles and
 * panels as typed fields. inflate builds the layout and passes the root to bind. bind fetches
 * eight children by id, stops at the first one that is absent and throws a NullPointerException
 * naming it. The root itself fills two fields, rootView and container, so both refer to the same
 * FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

public final class LevelCompleteBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RubikTextView btnBack;

  @NonNull
  public final ShadowFrameLayout btnNextLevel;

  @NonNull
  public final FrameLayout completeCover;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout completeContent;

  @NonNull
  public final RubikTextView tvNextLevel;

  @NonNull
  public final RubikTextView tvSubTitle;

  @NonNull
  public final RubikTextView tvTitle;

  @NonNull
  public final FrameLayout viewBottomBg;

  /**
   * The parameters run rootView, btnBack, btnNextLevel, container, then completeCover. Here
   * container comes before completeCover, although the fields are declared the other way round, so
   * callers must follow this parameter order.
   */
  public LevelCompleteBinding(@NonNull FrameLayout rootView, @NonNull RubikTextView btnBack,
      @NonNull ShadowFrameLayout btnNextLevel, @NonNull FrameLayout container,
      @NonNull FrameLayout completeCover, @NonNull LinearLayout completeContent,
      @NonNull RubikTextView tvNextLevel, @NonNull RubikTextView tvSubTitle,
      @NonNull RubikTextView tvTitle, @NonNull FrameLayout viewBottomBg) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNextLevel = btnNextLevel;
    this.container = container;
    this.completeCover = completeCover;
    this.completeContent = completeContent;
    this.tvNextLevel = tvNextLevel;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewBottomBg = viewBottomBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach pattern is the same as in the other bindings. Parent only supplies layout params,
    // and addView attaches the root afterwards, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_complete3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelCompleteBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.btn_back;
      RubikTextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ViewIds.btn_next_level;
      ShadowFrameLayout btnNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnNextLevel == null) {
        break missingId;
      }

      // container is the root itself rather than a child lookup, so it has no id check and cannot
      // take the missing-view path. It fails with ClassCastException if the root is not a
      // FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.fl_complete_cover;
      FrameLayout completeCover = ViewBindings.findChildViewById(rootView, id);
      if (completeCover == null) {
        break missingId;
      }

      id = ViewIds.ll_complete_content;
      LinearLayout completeContent = ViewBindings.findChildViewById(rootView, id);
      if (completeContent == null) {
        break missingId;
      }

      id = ViewIds.tv_next_level;
      RubikTextView tvNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvNextLevel == null) {
        break missingId;
      }

      id = ViewIds.tv_sub_title;
      RubikTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      RubikTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view_bottom_bg;
      FrameLayout viewBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBg == null) {
        break missingId;
      }

      // The root is cast again here for rootView, so the constructor receives the same object
      // twice, once as rootView and once as container.
      return new LevelCompleteBinding((FrameLayout) rootView, btnBack, btnNextLevel, container,
          completeCover, completeContent, tvNextLevel, tvSubTitle, tvTitle, viewBottomBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full name in package:type/entry form, for example a name ending
    // in id/tv_title, and that name is what the message reports.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
