package app.refresh;

import androidx.annotation.NonNull;

import refresh.RefreshLayout;

/**
 * Called when the layout starts a refresh.
 */
public interface RefreshListener {
   void onRefresh(@NonNull RefreshLayout layout);
}
