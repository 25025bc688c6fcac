/*
 * Callback taking the RefreshLayout whose refresh action has fired.
 */
package app.refresh;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface RefreshListener {
   void onRefresh(@NonNull RefreshLayout layout);
}
