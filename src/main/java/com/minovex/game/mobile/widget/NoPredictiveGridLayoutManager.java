/*
 * Grid layout manager that reports no predictive item animation support, so RecyclerView uses only
 * simple item animations; the column count comes from the constructor.
 */
package com.minovex.game.mobile.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class NoPredictiveGridLayoutManager extends GridLayoutManager{
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public NoPredictiveGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
