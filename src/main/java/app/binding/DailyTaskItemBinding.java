/*
 * Binds the item_daily_task layout by storing six required descendants in final fields next to the
 * FrameLayout root: three RubikTextViews, an ImageView, a ProgressBar and a LinearLayout. inflate
 * builds the view tree and hands it to bind, which looks the children up in alphabetical id order.
 * The first lookup that returns null ends the search with a NullPointerException naming that id,
 * so a returned binding has every field set. The one-argument inflate returns a detached view with
 * no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * The constructor does no checks of its own; code that calls it directly instead of going through
 * bind must supply real views.
 */
public final class DailyTaskItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RubikTextView allCountTv;

  @NonNull
  public final RubikTextView completeCountTv;

  @NonNull
  public final ImageView completeIv;

  @NonNull
  public final RubikTextView contentTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressPart;

  public DailyTaskItemBinding(@NonNull FrameLayout rootView, @NonNull RubikTextView allCountTv,
      @NonNull RubikTextView completeCountTv, @NonNull ImageView completeIv,
      @NonNull RubikTextView contentTv, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressPart) {
    this.rootView = rootView;
    this.allCountTv = allCountTv;
    this.completeCountTv = completeCountTv;
    this.completeIv = completeIv;
    this.contentTv = contentTv;
    this.progressBar = progressBar;
    this.progressPart = progressPart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params, so the caller must attach and size
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; attachToParent true needs a non-null parent, otherwise
    // addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.item_daily_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyTaskItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.all_count_tv;
      // If a view with this id exists but is not a RubikTextView, the assignment from the generic
      // lookup throws ClassCastException instead of taking the missing-id path.
      RubikTextView allCountTv = ViewBindings.findChildViewById(rootView, id);
      if (allCountTv == null) {
        break missingId;
      }

      id = ViewIds.complete_count_tv;
      RubikTextView completeCountTv = ViewBindings.findChildViewById(rootView, id);
      if (completeCountTv == null) {
        break missingId;
      }

      id = ViewIds.complete_iv;
      ImageView completeIv = ViewBindings.findChildViewById(rootView, id);
      if (completeIv == null) {
        break missingId;
      }

      id = ViewIds.content_tv;
      RubikTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.progress_part;
      LinearLayout progressPart = ViewBindings.findChildViewById(rootView, id);
      if (progressPart == null) {
        break missingId;
      }

      // The cast succeeds only if the layout root is a FrameLayout.
      return new DailyTaskItemBinding((FrameLayout) rootView, allCountTv, completeCountTv,
          completeIv, contentTv, progressBar, progressPart);
    }
    // For example, a layout that holds the four earlier views but lacks progress_bar stops at
    // progress_bar, and the message names it; progress_part is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
