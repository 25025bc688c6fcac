/*
 * Asks whether a given view can still load more or refresh.
 */
package app.refresh;

import android.view.View;

public interface ViewScrollChecker {
   boolean canLoadMore(View view);

   boolean canRefresh(View view);
}
