/*
 * Binds the awards screen layout to typed references for its children: a tab strip, a back button,
 * a divider and a ViewPager2 under a LinearLayout root. Both inflate overloads build the view tree
 * and then pass its root to bind. bind looks up each required child in a fixed order. It returns a
 * holder whose fields are never reassigned, or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.google.android.material.tabs.TabLayout;
import com.minovex.game.mobile.widget.CommonRoundBtn;

public final class ActivityAwardsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout awardsTab;

  @NonNull
  public final CommonRoundBtn backBtn;

  @NonNull
  public final View divideView;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityAwardsBinding(@NonNull LinearLayout rootView, @NonNull TabLayout awardsTab,
      @NonNull CommonRoundBtn backBtn, @NonNull View divideView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.awardsTab = awardsTab;
    this.backBtn = backBtn;
    this.divideView = divideView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAwardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The layout is always inflated with
   * attachToRoot false, so a non-null parent only supplies the root's layout params. The root is
   * then added by hand, which lets bind always receive the inflated root itself rather than the
   * parent.
   */
  @NonNull
  public static ActivityAwardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_awards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAwardsBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labelled block and skips the constructor. Control
    // falls through to the throw below while id still holds the id that failed.
    missingId: {
      id = ViewIds.awards_tab;
      TabLayout awardsTab = ViewBindings.findChildViewById(rootView, id);
      if (awardsTab == null) {
        break missingId;
      }

      id = ViewIds.back_btn;
      CommonRoundBtn backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = ViewIds.divide_view;
      View divideView = ViewBindings.findChildViewById(rootView, id);
      if (divideView == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException. The cast runs
      // only after all four lookups have succeeded.
      return new ActivityAwardsBinding((LinearLayout) rootView, awardsTab, backBtn, divideView,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
