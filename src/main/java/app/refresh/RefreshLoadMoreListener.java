/*
 * Joins RefreshListener and LoadMoreListener so one object handles both actions. It redeclares
 * both methods and adds none.
 */
package app.refresh;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface RefreshLoadMoreListener extends RefreshListener, LoadMoreListener {
   @Override
   void onLoadMore(@NonNull RefreshLayout layout);

   @Override
   void onRefresh(@NonNull RefreshLayout layout);
}
