/*
 * Binds the shared-puzzles fragment layout: a refresh container, a recycler list, and an included
 * empty-state section exposed through its own binding. inflate builds the tree and passes its root
 * to bind. bind looks up each child by id and wraps the included section with
 * LayoutEmptyPartSharedBinding before moving on. If any id is absent, its resource name is thrown
 * in a NullPointerException.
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

import app.res.ResIds;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding class for layout/fragment_shared_puzzles.xml
 */
public final class FragmentSharedPuzzlesBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * A nested binding rather than a view, so the empty section's children are reached through it.
     */
    @NonNull
    public final LayoutEmptyPartSharedBinding emptyPart;

    @NonNull
    public final RecyclerView playedRv;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    public FragmentSharedPuzzlesBinding(
            @NonNull FrameLayout root,
            @NonNull LayoutEmptyPartSharedBinding emptyPart,
            @NonNull RecyclerView playedRv,
            @NonNull SmartRefreshLayout smartRefreshLayout
    ) {
        this.root = root;
        this.emptyPart = emptyPart;
        this.playedRv = playedRv;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentSharedPuzzlesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSharedPuzzlesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated without attaching, so the returned view is the layout's own root, which bind
        // later casts to FrameLayout.
        View root = inflater.inflate(ResIds.LayoutIds.fragment_shared_puzzles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSharedPuzzlesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ResIds.ViewIds.empty_part;
            View emptyPart = ViewBindings.findChildViewById(rootView, id);
            if (emptyPart == null) {
                break missingId;
            }
            // The included layout is bound as soon as its container is found, so any exception
            // from that nested bind propagates before played_rv is even checked.
            LayoutEmptyPartSharedBinding binding_emptyPart = LayoutEmptyPartSharedBinding.bind(emptyPart);

            id = ResIds.ViewIds.played_rv;
            RecyclerView playedRv = ViewBindings.findChildViewById(rootView, id);
            if (playedRv == null) {
                break missingId;
            }

            id = ResIds.ViewIds.smart_refresh_layout;
            SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a FrameLayout; any other root throws a
            // ClassCastException here.
            return new FragmentSharedPuzzlesBinding((FrameLayout) rootView, binding_emptyPart,
                    playedRv, smartRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
