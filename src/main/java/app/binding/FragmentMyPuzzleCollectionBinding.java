/*
 * Gives typed access to a puzzle collection screen made of a refresh layout, a recycler and an
 * included empty-state part. inflate inflates the layout detached, adds it to the parent only on
 * request, and calls bind, which finds each child by id. The empty_part child is itself bound
 * through EmptyPartCollectionBinding.bind, so its field holds that nested binding rather than a
 * raw view. The first id not found stops binding with a NullPointerException that names it.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentMyPuzzleCollectionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final EmptyPartCollectionBinding emptyPart;

  @NonNull
  public final RecyclerView puzzleCollectionRecycler;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  public FragmentMyPuzzleCollectionBinding(@NonNull FrameLayout rootLayout,
      @NonNull EmptyPartCollectionBinding emptyPart,
      @NonNull RecyclerView puzzleCollectionRecycler,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootLayout = rootLayout;
    this.emptyPart = emptyPart;
    this.puzzleCollectionRecycler = puzzleCollectionRecycler;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMyPuzzleCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPuzzleCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_my_puzzle_collection, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPuzzleCollectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so after a break id names the missing view for the
    // message below.
    missingId: {
      id = ViewIds.empty_part;
      View emptyPart = ViewBindings.findChildViewById(rootView, id);
      if (emptyPart == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so a failure inside
      // EmptyPartCollectionBinding.bind surfaces before puzzle_collection_rv or
      // smart_refresh_layout are checked.
      EmptyPartCollectionBinding binding_emptyPart = EmptyPartCollectionBinding.bind(emptyPart);

      id = ViewIds.puzzle_collection_rv;
      RecyclerView puzzleCollectionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (puzzleCollectionRecycler == null) {
        break missingId;
      }

      id = ViewIds.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's top view is of
      // another type.
      return new FragmentMyPuzzleCollectionBinding((FrameLayout) rootView, binding_emptyPart,
          puzzleCollectionRecycler, smartRefreshLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
