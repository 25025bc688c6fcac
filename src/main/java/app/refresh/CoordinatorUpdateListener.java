/*
 * Callback reporting whether refresh and load-more are currently allowed.
 */
package app.refresh;

public interface CoordinatorUpdateListener {

   void onCoordinatorUpdate(boolean canRefresh, boolean canLoadMore);
}
