/*
 * Single listener for all of a RefreshLayout's callbacks: refresh, load-more, state changes, and
 * the motion of its header and footer.
 */
package app.refresh;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshStateListener extends RefreshLoadMoreListener, StateChangeListener {
   void onFooterFinish(RefreshFooter footer, boolean success);

   /**
    * The moving callbacks pass whether the user is still dragging, a percent value, the current
    * offset, the view height and the maximum drag height.
    */
   void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int height, int maxDragHeight);

   void onFooterReleased(RefreshFooter footer, int height, int maxDragHeight);

   void onFooterStartAnimator(RefreshFooter footer, int height, int maxDragHeight);

   /**
    * Header callbacks mirror the footer ones: moving, released, animator start, and finish with a
    * success flag.
    */
   void onHeaderFinish(RefreshHeader header, boolean success);

   void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int height, int maxDragHeight);

   void onHeaderReleased(RefreshHeader header, int height, int maxDragHeight);

   void onHeaderStartAnimator(RefreshHeader header, int height, int maxDragHeight);

   @Override
   void onLoadMore(@NonNull RefreshLayout layout);

   @Override
   void onRefresh(@NonNull RefreshLayout layout);

   /**
    * Redeclared with the same RestrictTo scopes as in StateChangeListener.
    */
   @Override
   @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
   void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
