/*
 * Callback taking the RefreshLayout whose load-more action has fired.
 */
package app.refresh;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface LoadMoreListener {
   void onLoadMore(@NonNull RefreshLayout layout);
}
