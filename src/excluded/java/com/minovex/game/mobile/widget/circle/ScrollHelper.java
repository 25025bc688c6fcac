/*
 * Smoothly scrolls a RecyclerView to an adapter position or a child view, using offsets from a
 * ViewPagerLayoutManager. smoothScrollToTargetView turns the view into its layout position, then
 * reuses smoothScrollToPosition.
 */
package com.minovex.game.mobile.widget.circle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollHelper {
    public static void smoothScrollToPosition(
            RecyclerView recyclerView, ViewPagerLayoutManager layoutManager, int position) {
        int offset = layoutManager.getOffsetToPosition(position);
        // The offset is applied only along the manager's scroll axis, and the other axis gets 0.
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            recyclerView.smoothScrollBy(0, offset);
        } else {
            recyclerView.smoothScrollBy(offset, 0);
        }
    }

    public static void smoothScrollToTargetView(
            RecyclerView recyclerView, View targetView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // This is also false for a null manager, so the call quietly does nothing.
        if (!(manager instanceof ViewPagerLayoutManager)) {
            return;
        }

        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) manager;
        int position = layoutManager.getLayoutPositionOfView(targetView);
        smoothScrollToPosition(recyclerView, layoutManager, position);
    }
}
