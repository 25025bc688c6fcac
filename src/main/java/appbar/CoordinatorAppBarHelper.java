/*
 * Links a refresh layout to a CoordinatorLayout: when the given view is one, nested scrolling on
 * the refresh layout is turned off, and every AppBarLayout among its direct children gets an
 * offset listener that forwards expanded and collapsed state to the supplied listener. Any
 * throwable during setup is printed and swallowed, so setup stops quietly at the failing step.
 */
package appbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import com.scwang.smart.refresh.layout.api.RefreshKernel;

public class CoordinatorAppBarHelper {
    public static void checkCoordinatorLayout(View view, final RefreshKernel refreshKernel, final app.refresh.CoordinatorUpdateListener coordinatorUpdateListener) {
        try {
            if (view instanceof CoordinatorLayout) {
                // Applied before any child is inspected, so it takes effect even when no
                // AppBarLayout child exists.
                refreshKernel.getRefreshLayout().setEnableNestedScroll(false);
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                // Children are scanned from last to first, and every AppBarLayout child gets its
                // own listener, not just the first one found.
                for (int i = childCount - 1; i >= 0; i--) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof AppBarLayout) {
                        ((AppBarLayout) childAt).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            // With a scroll range of 200, offset 0 reports expanded and not
                            // collapsed, offset -200 reports collapsed, and offset -50 reports
                            // neither.
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                // Reports whether the app bar is fully expanded and whether it is fully collapsed
                                coordinatorUpdateListener.onCoordinatorUpdate(verticalOffset >= 0, appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                            }
                        });
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
