/*
 * Data binding adapters for RecyclerView: one installs an adapter and pushes a list into it, one
 * sets or creates a grid layout's span count, and one adds an item decoration.
 */
package game.binding;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.BaseBindingAdapter;

import java.util.List;

public class RecyclerBindingAdapter {
    @BindingAdapter(value = {"adapter", "refreshList"}, requireAll = false)
    public static void bindList(RecyclerView recyclerView, RecyclerView.Adapter adapter, List refreshList) {
        // Nothing happens until a non-null list is bound. The given adapter is installed only if
        // the view has none, so a later, different adapter value is ignored. The installed adapter
        // must be a BaseBindingAdapter or the cast throws.
        if (recyclerView != null && refreshList != null) {
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }
            ((BaseBindingAdapter) recyclerView.getAdapter()).setList(refreshList);
            // Redraws every row after the list swap, with no per-item diffing.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @BindingAdapter({"setSpanCount"})
    public static void setSpanCount(RecyclerView recyclerView, int spanCount) {
        if (recyclerView != null) {
            // An existing grid layout only has its span count changed. Any other or missing layout
            // is replaced by a new grid only when spanCount is positive; for example, 0 leaves a
            // linear layout as it is.
            if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(spanCount);
                }
            } else if (spanCount > 0) {
                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
            }
        }
    }

    /**
     * Each binding call adds the decoration again, so binding the same decoration twice stacks it.
     */
    @BindingAdapter(value = {"decoration"}, requireAll = false)
    public static void bindList(RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.ItemDecoration decoration) {
        if (recyclerView != null && decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }
}
