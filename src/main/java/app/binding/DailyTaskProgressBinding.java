/*
 * Holds typed references to the views of the daily task progress layout, so callers avoid repeated
 * id lookups. Callers get an instance either by calling inflate, which builds the layout and hands
 * its root to bind, or by calling bind on a root that is already inflated. bind resolves seven
 * child views and fails fast with a NullPointerException that names the first absent id. All
 * fields are final and set at construction, so a binding stays tied to the one view tree it was
 * built from.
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

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout;

public final class DailyTaskProgressBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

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

  @NonNull
  public final ShadowFrameLayout toastRoot;

  public DailyTaskProgressBinding(@NonNull FrameLayout root, @NonNull RubikTextView allCountTv,
      @NonNull RubikTextView completeCountTv, @NonNull ImageView completeIv,
      @NonNull RubikTextView contentTv, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressPart, @NonNull ShadowFrameLayout toastRoot) {
    this.root = root;
    this.allCountTv = allCountTv;
    this.completeCountTv = completeCountTv;
    this.completeIv = completeIv;
    this.contentTv = contentTv;
    this.progressBar = progressBar;
    this.progressPart = progressPart;
    this.toastRoot = toastRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the exact view that bind was called on, not a child of it.
    return root;
  }

  @NonNull
  public static DailyTaskProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyTaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the call returns the layout's own
    // root, which bind needs. The parent is still passed so that root gets layout parameters
    // suited to it. When attachToParent is true, parent must be non-null because addView is then
    // called on it.
    View root = inflater.inflate(LayoutIds.view_daily_task_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyTaskProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view just tried, which
    // skips the return. For example, if complete_iv is absent, the first two lookups succeed and
    // the exception message ends with the resource name of complete_iv.
    missingId: {
      id = ViewIds.all_count_tv;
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

      id = ViewIds.toast_root;
      ShadowFrameLayout toastRoot = ViewBindings.findChildViewById(rootView, id);
      if (toastRoot == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new DailyTaskProgressBinding((FrameLayout) rootView, allCountTv, completeCountTv,
          completeIv, contentTv, progressBar, progressPart, toastRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
