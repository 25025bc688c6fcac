package app.refresh;

import androidx.annotation.NonNull;

import refresh.RefreshLayout;

/**
 * Called when the layout asks for more content at the end.
 */
public interface LoadMoreListener {
   void onLoadMore(@NonNull RefreshLayout layout);
}
