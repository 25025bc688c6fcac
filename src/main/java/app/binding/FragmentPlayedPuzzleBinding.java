/*
 * Binds the played-puzzle fragment layout: a FrameLayout root with a loading indicator, a
 * RecyclerView, a SmartRefreshLayout and an included empty-state section. Inside bind, the empty
 * section's view is turned into its own nested EmptyPartBinding, so callers reach it through
 * emptyPart rather than as a raw view. Lookups run in a fixed order, and the first missing ID
 * aborts with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.minovex.game.mobile.widget.CommonPageLoading;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPlayedPuzzleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds a nested binding for the included empty-state layout, not a plain view.
   */
  @NonNull
  public final EmptyPartBinding emptyPart;

  @NonNull
  public final CommonPageLoading loadingBar;

  @NonNull
  public final RecyclerView playedRv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  public FragmentPlayedPuzzleBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyPartBinding emptyPart, @NonNull CommonPageLoading loadingBar,
      @NonNull RecyclerView playedRv, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.emptyPart = emptyPart;
    this.loadingBar = loadingBar;
    this.playedRv = playedRv;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayedPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayedPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so layout params come from parent while attachment waits for addView.
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_played_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayedPuzzleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.empty_part;
      // Found as a plain View because it only anchors the nested binding built next. A null here
      // stops before that nested binding is attempted.
      View emptyPart = ViewBindings.findChildViewById(rootView, id);
      if (emptyPart == null) {
        break missingId;
      }
      EmptyPartBinding binding_emptyPart = EmptyPartBinding.bind(emptyPart);

      id = ViewIds.loading_bar;
      CommonPageLoading loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ViewIds.played_rv;
      RecyclerView playedRv = ViewBindings.findChildViewById(rootView, id);
      if (playedRv == null) {
        break missingId;
      }

      id = ViewIds.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // Casting the root assumes the top element is a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentPlayedPuzzleBinding((FrameLayout) rootView, binding_emptyPart, loadingBar,
          playedRv, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
