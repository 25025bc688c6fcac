/*
 * Contract a pull-to-refresh content view fulfils so the refresh kernel can query and move it.
 */
package refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.refresh.ViewScrollChecker;
import com.scwang.smart.refresh.layout.api.RefreshKernel;

public interface RefreshComponent {
    boolean canRefresh();

    boolean canLoadMore();

    void onActionDown(MotionEvent e);

    /**
     * Receives the kernel plus optional fixed header and footer views before any spinner movement.
     */
    void setUpComponent(RefreshKernel kernelImpl, View fixedHeader, View fixedFooter);

    void moveSpinner(int newSpinner, int mPaddingTop, int mPaddingBottom);

    void setScrollBoundaryDecider(ViewScrollChecker boundary);

    void setEnableLoadMoreWhenContentNotFull(boolean enabled);

    @NonNull
    View getView();

    @NonNull
    View getScrollableView();

    /**
     * Returns an animator listener that scrolls the content as a finished spinner returns.
     */
    ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int spinner);
}
